package com.ibm.lct.java;

public class LctMain {
    
    /** Creates a new instance of LctMain */
    public LctMain(){
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main (String args[]) {
        // The controller constructor builds the model and the view and shows the window.
        new LctController();
    }
    
}
