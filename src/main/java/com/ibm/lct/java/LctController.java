/*
 * Wires the application together and turns command strings into model calls. The constructor
 * builds the model, builds the view around that model and this controller, then shows the view.
 * operation matches a command string and calls the matching model method. When the model needs a
 * file name, directory, report name or warnings list, operation first reads it from the view. The
 * model then reports back to the view through events.
 */
package com.ibm.lct.java;

import com.ibm.lct.framework.LctAbstractController;
import com.ibm.lct.framework.LctJFrameView;

public class LctController extends LctAbstractController {
    
    /**
     * The model is passed into the view's constructor, so it has to be set before the view is
     * built.
     */
    public LctController() {
        setModel(new LctModel());
        setView(new LctView((LctModel)getModel(),this));
        ((LctJFrameView)getView()).setVisible(true);
    }
    
    public void operation(String cmd) {
        // An unknown command falls through every branch and does nothing. A null cmd throws
        // NullPointerException on the first equals.
        if(cmd.equals("OPEN")) {
            ((LctModel)getModel()).open();
        }
        else if(cmd.equals("EXIT")) {
            ((LctModel)getModel()).exit();
        }
        else if(cmd.equals("PROCESS")) {
            String file = ((LctView)getView()).getFilename();
            String dir = ((LctView)getView()).getDir();
            ((LctModel)getModel()).process(file, dir);
        }
        else if(cmd.equals("OPEN_EXECUTABLE")) {
            String file = ((LctView)getView()).getFilename();
            String dir = ((LctView)getView()).getDir();
            ((LctModel)getModel()).openExecutable(file, dir);
        }
        else if(cmd.equals("CANCEL")) {
            ((LctModel)getModel()).cancel();
        }
        else if(cmd.equals("ERRORCODES")) {
            ((LctModel)getModel()).errorCodes();
        }
        else if(cmd.equals("README")) {
            ((LctModel)getModel()).readMe();
        }
        else if(cmd.equals("EXPAND")) {
            ((LctModel)getModel()).expandAll();
        }
        else if(cmd.equals("COLLAPSE")) {
            ((LctModel)getModel()).collapseAll();
        }
        else if(cmd.equals("ABOUT")) {
            ((LctModel)getModel()).about();
        }
        else if(cmd.equals("SAVE")) {
            ((LctModel)getModel()).save();
        }
        else if(cmd.equals("PRINT")) {
            ((LctModel)getModel()).print();
        }
        else if(cmd.equals("REPORT")) {
            String filename = ((LctView)getView()).getReportFileName();
            ((LctModel)getModel()).displayReport(filename);
        }
        else if(cmd.equals("SUMMARY")) {
            ((LctModel)getModel()).displaySummary(((LctView)getView()).getWarningsList());
        }
        
    }
}
