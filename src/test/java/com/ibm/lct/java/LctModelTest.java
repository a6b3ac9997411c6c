package com.ibm.lct.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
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

    private final String lct = System.getProperty("LCT");
    private final LctModel model = new LctModel();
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
        System.setProperty("LCT", lct);
        new File("lcttest.c.lct").delete();
        new File("lcttest.c.report").delete();
    }

    /** Waits for the process thread's event cmd. */
    private LctCommandVO await(String cmd) throws InterruptedException {
        LctCommandVO vo;
        while ((vo = events.poll(10, TimeUnit.SECONDS)) != null) {
            if (vo.getCmd().equals(cmd)) {
                return vo;
            }
        }
        fail(cmd + " never came; came: " + commands);
        return null;
    }

    @Test
    public void processScansTheFileAndBuildsTheTree() throws Exception {
        File dir = tmp.getRoot();
        Files.write(new File(dir, "lcttest.c").toPath(), ("#include <stdio.h>\n"
                + "#include <windows.h>\n"
                + "#pragma comment(lib, \"ws2_32\")\n"
                + "int main(void) { thr_create(0, 0, f, 0, 0, 0); return 0; }\n").getBytes());

        model.process("lcttest.c", dir.getPath());

        ArrayList files = await("CONSTRUCT_TREE").getAList();
        assertEquals(1, files.size());
        SourceFile source = (SourceFile) files.get(0);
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
        System.setProperty("LCT", tmp.getRoot().getPath());

        model.process("lcttest.c", tmp.getRoot().getPath());

        await("SET_DEFAULT_CURSOR");
        assertTrue(commands.contains("SHELL_DOES_NOT_EXIST"));
        assertFalse(commands.contains("CONSTRUCT_TREE"));
    }
}
