/*
 * Builds the program through LctController and drives it as a user would. Commands run on the
 * Swing event thread, and the view's private tree, editor and text field are read by reflection to
 * check the result. An earlier run is simulated by writing lcttest.c.lct in the working directory
 * and setting the view's filename and dir. After that, OPEN_EXECUTABLE loads that output into the
 * tree. The help texts are compared against files in the doc folder under the LCT property.
 */
package com.ibm.lct.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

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
        // The view returned is already showing, as the first test's isShowing check expects.
        view = (LctView) controller.getView();
    }

    @After
    public void close() {
        // Disposing closes the window so each test starts with a fresh controller and view.
        view.dispose();
        new File("lcttest.c.lct").delete();
        new File("lcttest.c.report").delete();
    }

    /** An earlier run's output file for lcttest.c in the working directory, with the file selected. */
    private void earlierRun() throws Exception {
        // Both rows share one path, so they load as a single SourceFile node with two warning
        // leaves.
        Files.write(Paths.get("lcttest.c.lct"), ("/src/lcttest.c\t2\tE01\tWindows-only header\n"
                + "/src/lcttest.c\t5\tW02\tsignal()\n").getBytes());
        // OPEN_EXECUTABLE finds the output by this filename plus .lct. Without such a file, the
        // tree stays empty, as the next test but one shows.
        view.setFilename("lcttest.c");
        view.setDir("/src");
    }

    /** Reads one of the view's private components. */
    private Object part(String name) throws Exception {
        Field f = LctView.class.getDeclaredField(name);
        // The fields are private, so reflection must lift access checks before reading them.
        f.setAccessible(true);
        return f.get(view);
    }

    private String editor() throws Exception {
        return ((JTextArea) part("jEditorPane1")).getText();
    }

    /** Runs a command on the event thread, as a menu item or button does. */
    private void operation(final String cmd) throws Exception {
        // invokeAndWait blocks until the command has finished on the event thread, so the
        // assertions that follow see its effects.
        SwingUtilities.invokeAndWait(() -> controller.operation(cmd));
    }

    private static String doc(String name) throws Exception {
        // Reads from LCT/doc, so the LCT property must point at an installation that holds these
        // texts.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("LCT"), "doc", name)));
    }

    @Test
    public void startShowsTheWindowWithTheWelcomeText() throws Exception {
        assertTrue(view.isShowing());
        assertTrue(editor().contains(doc("Welcome.txt").trim()));
    }

    @Test
    public void treeShowsTheLatestRunAtOnceWithOneListener() throws Exception {
        earlierRun();
        operation("OPEN_EXECUTABLE");
        // Opening twice checks that a reload replaces the tree rather than adding a second child,
        // and that no second selection listener is registered.
        operation("OPEN_EXECUTABLE");

        JTree tree = (JTree) part("jTree1");
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) part("root");
        assertEquals(1, root.getChildCount());
        DefaultMutableTreeNode source = (DefaultMutableTreeNode) root.getChildAt(0);
        assertEquals(2, source.getChildCount());
        // The source node is visible without any expand command, so the tree opens on the latest
        // run.
        assertTrue(tree.isVisible(new TreePath(source.getPath())));
        assertEquals(1, tree.getTreeSelectionListeners().length);

        // The second leaf is the W02 row. Selecting it writes path, line and code into the text
        // field.
        TreePath leaf = new TreePath(((DefaultMutableTreeNode) source.getChildAt(1)).getPath());
        SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(leaf));
        assertEquals("/src/lcttest.c: 5: W02", ((JTextField) part("jTextField1")).getText());
    }

    @Test
    public void selectingAFileWithoutAnEarlierRunLoadsNothing() throws Exception {
        view.setFilename("lcttest.c");
        operation("OPEN_EXECUTABLE");
        assertEquals(0, ((DefaultMutableTreeNode) part("root")).getChildCount());
    }

    @Test
    public void summaryCountsTheTree() throws Exception {
        earlierRun();
        operation("OPEN_EXECUTABLE");
        operation("SUMMARY");
        // The view's text starts with a space and ends with a newline, unlike the model's
        // DISPLAY_STATISTICS text. One E01 plus one W02 makes the single file count as having
        // errors.
        assertEquals(" The total number of files: 1\n"
                + "The total number of files with warnings only: 0\n"
                + "The total number of files with errors and/or warnings: 1\n"
                + "The total number of errors: 1\n"
                + "The total number of warnings: 1\n", editor());
    }

    @Test
    public void reportShowsTheReportFile() throws Exception {
        Files.write(Paths.get("lcttest.c.report"), "LCT report\nErrors: 1\n".getBytes());
        earlierRun();
        operation("OPEN_EXECUTABLE");
        operation("REPORT");
        assertTrue(editor().contains("LCT report\nErrors: 1\n"));
    }

    @Test
    public void helpShowsTheDocTexts() throws Exception {
        operation("README");
        assertTrue(editor().contains(doc("README").trim()));
        operation("ERRORCODES");
        assertTrue(editor().contains(doc("ErrorCodes.txt").trim()));
        // After CANCEL the editor holds README again, not the error codes shown just before.
        operation("CANCEL");
        assertTrue(editor().contains(doc("README").trim()));
    }

    @Test
    public void expandAndCollapseAll() throws Exception {
        earlierRun();
        operation("OPEN_EXECUTABLE");
        JTree tree = (JTree) part("jTree1");
        TreePath source = new TreePath(((DefaultMutableTreeNode) ((DefaultMutableTreeNode) part("root")).getChildAt(0)).getPath());
        // EXPAND opens the source node and COLLAPSE closes it again.
        operation("EXPAND");
        assertTrue(tree.isExpanded(source));
        operation("COLLAPSE");
        assertFalse(tree.isExpanded(source));
    }
}
