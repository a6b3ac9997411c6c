/*
 * Contract for a view that keeps references to both its controller and its model.
 */
package com.ibm.lct.framework;

public interface LctViewInterface {
   public LctControllerInterface getController();
   public void setController(LctControllerInterface newController);
   public LctModelInterface getModel();
   public void setModel(LctModelInterface new_model);
}
