package com.ibm.lct.framework;

/**
 * Base controller that only holds the model and view references; subclasses cast them to their
 * concrete types. Either is null until set.
 */
public abstract class LctAbstractController implements LctControllerInterface {

   private LctViewInterface view;
   private LctModelInterface model;
  
   /** 
   * Method used to set the model.
   *
   * @param newModel a model object that adheres to the model interface.
   *
   */ 

   public void setModel(LctModelInterface newModel) {
      model = newModel;
   }
   
  /** 
   * Method used to get the model.
   *
   * @return returns the model for this controller.
   */  

   public LctModelInterface getModel() {
      return model;
   }
   
   /** 
   * Method used to get the view.
   *
   * @return returns the view for this controller.
   */ 

   public LctViewInterface getView() {
      return view;
   }
   
   /** 
   * Method used to set the view.
   *
   * @param newView a view object that adheres to the view interface.
   */

   public void setView(LctViewInterface newView) {
      view = newView;
   }
   
}
