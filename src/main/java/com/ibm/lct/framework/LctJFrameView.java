package com.ibm.lct.framework;

import javax.swing.JFrame;

/**
 * Swing frame that is both a view and a listener on its model.
 */
public abstract class LctJFrameView extends JFrame implements LctViewInterface, LctModelListener {
   
    private LctModelInterface model;
    private LctControllerInterface controller;

   /** Creates a new instance of the view */
   public LctJFrameView(LctModelInterface _model, LctControllerInterface _controller) {
      // The model is set first and registration happens inside setModel, so a null model, or one
      // not extending LctAbstractModel, makes construction fail.
      setModel(_model);
      setController(_controller);
   }
   
  /**
   * Registers the view with the model for event notification.
   */ 
   public void registerWithModel() {
      ((LctAbstractModel)model).addModelListener(this);
   }
   
  /** 
   * Returns a reference to the controller associated with the view.
   *
   * @return a reference to the controller for this view.
   */ 
   public LctControllerInterface getController() {
      return controller;
   }
   
  /** 
   * Sets the reference for the controller for this view.
   *
   * @param newController a reference to the controller for this view.
   */ 
   public void setController(LctControllerInterface newController) {
      controller = newController;
   }
   
  /**
   * Gets the model associated with the view.
   *
   * @return a reference to the model associated with this view.
   */ 
   public LctModelInterface getModel() {
      return model;
   }
   
  /**
   * Sets the model associated with the view.
   *
   * @param newModel a reference to the model.
   */ 
   public void setModel(LctModelInterface newModel) {
      // Each call registers this view with the new model; a previous model still keeps it as a
      // listener.
      model = newModel;
      registerWithModel();
   }
         
 }
