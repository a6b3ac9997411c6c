/*
 * Application model that turns user actions into events for the view and runs an external checking
 * script. Most methods just wrap a command name in an LctCommandVO and broadcast it through
 * notifyChanged. process starts a worker thread that runs a bash script on the chosen source file
 * and forwards each line the script prints. It then calls readOutputFile, which parses the
 * tab-separated .lct result into SourceFile groups of WarningVO rows and sends them for tree
 * display. The filename and dir fields are shared between the caller and that worker thread.
 */
package com.ibm.lct.java;

import com.ibm.lct.framework.LctAbstractModel;
import com.ibm.lct.framework.LctModelEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

public class LctModel extends LctAbstractModel {
    /**
     * Set by process and openExecutable; the worker thread reads them to build the script's paths.
     */
    String filename;
    String dir;	
    /**
     * Path of the last .lct file handed to readOutputFile.
     */
    String outputFilename;
    
    /**
     ** Open this project.
     */
    public void open() {
        // Every event here uses id 1 and an empty command string, so only the payload's command
        // name tells events apart.
        LctCommandVO vo = new LctCommandVO("OPEN");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    /**
     ** Exit this project.
     */
    public void exit() {
        LctCommandVO vo = new LctCommandVO("EXIT");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    /**
     ** Test to see if an output file exists, and if so open it.
     ** @param filename name of sourcefile.
     */
    public void openExecutable(String filename, String dir) {
        // The output is looked for in the current working directory as filename plus .lct; for a.c
        // that is <cwd>/a.c.lct. dir is stored but plays no part in that lookup.
        this.filename = filename;
        this.dir = dir;
        
        File file;
        File ip_file;
        
        String outputdir;
        String outputfName = null;
        try {
            file = new File(".");
            outputdir = file.getCanonicalPath();
            outputfName = outputdir+"/"+this.filename+".lct";
            ip_file = new File(outputfName);
            if(!ip_file.exists()) {		//If the output file
                //doesn't exist, return.
                return;
            }
            else {
                readOutputFile(outputfName);
            }
        }
        catch(Exception e) {
        }
    }
    
    /**
     ** Process files and create output file.
     ** @param filename source of name of sourcefile.
     */
    public void process(String filename,String dir) {
        // Both fields are written before the thread starts, so the worker sees these values. A
        // later call can overwrite them while an earlier run is still going.
        this.filename = filename;
        this.dir = dir;
        // Runs the script off the calling thread so this call returns at once.
        new processFiles(this).start();
    }
    
    /**
     * Worker that runs the checking script and then loads its output; it reads the model's fields
     * and calls back into the model.
     */
    static class processFiles extends Thread {
        private final LctModel model;
        
        processFiles (LctModel model) {
            this.model = model;
        }
        
        public void run() {
            try {
                File file;
                String infName;
                String outfName;
                String shellLoc;
                String outputdir;
                
                file = new File(".");
                
                // The input is dir/filename and the output is filename.lct in the working
                // directory. For example, dir /src and file a.c give /src/a.c and <cwd>/a.c.lct.
                infName = model.dir+"/"+model.filename;
                //the LCT location must be passed in at startup time
                outputdir = file.getCanonicalPath();
                outfName = outputdir+"/"+model.filename+".lct";
                // The script location comes from the LCT system property. If that property is
                // unset, string concatenation makes the path begin with the text null.
                shellLoc = System.getProperty("LCT");
                shellLoc = shellLoc+"/bin";
                shellLoc = shellLoc+"/lct.bash";
                
                // Sent before the script runs, with the full command line as text, e.g.
                // <LCT>/bin/lct.bash /src/a.c <cwd>/a.c.lct.
                LctCommandVO vo = new LctCommandVO("EXECUTE_CMD", shellLoc+" "+infName+" "+outfName);
                // The source of this event is the worker thread, not the model.
                LctModelEvent event = new LctModelEvent(this, 1, "", vo);
                model.notifyChanged(event);
                
                File check = new File(shellLoc);
                boolean fileexists = check.exists();
                // A missing script is only reported here; starting it is still attempted, and if that
                // throws, the catch below resets the cursor.
                if (!fileexists){
                    vo = new LctCommandVO("SHELL_DOES_NOT_EXIST", shellLoc);
                    event = new LctModelEvent(this, 1, "", vo);
                    model.notifyChanged(event);
                }
                
                
                // get the process
                // The script's error stream is discarded, so it cannot fill a pipe that nothing reads.
                Process p = new ProcessBuilder(shellLoc, infName, outfName).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                // The script's standard output is read line by line until it closes. Each line
                // goes to the view as a DISPLAY_SUMMARY event, so the view gets output while the
                // script is still running.
                InputStream inStream = p.getInputStream();
                InputStreamReader isReader = new InputStreamReader(inStream);
                BufferedReader br = new BufferedReader(isReader);
                String input;
                while((input = br.readLine()) !=  null) {
                    vo = new LctCommandVO("DISPLAY_SUMMARY", input);
                    event = new LctModelEvent(this, 1, "", vo);
                    model.notifyChanged(event);
                }
                br.close();
                // wait for the process to finish
                int exit_code = p.waitFor();
                int exit_val = p.exitValue();
                
                // A non-zero exit status resets the cursor, but the output file is still read
                // afterwards.
                if(exit_code != 0) {
                    vo = new LctCommandVO("SET_DEFAULT_CURSOR", "");
                    event = new LctModelEvent(this, 1, "", vo);
                    model.notifyChanged(event);
                }
                
                if(exit_val != 0) {
                    vo = new LctCommandVO("SET_DEFAULT_CURSOR", "");
                    event = new LctModelEvent(this, 1, "", vo);
                    model.notifyChanged(event);
                }
                
                // Runs on this worker thread, so readOutputFile's events also come from here.
                model.readOutputFile(outfName);
            }
            catch(Exception e) {
                // Any failure, such as a script that cannot be started, an I/O error or an
                // interrupt, ends the run with a cursor reset only, and readOutputFile is not
                // reached.
                LctCommandVO vo = new LctCommandVO("SET_DEFAULT_CURSOR", "");
                LctModelEvent event = new LctModelEvent(this, 1, "", vo);
                model.notifyChanged(event);
            }
        }
    }
    
    /**
     ** Read the output file and build the tree of source files.
     ** @param fName Name of input/output file.
     */
    public void readOutputFile(String fName) {
        // Runs on whichever thread calls it: the worker when called from process, or the caller's
        // thread when called from openExecutable.
        outputFilename = fName;
        // The WARN and ERROR system properties can replace the default colours of each WarningVO;
        // see the check below.
        String warnC = System.getProperty("WARN");
        String errC = System.getProperty("ERROR");
        
        File op_file;
        op_file = new File(outputFilename);
        // The script has ended by now, so a missing file will not appear: FILE_DOES_NOT_EXIST is
        // sent once and nothing is read. An interrupted sleep only resets the cursor.
        if(!op_file.exists()){
            try {
                LctCommandVO vo = new LctCommandVO("FILE_DOES_NOT_EXIST", fName);
                LctModelEvent event = new LctModelEvent(this, 1, "", vo);
                notifyChanged(event);
                java.lang.Thread.sleep(10);
            }
            catch (Exception ext) {
                LctCommandVO vo = new LctCommandVO("SET_DEFAULT_CURSOR", "");
                LctModelEvent event = new LctModelEvent(this, 1, "", vo);
                notifyChanged(event);
            }
            return;
        }
        // Always true here; reports the file's last-modified time.
        if (op_file.exists()) {
            // The first event carries the output file's modification time as editor text and is
            // sent before parsing begins.
            Date dat = new Date(op_file.lastModified());
            String datStr = dat.toString();
            datStr = "The Tree diplayed is as a result of last run: \n"+datStr;
            LctCommandVO vo = new LctCommandVO("DISPLAY_EDITOR", datStr);
            LctModelEvent event = new LctModelEvent(this, 1, "", vo);
            notifyChanged(event);
        }
        
        try {
            BufferedReader br = new BufferedReader(new FileReader(op_file));
            String instring = null;
            int x;
            SourceFile   SFile = null;
            ArrayList aSourceFiles = new ArrayList(0);
            instring = br.readLine();
            while(instring != null) {
                
                // Each row is path, line number, message type and description, separated by tabs.
                // Missing trailing fields stay as empty strings, and a missing line stays 0.
                // StringTokenizer treats adjacent tabs as one delimiter, so an empty field makes
                // the later fields shift left.
                StringTokenizer st = new StringTokenizer(instring, "\t\n", false);
                String source_fName = "";
                String source_fNameShort = "";
                String message = "";
                String description = "";
                int line = 0;
                
                if(st.hasMoreTokens() ){
                    source_fName = st.nextToken();
                    // The short name is the text after the last slash, e.g. /src/dir/a.c gives
                    // a.c. With no slash, lastIndexOf returns -1 and the whole path is kept.
                    x = source_fName.lastIndexOf("/");
                    source_fNameShort = source_fName.substring(x+1);
                }
                
                if(st.hasMoreTokens() ){
                    String message_num = st.nextToken();
                    try {
                        // A non-numeric line field leaves line at 0 and sends a cursor reset, but
                        // the row is still kept.
                        line = Integer.parseInt(message_num);
                    }
                    catch (Exception ext) {
                        LctCommandVO vo = new LctCommandVO("SET_DEFAULT_CURSOR", "");
                        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
                        notifyChanged(event);
                    }
                }
                
                if(st.hasMoreTokens() ){
                    message = st.nextToken();
                }
                
                if(st.hasMoreTokens() ){
                    description = st.nextToken();
                }
                
                WarningVO vo;
                // Custom colours apply only when both properties are set, both start with # and
                // both are exactly 7 characters long; in every other case the WarningVO defaults
                // are used.
                if (errC!= null && warnC != null) {
                    if (errC.startsWith("#") && warnC.startsWith("#")) {
                        if (errC.length() == 7 && warnC.length() == 7) {
                            vo = new WarningVO(line, message, description, errC, warnC);
                        }
                        else {
                            vo = new WarningVO(line, message, description);
                        }
                    }
                    else {
                        vo = new WarningVO(line, message, description);
                    }
                }
                else {
                    vo = new WarningVO(line, message, description);
                }
                
                // Rows are grouped by comparing with the last SourceFile only. Consecutive rows
                // for the same path share one entry, while a path that comes back after a
                // different path gets a second entry.
                String last_source_name = "";
                if(!aSourceFiles.isEmpty()) {
                    last_source_name = ((SourceFile) aSourceFiles.get(aSourceFiles.size() - 1)).getSourceName();
                }

                if(source_fName.equals(last_source_name) && !aSourceFiles.isEmpty()) {
                    SourceFile ASourceFile = (SourceFile) aSourceFiles.get(aSourceFiles.size() - 1);
                    ASourceFile.insertWarning(vo);
                }
                
                else {
                    SFile = new SourceFile(source_fName, source_fNameShort);
                    SFile.insertWarning(vo);
                    aSourceFiles.add(SFile);
                }
                instring = br.readLine();
            }
            br.close();
            
            // The whole list is sent once, after the full file is read. An I/O error partway
            // through sends only a cursor reset and no tree.
            LctCommandVO vo = new LctCommandVO("CONSTRUCT_TREE", aSourceFiles);
            LctModelEvent event = new LctModelEvent(this, 1, "", vo);
            notifyChanged(event);
            
        }
        
        catch (Exception ex1) {
            LctCommandVO vo = new LctCommandVO("SET_DEFAULT_CURSOR", "");
            LctModelEvent event = new LctModelEvent(this, 1, "", vo);
            notifyChanged(event);
        }
    }
    
    /**
     ** Cancel the current operation by showing the readme.
     */
    public void cancel() {
        // Cancel sends the same README command as readMe, so the view shows the readme.
        LctCommandVO vo = new LctCommandVO("README");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    /**
     ** Show the readme for this software.
     */
    public void readMe() {
        LctCommandVO vo = new LctCommandVO("README");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    public void about(){
        LctCommandVO vo = new LctCommandVO("ABOUT");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    /**
     ** Show the list of error codes.
     */
    public void errorCodes() {
        LctCommandVO vo = new LctCommandVO("ERRORCODES");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    public String getDir() {
        return dir;
    }
    
    public String getFilename() {
        return filename;
    }
    
    public void setDir(String dir) {
        this.dir = dir;
    }
    
    public void setFilename(String filename) {
        this.filename = filename;
    }
    
    public String getOutputFilename() {
        return outputFilename;
    }
    
    public void setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
    }
    
    public void displayReport(String filename) {
        LctCommandVO vo = new LctCommandVO("DISPLAY_REPORT", filename);
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    /**
     * Counts totals over the given SourceFile list and sends them as one DISPLAY_STATISTICS text.
     * A file adds to the file total only when its name is non-empty. Message types starting with E
     * or e count as errors and W or w as warnings; other types are ignored.
     */
    public void displaySummary(ArrayList aSourceFiles) {
        SourceFile aSourceFile;
        WarningVO aWarning;
        int number_of_files = 0;
        int warnings_only_count = 0;
        int warn_error_count = 0;
        int number_of_warnings = 0;
        int number_of_errors = 0;
        String outString = null;
        int warn_count = 0;
        int err_count = 0;
        
        for(Iterator i = aSourceFiles.iterator();i.hasNext();) {
            aSourceFile = (SourceFile) i.next();
            String lct_source_fName = aSourceFile.getSourceName();
            if (lct_source_fName != null && !lct_source_fName.equals("")) {
                number_of_files++;
            }
            // The per-file counts restart for each file, while the totals keep adding up across
            // all files.
            err_count = 0;
            warn_count = 0;
            ArrayList aWarnings = aSourceFile.getAWarnings();
            
            for(Iterator j = aWarnings.iterator();j.hasNext();) {
                aWarning = (WarningVO) j.next();
                String msg_type = aWarning.getMsgType();
                if (msg_type != null && !msg_type.equals("")) {
                    if (msg_type.startsWith("E") || msg_type.startsWith("e")) {
                        err_count++;
                    }
                    if (msg_type.startsWith("W") || msg_type.startsWith("w")) {
                        warn_count++;
                    }
                }
            }
            // A file with warnings and no errors counts as warnings only, and a file with any
            // error adds to the errors-and/or-warnings total. For example, file A with 2 W and
            // file B with 1 E and 1 W give 1 warnings-only file, 1 error file, 1 error and 3
            // warnings.
            if (warn_count > 0) {
                number_of_warnings = number_of_warnings + warn_count;
                if (err_count == 0) {
                    warnings_only_count++;
                }
            }
            if (err_count > 0) {
                number_of_errors = number_of_errors + err_count;
                warn_error_count++;
            }
        }
        outString = "The total number of files: " + number_of_files + "\n"+
                "The total number of files with warnings only: " + warnings_only_count + "\n"+
                "The total number of files with errors and/or warnings: " + warn_error_count + "\n"+
                "The total number of errors: " + number_of_errors + "\n"+
                "The total number of warnings: " + number_of_warnings;
        LctCommandVO vo = new LctCommandVO("DISPLAY_STATISTICS", outString);
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    public void print() {
        LctCommandVO vo = new LctCommandVO("PRINT");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    public void save() {
        LctCommandVO vo = new LctCommandVO("SAVE");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    public void expandAll() {
        // The model sends EXPANDALL here and COLLAPSEALL below, not the EXPAND and COLLAPSE
        // strings that the controller receives.
        LctCommandVO vo = new LctCommandVO("EXPANDALL");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
    public void collapseAll() {
        LctCommandVO vo = new LctCommandVO("COLLAPSEALL");
        LctModelEvent event = new LctModelEvent(this, 1, "", vo);
        notifyChanged(event);
    }
    
}
