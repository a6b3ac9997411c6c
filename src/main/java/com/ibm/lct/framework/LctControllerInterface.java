/*
 * Contract for a controller that holds exactly one model and one view.
 */
package com.ibm.lct.framework;

public interface LctControllerInterface {
   public void setModel(LctModelInterface newModel);
   public LctModelInterface getModel();
   public LctViewInterface getView();
   public void setView(LctViewInterface newView);
}
