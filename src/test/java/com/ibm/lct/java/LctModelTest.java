/*
 * Drives LctModel directly with a listener whose events carry an LctCommandVO. Each event's cmd is
 * recorded in order, and the object is queued so a test can block until a given cmd arrives from
 * the process thread. The tests cover a full scan through the scanner found via the LCT property,
 * runs where the scanner is missing or fails, parsing of tab-separated output files into
 * SourceFile groups, colours taken from the ERROR and WARN properties, and summary counting.
 * Teardown restores the properties and removes the files a run leaves in the working directory.
 */
package com.ibm.lct.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * LctModel's jobs and rules, with a listener in the view's place.
 */
public class LctModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Saved before any test changes it so restore can put it back. The first scan test uses the
     * value as given.
     */
    private final String lct = System.getProperty("LCT");
    private final LctModel model = new LctModel();
    /**
     * Lets await block with a timeout, while commands keeps the full history for assertions.
     */
    private final BlockingQueue<LctCommandVO> events = new LinkedBlockingQueue<>();
    private final List<String> commands = new ArrayList<>();

    @Before
    public void listen() {
        model.addModelListener(e -> {
            LctCommandVO vo = (LctCommandVO) e.getValue();
            commands.add(vo.getCmd());
            events.add(vo);
        });
    }

    @After
    public void restore() {
        // A run writes its .lct and .report files to the working directory under the source file's
        // name, not into the temp folder, so they are deleted here.
        System.setProperty("LCT", lct);
        System.clearProperty("ERROR");
        System.clearProperty("WARN");
        new File("lcttest.c.lct").delete();
        new File("lcttest.c.report").delete();
    }

    /** Waits for the process thread's event cmd. */
    private LctCommandVO await(String cmd) throws InterruptedException {
        LctCommandVO vo;
        // Events with other cmds are consumed and dropped. The loop ends only after a poll waits
        // 10 seconds with nothing arriving, so the total wait can be longer while other events
        // keep coming.
        while ((vo = events.poll(10, TimeUnit.SECONDS)) != null) {
            if (vo.getCmd().equals(cmd)) {
                return vo;
            }
        }
        // fail throws, so the null return is never reached. It only lets the method complete.
        fail(cmd + " never came; came: " + commands);
        return null;
    }

    @Test
    public void processScansTheFileAndBuildsTheTree() throws Exception {
        File dir = tmp.getRoot();
        // The second, third and fourth source lines each hold one construct the scanner flags. The
        // expected string pairs each line with its message type, for example 2E01 for the second
        // line.
        Files.write(new File(dir, "lcttest.c").toPath(), ("#include <stdio.h>\n"
                + "#include <windows.h>\n"
                + "#pragma comment(lib, \"ws2_32\")\n"
                + "int main(void) { thr_create(0, 0, f, 0, 0, 0); return 0; }\n").getBytes());

        model.process("lcttest.c", dir.getPath());

        ArrayList files = await("CONSTRUCT_TREE").getAList();
        assertEquals(1, files.size());
        SourceFile source = (SourceFile) files.get(0);
        // The source name is dir and the file name joined by a forward slash.
        assertEquals(dir.getPath() + "/lcttest.c", source.getSourceName());
        StringBuilder found = new StringBuilder();
        for (Object o : source.getAWarnings()) {
            WarningVO w = (WarningVO) o;
            found.append(w.getLineNum()).append(w.getMsgType()).append(' ');
        }
        assertEquals("2E01 3W01 4E04 ", found.toString());
        assertTrue(new File("lcttest.c.report").exists());
        assertTrue(commands.contains("DISPLAY_SUMMARY"));
    }

    @Test
    public void processWithoutTheScannerBuildsNoTree() throws Exception {
        // With LCT pointing at the empty temp folder there is no scanner, so process reports
        // SHELL_DOES_NOT_EXIST and still resets the cursor.
        System.setProperty("LCT", tmp.getRoot().getPath());

        model.process("lcttest.c", tmp.getRoot().getPath());

        await("SET_DEFAULT_CURSOR");
        assertTrue(commands.contains("SHELL_DOES_NOT_EXIST"));
        assertFalse(commands.contains("CONSTRUCT_TREE"));
    }

    @Test
    public void processEndsWhenTheScannerFailsWithoutOutput() throws Exception {
        File script = new File(tmp.newFolder("bin"), "lct.bash");
        // The fake scanner writes 200000 bytes to stderr and exits with 1, leaving no output file
        // for the model to read.
        Files.write(script.toPath(), "#!/bin/bash\nhead -c 200000 /dev/zero >&2\nexit 1\n".getBytes());
        script.setExecutable(true);
        System.setProperty("LCT", tmp.getRoot().getPath());

        model.process("lcttest.c", tmp.getRoot().getPath());

        await("FILE_DOES_NOT_EXIST");
        // This pause gives a second FILE_DOES_NOT_EXIST time to arrive, so the count proves the
        // event is sent just once.
        Thread.sleep(200);
        assertEquals(1, Collections.frequency(commands, "FILE_DOES_NOT_EXIST"));
    }

    /** Reads an output file with the given lines and returns its CONSTRUCT_TREE list. */
    private ArrayList read(String lines) throws Exception {
        // A fresh temp file on each call, so repeated reads in one test don't overwrite each
        // other.
        File out = tmp.newFile();
        Files.write(out.toPath(), lines.getBytes());
        model.readOutputFile(out.getPath());
        return await("CONSTRUCT_TREE").getAList();
    }

    @Test
    public void readOutputFileJoinsTheLinesOfOnePath() throws Exception {
        // Each row holds path, line, message type and text, separated by tabs. The first two a.c
        // rows join into one SourceFile, and b.c's non-numeric line becomes 0. The last a.c row
        // comes after b.c and opens a third SourceFile, so only consecutive rows of one path are
        // joined, giving 3.
        ArrayList files = read("src/x/a.c\t2\tE01\tone\n"
                + "src/x/a.c\t4\tW02\ttwo\n"
                + "b.c\tfour\tW03\tthree\n"
                + "src/x/a.c\t6\tW04\tfour\n");

        assertEquals(3, files.size());
        SourceFile a = (SourceFile) files.get(0);
        assertEquals("a.c", a.getSourceNameShort());
        assertEquals(2, a.getAWarnings().size());
        SourceFile b = (SourceFile) files.get(1);
        assertEquals("b.c", b.getSourceNameShort());
        WarningVO w = (WarningVO) b.getAWarnings().get(0);
        assertEquals(0, w.getLineNum());
        assertEquals("W03", w.getMsgType());
        assertTrue(commands.contains("SET_DEFAULT_CURSOR"));
        assertEquals("src/x/a.c", ((SourceFile) files.get(2)).getSourceName());
    }

    @Test
    public void readOutputFileTakesTheColoursOnlyWhenBothAreValid() throws Exception {
        System.setProperty("ERROR", "#112233");
        System.setProperty("WARN", "#445566");
        String text = ((SourceFile) read("a.c\t1\tE01\tx\n").get(0)).getAWarnings().get(0).toString();
        assertTrue(text.contains("#112233"));

        // WARN is not in #rrggbb form, so both properties are ignored and the default error colour
        // #ff0000 is used, even though ERROR is still valid.
        System.setProperty("WARN", "green");
        text = ((SourceFile) read("a.c\t1\tE01\tx\n").get(0)).getAWarnings().get(0).toString();
        assertTrue(text.contains("#ff0000"));
    }

    @Test
    public void warningTextIsColouredForErrorsAndWarningsOnly() {
        // Codes starting with E get the error colour in bold HTML with a leading space. Codes
        // starting with W get the warning colour.
        assertEquals("<html><head></head><body><b><font color=\"#111111\"> Line: 3: E01: d</font></b></body></html>",
                new WarningVO(3, "E01", "d", "#111111", "#222222").toString());
        assertTrue(new WarningVO(3, "W01", "d", "#111111", "#222222").toString().contains("color=\"#222222\""));
        // A lowercase code falls back to plain text with no colour, even though the summary counts
        // either case.
        assertEquals("Line: 3: e01: d", new WarningVO(3, "e01", "d").toString());
    }

    @Test
    public void summaryCountsErrorsAndWarningsOfEitherCase() throws Exception {
        SourceFile a = new SourceFile("a.c", "a.c");
        a.insertWarning(new WarningVO(1, "E01", ""));
        a.insertWarning(new WarningVO(2, "e02", ""));
        a.insertWarning(new WarningVO(3, "W01", ""));
        SourceFile b = new SourceFile("b.c", "b.c");
        b.insertWarning(new WarningVO(1, "w01", ""));
        b.insertWarning(new WarningVO(2, "W02", ""));
        b.insertWarning(new WarningVO(3, "X01", ""));
        ArrayList files = new ArrayList();
        files.add(a);
        files.add(b);
        // This SourceFile has an empty name and is not counted, so the total is 2.
        files.add(new SourceFile("", ""));

        model.displaySummary(files);

        // a holds E01 and e02, so it counts as having errors, while b holds only warnings. Errors
        // are E01 and e02, 2 in all. Warnings are W01, w01 and W02, 3 in all. X01 is counted as
        // neither.
        assertEquals("The total number of files: 2\n"
                + "The total number of files with warnings only: 1\n"
                + "The total number of files with errors and/or warnings: 1\n"
                + "The total number of errors: 2\n"
                + "The total number of warnings: 3", await("DISPLAY_STATISTICS").getText());
    }
}
