package com.ibm.lct.java;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The program's jobs as LctController joins model and view, in a real window (run under Xvfb).
 */
public class LctViewTest {

    private LctController controller;
    private LctView view;

    @Before
    public void start() {
        controller = new LctController();
        view = (LctView) controller.getView();
    }

    @After
    public void close() {
        view.dispose();
    }

    /** Reads one of the view's private components. */
    private Object part(String name) throws Exception {
        Field f = LctView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }

    private String editor() throws Exception {
        return ((JTextArea) part("jEditorPane1")).getText();
    }

    /** Runs a command on the event thread, as a menu item or button does. */
    private void operation(final String cmd) throws Exception {
        SwingUtilities.invokeAndWait(() -> controller.operation(cmd));
    }

    private static String doc(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("LCT"), "doc", name)));
    }

    @Test
    public void startShowsTheWindowWithTheWelcomeText() throws Exception {
        assertTrue(view.isShowing());
        assertTrue(editor().contains(doc("Welcome.txt").trim()));
    }
}
