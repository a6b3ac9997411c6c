package com.ibm.lct.framework;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base model that keeps its listeners in an ArrayList. Duplicates are allowed, so a listener added
 * twice is notified twice and removing it drops only one entry.
 */
public abstract class LctAbstractModel implements LctModelInterface {
   
  private ArrayList listeners;
  
  public LctAbstractModel() { 
         listeners = new ArrayList(5);
  }
   
  /**
  * Notifies all listeners
  *
  * @param event an event adhering to the LctModelEvent interface
  */ 
  public void notifyChanged(LctModelEvent event) {
         // Iterating a copy lets a listener add or remove listeners while being notified; such
         // changes apply from the next event on.
         for (Iterator it = ((ArrayList)listeners.clone()).iterator ();it.hasNext ();) {
            LctModelListener listener = (LctModelListener)it.next ();
            listener.modelChanged(event);
         }
  }
  
  /**
  * Allows listeners to register interest in hearing events from model.
  *
  * @param listener a listener that implements the LctModelListener interface
  */ 
  public void addModelListener(LctModelListener listener) {
         listeners.add(listener);
  }
  
  /**
  * Allows listeners that register interest in hearing events from model to
  * remove themselves from the list.
  *
  * @param listener a listener that implements the LctModelListener interface
  */ 
  public void removeModelListener(LctModelListener listener) {
        listeners.remove(listener);
  }
  
}
