/*
 * Groups the WarningVO rows for one checked source file, keyed by its full path, and keeps a short
 * name for display.
 */
package com.ibm.lct.java;

import java.util.ArrayList;

public class SourceFile {
    
    String sourceName;
    String sourceNameShort;
    ArrayList aWarnings;
    
    public SourceFile() {
        // Both constructors start with an empty list, so insertWarning works without a prior
        // setAWarnings.
        aWarnings = new ArrayList(0);
    }
    
    public SourceFile(String SourceName, String SourceNameShort) {
        aWarnings = new ArrayList(0);
        this.sourceName = SourceName;
        this.sourceNameShort = SourceNameShort;
    }
    
    public ArrayList getAWarnings() {
        return aWarnings;
    }
    
    public String getSourceName() {
        return sourceName;
    }
    
    public String getSourceNameShort() {
        return sourceNameShort;
    }
    
    public void setAWarnings(ArrayList aWarnings) {
        this.aWarnings = aWarnings;
    }
    
    public void setSourceName(String SourceName) {
        this.sourceName = SourceName;
    }
    
    public void setSourceNameShort(String SourceNameShort) {
        this.sourceNameShort = SourceNameShort;
    }
    
    /**
     * Warnings stay in the order they were inserted, which is the order of the rows in the output
     * file.
     */
    public void insertWarning(WarningVO Warning) {
        this.aWarnings.add(Warning);
    }
    
}
