/*
 * Holds one row of checker output (line number, message type and description) plus the two colour
 * strings used to render it.
 */
package com.ibm.lct.java;

public class WarningVO {
    
    int lineNum;
    String msgType;
    String msgDesc;
    String errorColor;
    String warnColor;
    
    public WarningVO() {
    }
    
    /**
     * These defaults are used when the WARN and ERROR properties are missing or not in the
     * accepted form.
     */
    public WarningVO(int LineNum, String MsgType, String MsgDesc) {
        this.lineNum = LineNum;
        this.msgType = MsgType;
        this.msgDesc = MsgDesc;
        errorColor = "#ff0000";
        warnColor = "#00cc00";
    }
    
    public WarningVO(int LineNum, String MsgType, String MsgDesc, String errorColor, String warnColor) {
        this.lineNum = LineNum;
        this.msgType = MsgType;
        this.msgDesc = MsgDesc;
        this.errorColor = errorColor;
        this.warnColor = warnColor;
    }
    
    public int getLineNum() {
        return lineNum;
    }
    
    public String getMsgDesc() {
        return msgDesc;
    }
    
    public String getMsgType() {
        return msgType;
    }
    
    public void setLineNum(int LineNum) {
        this.lineNum = LineNum;
    }
    
    public void setMsgDesc(String MsgDesc) {
        this.msgDesc = MsgDesc;
    }
    
    public void setMsgType(String MsgType) {
        this.msgType = MsgType;
    }
    
    /**
     * Types starting with uppercase E or W are wrapped in bold HTML using the error or warning
     * colour. Anything else, including lowercase e or w, is returned as plain text. A null msgType
     * throws NullPointerException here.
     */
    public String toString() {
        String Line;
        if(msgType.startsWith("E")) {
            Line = "<html><head></head><body><b><font color=\""+errorColor+"\"> Line: "+Integer.toString(lineNum)+": "+msgType+": "+msgDesc+"</font></b></body></html>";
        }
        
        else if(msgType.startsWith("W")) {
            Line = "<html><head></head><body><b><font color=\""+warnColor+"\"> Line: "+Integer.toString(lineNum)+": "+msgType+": "+msgDesc+"</font></b></body></html>";
        }
        
        else {
            Line = "Line: "+Integer.toString(lineNum)+": "+msgType+": "+msgDesc;
        }
        return Line;
    }
    /**
     * Always plain text, without HTML, in the same Line: n: type: description layout as the
     * non-HTML branch above.
     */
    public String toolTipString() {
        String Line;
        Line = "Line: "+Integer.toString(lineNum)+": "+msgType+": "+msgDesc;
        return Line;
    }
}
