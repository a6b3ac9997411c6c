/*
 * Payload the model puts into each event. It holds a command string that names what the view
 * should do, plus either a text argument or a list, depending on which constructor is used.
 */
package com.ibm.lct.java;

import com.ibm.lct.framework.LctAbstractValueObject;

import java.util.ArrayList;

public class LctCommandVO extends LctAbstractValueObject{
    String cmd;
    String text;
    ArrayList aList;
    
    public LctCommandVO() {
    }
    
    public LctCommandVO(String cmd) {
        this.cmd = cmd;
    }
    
    public LctCommandVO(String cmd, String text) {
        this.cmd = cmd;
        this.text = text;
    }
    
    /**
     * Used for CONSTRUCT_TREE, where the list holds the SourceFile entries built from the output
     * file.
     */
    public LctCommandVO(String cmd, ArrayList aList) {
        this.cmd = cmd;
        this.aList = aList;
    }
    
    public String getCmd() {
        return cmd;
    }
    
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    
    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public ArrayList getAList() {
        return aList;
    }
    
    public void setAList(ArrayList aList) {
        this.aList = aList;
    }
}
