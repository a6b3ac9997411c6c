/*
 * Contract for a model that can broadcast a change event.
 */
package com.ibm.lct.framework;

public interface LctModelInterface {
   public void notifyChanged(LctModelEvent lme);
}
