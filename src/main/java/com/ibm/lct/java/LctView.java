/*
 * Builds and runs the Swing main window of the Linux Compatibility Tool: a menu bar, a toolbar, a
 * tree of source files and their warnings, a read-only text area and a status area. Each button or
 * menu click goes through Handler, which sends a command string to the controller. The model
 * answers through modelChanged with an LctCommandVO, and its command string picks a display
 * routine such as constructTree, displayFile or showFile. The filename, dir, warningsList and
 * reportFileName fields are shared between the open, tree-building and report steps, and have
 * public accessors.
 */
package com.ibm.lct.java;

import com.ibm.lct.framework.LctJFrameView;
import com.ibm.lct.framework.LctModelEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.RepaintManager;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Acts as the framework's view for LctModel events and as a Printable, so that printEditor can
 * hand this object to the print job and have print paint the text area.
 */
public class LctView extends LctJFrameView implements Printable {

	/**
	 * One chooser serves both the open dialog in displayOpen and the save dialog in saveEditor, so
	 * the title and button text set in the constructor apply to both.
	 */
	private javax.swing.JFileChooser jFileChooser1;
	/**
	 * The main text area: showFile, displayFile, displayEditor and displayTextOnEditor write to
	 * it, and print and saveEditor read from it.
	 */
	private javax.swing.JTextArea jEditorPane1;
	/**
	 * Status area that gathers executed commands, summaries and missing-file notices, mostly by
	 * appending.
	 */
	private javax.swing.JTextArea jStatusPanel;
	/**
	 * Read-only header line that shows the chosen file's path, or the node picked in the tree.
	 */
	private javax.swing.JTextField jTextField1;

	/**
	 * Tree model behind jTree1; displayOpen swaps its root and constructTree reloads it after
	 * changing the root's children.
	 */
	private DefaultTreeModel model;
	private javax.swing.JTree jTree1;
	private DefaultMutableTreeNode root;

	private javax.swing.JButton selectButton;
	private javax.swing.JButton processButton;
	private javax.swing.JButton saveButton;
	private javax.swing.JButton summaryButton;
	private javax.swing.JButton printButton;
	private javax.swing.JButton reportButton;
	private javax.swing.JButton expandButton;
	private javax.swing.JButton collapseButton;
	private javax.swing.JToolBar jToolBar1;

	/* Menu Items */
	private javax.swing.JMenuBar jMenuBar1;

	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenuItem openMenuItem;
	private javax.swing.JMenuItem exitMenuItem;

	private javax.swing.JMenu actionMenu;
	private javax.swing.JMenuItem processMenuItem;
	private javax.swing.JMenuItem cancelMenuItem;
	private javax.swing.JMenuItem expandMenuItem;
	private javax.swing.JMenuItem collapseMenuItem;

	private javax.swing.JMenu helpMenu;
	private javax.swing.JMenuItem errorCodeMenuItem;
	private javax.swing.JMenuItem readMeMenuItem;
	private javax.swing.JMenuItem aboutMenuItem;

	private javax.swing.JMenu viewMenu;
	private javax.swing.JMenuItem saveMenuItem;
	private javax.swing.JMenuItem printMenuItem;
	private javax.swing.JMenuItem summaryMenuItem;
	private javax.swing.JMenuItem reportMenuItem;

	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;

	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;

	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JSplitPane jSplitText;

	/**
	 * A single listener instance is shared by every button and menu item; Handler tells them apart
	 * by comparing the event source.
	 */
	private Handler handler;
	/**
	 * Name only, without directory, of the last file chosen in displayOpen; constructTree and
	 * displayOpen build the report path "<working dir>/<filename>.report" from it.
	 */
	private String filename;
	private String dir;

	String appName = "Linux Compatibility Tool";

	/**
	 * The SourceFile list last given to constructTree, kept for getWarningsList.
	 */
	ArrayList warningsList;
	/**
	 * Stays null until a matching .report file is found next to the working directory.
	 */
	String reportFileName = null;

	/**
	 * Constructor
	 * @param model The model that this view will work with
	 * @param controller The controller that will be the event source
	 */
	public LctView(LctModel model, LctController controller) {
		// The handler has to exist before setMenu and setToolBar run, because they register it on
		// every control.
		super(model, controller);

		this.handler = new Handler();

		initialize();

		// These build jToolBar1 and jSplitPane1, which the panels below place, so they must run
		// before that layout code.
		setMenu();
		setToolBar();
		setBody();

		this.jPanel1 = new JPanel();
		this.jPanel2 = new JPanel();
		jFileChooser1 = new JFileChooser();

		jFileChooser1.setDialogTitle(appName);
		jFileChooser1.setApproveButtonText("Select");
		// The open dialog allows several files to be selected, but displayOpen reads only
		// getSelectedFile.
		jFileChooser1.setMultiSelectionEnabled(true);

		jPanel1.setLayout(new BorderLayout());
		jPanel1.add(jToolBar1, BorderLayout.NORTH);
		// Toolbar goes across the top of the window; the tree and text split pane fills the
		// centre.
		this.getContentPane().add(jPanel1, BorderLayout.NORTH);

		jPanel2.setLayout(new BorderLayout());
		jPanel2.add(jSplitPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel2, BorderLayout.CENTER);

		// Closing the window ends the whole process and does not go through the controller's EXIT
		// command.
		this.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}

		});

	}

	final void exitForm(java.awt.event.WindowEvent evt) {
		System.exit(0);
	}

	/**
	 * Maps each control to one command string for the controller. The checks are separate ifs, not
	 * an else chain, but every source matches at most one of them. PROCESS also sets the wait
	 * cursor and disables both process controls until a SET_DEFAULT_CURSOR, SHELL_DOES_NOT_EXIST
	 * or CONSTRUCT_TREE event enables them again.
	 */
	class Handler implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			Object source = e.getSource();

			if (source == openMenuItem || source == selectButton) {
				((LctController) getController()).operation("OPEN");
			}
			if (source == exitMenuItem) {
				((LctController) getController()).operation("EXIT");
			}
			if (source == processMenuItem || source == processButton) {
				// Disabling the process controls before the call stops a second PROCESS from being
				// sent while the first is still running.
				setWaitCursor();
				processMenuItem.setEnabled(false);
				processButton.setEnabled(false);
				((LctController) getController()).operation("PROCESS");
			}
			if (source == saveMenuItem || source == saveButton) {
				((LctController) getController()).operation("SAVE");
			}
			if (source == printMenuItem || source == printButton) {
				((LctController) getController()).operation("PRINT");
			}
			if (source == reportMenuItem || source == reportButton) {
				((LctController) getController()).operation("REPORT");
			}
			if (source == summaryMenuItem || source == summaryButton) {
				((LctController) getController()).operation("SUMMARY");
			}
			if (source == expandMenuItem || source == expandButton) {
				((LctController) getController()).operation("EXPAND");
			}
			if (source == collapseMenuItem || source == collapseButton) {
				((LctController) getController()).operation("COLLAPSE");
			}
			if (source == cancelMenuItem) {
				((LctController) getController()).operation("CANCEL");
			}
			if (source == errorCodeMenuItem) {
				((LctController) getController()).operation("ERRORCODES");
			}
			if (source == readMeMenuItem) {
				((LctController) getController()).operation("README");
			}
			if (source == aboutMenuItem) {
				((LctController) getController()).operation("ABOUT");
			}

		} // actionPerformed

	}

	// TreeSelectionListener can react to changes in the tree selection
	class SourceFileHandler implements TreeSelectionListener {
		/**
		 * Reacts to a tree click. A warning leaf opens its source in vi inside an xterm at the
		 * warning's line and shows "source: line: type" in the header. Any other node's String
		 * user object is shown as it stands.
		 */
		public void valueChanged(TreeSelectionEvent evt) {
			// Returns null when the selection has been cleared, which is why the null check
			// follows.
			DefaultMutableTreeNode curNode = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
			// nothing selected
			if (curNode == null) {
				return;
			} else {
				// Source nodes and the root carry String user objects, so the cast in the final
				// else relies on only warning leaves carrying WarningVO.
				Object nd = curNode.getUserObject();
				// a warning leaf opens the source file in vi at the warning's line
				if (curNode.isLeaf() && (nd instanceof WarningVO)) {
					DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) curNode.getParent();
					// Determine the node's parent...
					if (parentNode == null) {
						return;
					} else {
						// A warning leaf's parent is the source node built by constructTree, whose
						// user object is the source name string.
						String sn = (String) parentNode.getUserObject();
						//get the linenumber
						int ll = ((WarningVO) nd).getLineNum();
						// The external editor is started and not waited for; if the start fails,
						// only a status line records it and the header text below is still set.
						try {
							// arguments passed separately so the file name is neither split nor read as options
							Runtime.getRuntime().exec(new String[] { "xterm", "-ls", "-e", "/bin/vi", "+" + ll, sn });
						} catch (Exception ee) {
							jStatusPanel.append("Failed to Open VI Editor" + "\n");
						}
						String ss = sn + ": " + ((WarningVO) nd).getLineNum() + ": " + ((WarningVO) nd).getMsgType();
						jTextField1.setText(ss);
					}
				} else
					jTextField1.setText((String) nd);
			}
		}
	}

	/**
	 * Dispatches on the command string of the event's LctCommandVO. A command matching none of the
	 * branches is ignored, and a null command would fail on the first equals call.
	 */
	public void modelChanged(LctModelEvent evt) {
		LctCommandVO lctCommandVO = (LctCommandVO) evt.getValue();

		if (lctCommandVO.getCmd().equals("EXIT")) {
			System.exit(0);
		} else if (lctCommandVO.getCmd().equals("ABOUT")) {
			displayAboutMessage();
		} else if (lctCommandVO.getCmd().equals("OPEN")) {
			displayOpen();
		} else if (lctCommandVO.getCmd().equals("EXECUTE_CMD")) {
			displayExecuteCmd(lctCommandVO.getText());
		} else if (lctCommandVO.getCmd().equals("SHELL_DOES_NOT_EXIST")) {
			displayShellDoesNotExist(lctCommandVO.getText());
		} else if (lctCommandVO.getCmd().equals("SET_DEFAULT_CURSOR")) {
			// Ends the busy state that Handler began for PROCESS.
			setDefaultCursor();
			processMenuItem.setEnabled(true);
			processButton.setEnabled(true);
		} else if (lctCommandVO.getCmd().equals("DISPLAY_SUMMARY")) {
			displaySummary(lctCommandVO.getText());
		} else if (lctCommandVO.getCmd().equals("DISPLAY_EDITOR")) {
			displayEditor(lctCommandVO.getText());
		} else if (lctCommandVO.getCmd().equals("DISPLAY_REPORT")) {
			displayFile(lctCommandVO.getText());
		} else if (lctCommandVO.getCmd().equals("DISPLAY_STATISTICS")) {
			displayTextOnEditor(lctCommandVO.getText());
		} else if (lctCommandVO.getCmd().equals("CONSTRUCT_TREE")) {
			// The list carried with CONSTRUCT_TREE becomes the warning tree.
			constructTree(lctCommandVO.getAList());
		} else if (lctCommandVO.getCmd().equals("README")) {
			// Both help texts are read from the doc folder by showFile and replace the text area's
			// content.
			showFile("README");
		} else if (lctCommandVO.getCmd().equals("ERRORCODES")) {
			showFile("ErrorCodes.txt");
		} else if (lctCommandVO.getCmd().equals("PRINT")) {
			printEditor();
		} else if (lctCommandVO.getCmd().equals("SAVE")) {
			saveEditor();
		} else if (lctCommandVO.getCmd().equals("EXPANDALL")) {
			// EXPANDALL and COLLAPSEALL walk every node of the current tree.
			expandAll(jTree1, true);
		} else if (lctCommandVO.getCmd().equals("COLLAPSEALL")) {
			expandAll(jTree1, false);
		}
	}

	/**
	 * Starts the recursive walk at the tree model's root.
	 */
	public void expandAll(JTree tree, boolean expand) {
		javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) tree.getModel().getRoot();
		expandAll(tree, new javax.swing.tree.TreePath(root), expand);
	}

	/**
	 * Depth-first walk: every child path is handled before the parent path. With root, then
	 * main.c, then one warning leaf, the order is the leaf, then main.c, then root.
	 */
	private void expandAll(JTree tree, TreePath parent, boolean expand) {
		// Traverse children
		javax.swing.tree.TreeNode node = (javax.swing.tree.TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration en = node.children(); en.hasMoreElements();) {
				javax.swing.tree.TreeNode n = (javax.swing.tree.TreeNode) en.nextElement();
				javax.swing.tree.TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}

		// Expansion or collapse must be done bottom-up
		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}

	/**
	 * Prints the text area through this view's print method; if the user cancels the dialog
	 * nothing is printed, and a failed job only shows an error dialog.
	 */
	private void printEditor() {
		final PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPrintable(this);
		if (pj.printDialog()) {

			try {
				pj.print();
			} catch (final PrinterException ex) {
				JOptionPane.showMessageDialog(null, "Error Printing Editor ", "Printer Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Printable contract: only page index 0 exists, so the job stops after one page and text beyond
	 * it is not printed.
	 */
	public int print(Graphics g, PageFormat pageFormat, int page_number) {
		if (page_number > 0) {

			return NO_SUCH_PAGE;

		}
		Graphics2D g2d = (Graphics2D) g;
		// Moves the origin to the printable area's corner so the text is not clipped by the page
		// margins.
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// Double buffering is turned off around the paint call so the text area draws straight
		// onto the printer graphics, then turned back on for screen use.
		disableDoubleBuffering(jEditorPane1);
		jEditorPane1.paint(g2d);
		enableDoubleBuffering(jEditorPane1);
		return PAGE_EXISTS;
	}

	/**
	 * Changes the setting on the RepaintManager that Swing returns for the component, which can
	 * cover more than this one component.
	 */
	public static void disableDoubleBuffering(Component c) {
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
	}

	public static void enableDoubleBuffering(Component c) {
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(true);
	}

	/**
	 * Writes the text area's whole content to the chosen file, overwriting any existing content. A
	 * cancelled dialog writes nothing, and the writer is closed by try-with-resources even on
	 * error.
	 */
	private void saveEditor() {    
		int returnVal = jFileChooser1.showSaveDialog(this);
		if (returnVal != JFileChooser.APPROVE_OPTION)
			return;

		final java.io.File fs = jFileChooser1.getSelectedFile();
		try (BufferedWriter out = new BufferedWriter(new FileWriter(fs))) {
			out.write(jEditorPane1.getText());

		} catch (final java.io.IOException e) {
			JOptionPane.showMessageDialog(null, "Error Saving File ", "Save File Error", JOptionPane.ERROR_MESSAGE);

		}
	}

	// DefaultTreeCellRenderer class:
	static class WarningCellRenderer extends DefaultTreeCellRenderer {
		private final LctView view;

		/**
		 * Built anew by each constructTree call and installed as the tree's renderer.
		 */
		public WarningCellRenderer(LctView view) {
			super();
			this.view = view;
		}

		// This is the only method defined by TreeCellRenderer.
		// We just reconfigure the JLabel each time we're called.
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			// The super call sets text, icons and selection colours first; the tooltip is then set
			// for warning leaves and cleared for the other nodes.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			// Every node in this tree is a DefaultMutableTreeNode, which this cast relies on.
			Object obj = ((DefaultMutableTreeNode) value).getUserObject();
			if (leaf && (obj instanceof WarningVO)) {
				// display message in the tool tip
				setToolTipText(((WarningVO) obj).toolTipString());
			} else {
				// The renderer's label is reused for every row, so the tooltip must be cleared
				// here or a warning's tooltip would carry over to source and root rows.
				setToolTipText(null);
			}
			return this;
		}
	}

	/**
	 * Replaces the tree's source nodes with one node per SourceFile and its warnings as leaves,
	 * installs the tooltip renderer, and ends the busy state by re-enabling the process, summary,
	 * expand and collapse controls.
	 */
	private void constructTree(ArrayList alist) {
		// keep the list for getWarningsList()
		warningsList = alist;
		// The latest run's source nodes replace those of any earlier one.
		root.removeAllChildren();
		// Each SourceFile gets a node even if all of its warnings are skipped below.
		for (Iterator it = alist.iterator(); it.hasNext();) {
			final SourceFile sourceFile = (SourceFile) it.next();
			final String sourceName = sourceFile.getSourceName();
			Iterator it1 = sourceFile.getAWarnings().iterator();
			final DefaultMutableTreeNode sourceNode = new DefaultMutableTreeNode(sourceName);
			root.add(sourceNode);
			while (it1.hasNext()) {
				final WarningVO warn = (WarningVO) it1.next();
				DefaultMutableTreeNode warnNode;

				final int ln = warn.getLineNum();
				final String msgType = warn.getMsgType();
				if (ln == 0) {
					continue;
				}
				if (msgType == null) {
					continue;
				}

				warnNode = new DefaultMutableTreeNode(warn);
				sourceNode.add(warnNode);
			}

		}
		// tells the tree that the root's children changed, so it shows them at once
		model.reload();
		// enable tool tip
		ToolTipManager.sharedInstance().registerComponent(jTree1);
		// Folder and leaf icons are loaded from class-path resources that sit beside this class.
		final WarningCellRenderer renderer = new WarningCellRenderer(this);
		renderer.setOpenIcon(new ImageIcon(getClass().getResource("OPENED.GIF")));
		renderer.setClosedIcon(new ImageIcon(getClass().getResource("CLOSED.GIF")));
		renderer.setLeafIcon(new ImageIcon(getClass().getResource("LEAF.GIF")));
		jTree1.setCellRenderer(renderer);
		setDefaultCursor();
		processMenuItem.setEnabled(true);
		processButton.setEnabled(true);
		summaryButton.setEnabled(true);
		summaryMenuItem.setEnabled(true);
		expandButton.setEnabled(true);
		expandMenuItem.setEnabled(true);
		collapseButton.setEnabled(true);
		collapseMenuItem.setEnabled(true);

		// The report is looked for in the working directory, not in the chooser's dir. With
		// working directory /home/u/work and filename main.c, the path checked is
		// /home/u/work/main.c.report.
		final File file1 = new File(".");
		String nameWithPath = null;
		try {
			nameWithPath = file1.getCanonicalPath() + "/" + filename + ".report";
		} catch (java.io.IOException e) {
		}
		final File file2 = new File(nameWithPath);
		// When the report is found, the report controls are enabled and its path is kept; when it
		// is not found, they keep their previous state.
		if (file2.exists()) {
			reportButton.setEnabled(true);
			reportMenuItem.setEnabled(true);
			reportFileName = nameWithPath;
		}
	}

	/**
	 * Summary text is appended to the status area, not to the main text area.
	 */
	private void displaySummary(String text) {
		jStatusPanel.append(text + "\n");
	}

	/**
	 * Each call adds an empty line first, so successive texts are separated in the text area.
	 */
	private void displayEditor(String text) {
		jEditorPane1.append("\n");
		jEditorPane1.append(text + "\n");
	}

	/**
	 * Ends the busy state and re-enables processing so the user can try again, then names the
	 * missing script in a dialog.
	 */
	private void displayShellDoesNotExist(String text) {
		setDefaultCursor();
		processMenuItem.setEnabled(true);
		processButton.setEnabled(true);
		JOptionPane.showMessageDialog(null, "Script: " + text + " Not Found", "File Not Found", JOptionPane.INFORMATION_MESSAGE);
	}

	private void displayExecuteCmd(String text) {
		jStatusPanel.append("Executing ... " + "\n");
		jStatusPanel.append(text + "\n");
	}

	/**
	 * Sizes the window from the screen and sets the title and a normal cursor.
	 */
	private void initialize() {

		Dimension screenSize = this.getToolkit().getScreenSize();

		this.setTitle(appName);
		// x and width derive from the screen width, y and height from its height. On a 1600 by 1200
		// screen the window sits at x 400, y 150 and is 800 by 600.
		this.setBounds(screenSize.width / 4, screenSize.height / 8, screenSize.width / 2, screenSize.height / 2);

		this.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private void setWaitCursor() {
		this.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	private void setDefaultCursor() {
		this.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Lays out the body: the tree on the left of a horizontal split, and on the right the header
	 * field above a vertical split of the main text area and the status area.
	 */
	private void setBody() {
		this.jPanel3 = new JPanel();

		jScrollPane2 = new JScrollPane();
		jScrollPane1 = new JScrollPane();
		jScrollPane3 = new JScrollPane();
		jEditorPane1 = new JTextArea();

		jEditorPane1.setEditable(false);
		jEditorPane1.setBackground(Color.WHITE);
		jEditorPane1.setBorder(new LineBorder(Color.gray, 4));

		jScrollPane2.setViewportView(jEditorPane1);

		jStatusPanel = new JTextArea();

		jStatusPanel.setEditable(false);
		jStatusPanel.setBackground(Color.lightGray);
		jScrollPane3.setViewportView(jStatusPanel);

		JSplitPane pane = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT, jScrollPane2, jScrollPane3);
		// A weight of 0.5 shares extra height equally between the text area and the status area.
		pane.setResizeWeight(0.5);
		jTextField1 = new JTextField();
		jTextField1.setBackground(Color.lightGray);
		jTextField1.setEditable(false);

		jPanel3.setLayout(new BorderLayout());

		jPanel3.add(jTextField1, BorderLayout.NORTH);

		jPanel3.add(pane, BorderLayout.CENTER);

		// Placeholder root shown until displayOpen replaces it with a root named after the chosen
		// file.
		root = new DefaultMutableTreeNode("Default- LCT Tool");
		model = new DefaultTreeModel(root);
		jTree1 = new JTree(model);
		jTree1.addTreeSelectionListener(new SourceFileHandler());
		jScrollPane1.setViewportView(jTree1);

		jSplitPane1 = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, jScrollPane1, jPanel3);
		// The tree side gets 20 percent of any extra width and the text side 80 percent.
		jSplitPane1.setResizeWeight(0.2);

		// showFile writes into jEditorPane1 and jStatusPanel, which are created earlier in this
		// method, so this call has to stay after them.
		showFile("Welcome.txt");
	}

	/**
	 * Builds the toolbar; process, summary, report, expand and collapse start disabled, while
	 * select, save and print are usable at once.
	 */
	private void setToolBar() {

		jToolBar1 = new JToolBar();

		selectButton = new JButton();
		selectButton.setIcon(new ImageIcon(getClass().getResource("Open24.gif")));
		selectButton.setToolTipText("Select Source File");
		selectButton.setBackground(Color.lightGray);
		selectButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		selectButton.addActionListener(handler);

		processButton = new JButton();
		processButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		processButton.setIcon(new ImageIcon(getClass().getResource("Forward24.gif")));
		processButton.setToolTipText("Process Source File");
		processButton.setBackground(Color.lightGray);
		processButton.setEnabled(false);
		processButton.addActionListener(handler);

		summaryButton = new JButton();
		summaryButton.setIcon(new ImageIcon(getClass().getResource("summary.gif")));
		summaryButton.setToolTipText("Summary Of Source File");
		summaryButton.setBackground(Color.lightGray);
		summaryButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		summaryButton.setEnabled(false);
		summaryButton.addActionListener(handler);

		saveButton = new JButton();
		saveButton.setIcon(new ImageIcon(getClass().getResource("Save.gif")));
		saveButton.setToolTipText("Save Text On Editor");
		saveButton.setBackground(Color.lightGray);
		saveButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		saveButton.addActionListener(handler);

		expandButton = new JButton();
		expandButton.setIcon(new ImageIcon(getClass().getResource("Plus.gif")));
		expandButton.setToolTipText("Expand All");
		expandButton.setBackground(Color.lightGray);
		expandButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		expandButton.setEnabled(false);
		expandButton.addActionListener(handler);

		collapseButton = new JButton();
		collapseButton.setIcon(new ImageIcon(getClass().getResource("Minus.gif")));
		collapseButton.setToolTipText("Collapse All");
		collapseButton.setBackground(Color.lightGray);
		collapseButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		collapseButton.setEnabled(false);
		collapseButton.addActionListener(handler);

		printButton = new JButton();
		printButton.setIcon(new ImageIcon(getClass().getResource("Print.gif")));
		printButton.setToolTipText("Print");
		printButton.setBackground(Color.lightGray);
		printButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		printButton.addActionListener(handler);

		reportButton = new JButton();
		reportButton.setIcon(new ImageIcon(getClass().getResource("Report.gif")));
		reportButton.setToolTipText("Report Of Source File");
		reportButton.setBackground(Color.lightGray);
		reportButton.setEnabled(false);
		reportButton.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		reportButton.addActionListener(handler);

		// Order of the add calls below is the left-to-right order of the buttons.
		jToolBar1.setFloatable(false);

		jToolBar1.setRollover(true);
		jToolBar1.setBackground(Color.lightGray);

		jToolBar1.add(selectButton);
		jToolBar1.add(processButton);
		jToolBar1.add(summaryButton);
		jToolBar1.add(reportButton);
		jToolBar1.add(saveButton);
		jToolBar1.add(printButton);
		jToolBar1.add(expandButton);
		jToolBar1.add(collapseButton);

	}

	/**
	 * Builds the File, Action, View and Help menus, each item wired to the shared handler. The
	 * items that need an open file or a finished run start disabled, in step with their toolbar
	 * buttons.
	 */
	private void setMenu() {

		jMenuBar1 = new JMenuBar();

		fileMenu = new JMenu();
		openMenuItem = new JMenuItem();
		exitMenuItem = new JMenuItem();

		actionMenu = new JMenu();
		processMenuItem = new JMenuItem();
		cancelMenuItem = new JMenuItem();

		helpMenu = new JMenu();
		errorCodeMenuItem = new JMenuItem();
		readMeMenuItem = new JMenuItem();
		aboutMenuItem = new JMenuItem();

		expandMenuItem = new JMenuItem();
		collapseMenuItem = new JMenuItem();
		viewMenu = new JMenu();
		saveMenuItem = new JMenuItem();
		printMenuItem = new JMenuItem();

		summaryMenuItem = new JMenuItem();
		reportMenuItem = new JMenuItem();

		fileMenu.setText("File");
		fileMenu.setMnemonic('F');
		openMenuItem.setText("Select Files");
		openMenuItem.setMnemonic('F');
		openMenuItem.addActionListener(handler);

		exitMenuItem.setText("Exit");
		exitMenuItem.setMnemonic('x');
		exitMenuItem.addActionListener(handler);

		saveMenuItem.setText("Save");
		saveMenuItem.setMnemonic('S');
		saveMenuItem.addActionListener(handler);

		printMenuItem.setText("Print");
		printMenuItem.setMnemonic('P');
		printMenuItem.addActionListener(handler);

		fileMenu.add(openMenuItem);
		fileMenu.add(saveMenuItem);
		fileMenu.add(printMenuItem);
		fileMenu.add(exitMenuItem);

		viewMenu.setText("View");
		viewMenu.setMnemonic('V');

		summaryMenuItem.setText("Summary");
		summaryMenuItem.setMnemonic('M');
		summaryMenuItem.addActionListener(handler);
		summaryMenuItem.setEnabled(false);

		reportMenuItem.setText("Report");
		reportMenuItem.setMnemonic('T');
		reportMenuItem.addActionListener(handler);
		reportMenuItem.setEnabled(false);

		viewMenu.add(summaryMenuItem);
		viewMenu.add(reportMenuItem);

		actionMenu.setText("Action");
		actionMenu.setMnemonic('A');
		processMenuItem.setText("Process Files");
		processMenuItem.setMnemonic('F');
		processMenuItem.addActionListener(handler);

		expandMenuItem.setText("Expand All");
		expandMenuItem.setMnemonic('F');
		expandMenuItem.setEnabled(false);
		expandMenuItem.addActionListener(handler);

		collapseMenuItem.setText("Collapse All");
		collapseMenuItem.setMnemonic('F');
		collapseMenuItem.setEnabled(false);
		collapseMenuItem.addActionListener(handler);

		cancelMenuItem.setText("Cancel Process");
		cancelMenuItem.setMnemonic('C');
		cancelMenuItem.addActionListener(handler);

		actionMenu.add(processMenuItem);
		processMenuItem.setEnabled(false);
		actionMenu.add(expandMenuItem);
		expandMenuItem.setEnabled(false);
		actionMenu.add(collapseMenuItem);
		collapseMenuItem.setEnabled(false);

		helpMenu.setText("Help");
		helpMenu.setMnemonic('H');

		errorCodeMenuItem.setText("Error Codes");
		errorCodeMenuItem.setMnemonic('E');
		errorCodeMenuItem.addActionListener(handler);

		readMeMenuItem.setText("Read me");
		readMeMenuItem.setMnemonic('R');
		readMeMenuItem.addActionListener(handler);

		aboutMenuItem.setText("About");
		aboutMenuItem.setMnemonic('A');
		aboutMenuItem.addActionListener(handler);

		helpMenu.add(errorCodeMenuItem);
		helpMenu.add(readMeMenuItem);
		helpMenu.add(aboutMenuItem);

		jMenuBar1.add(fileMenu);
		jMenuBar1.add(actionMenu);
		jMenuBar1.add(viewMenu);
		jMenuBar1.add(helpMenu);
		this.setJMenuBar(jMenuBar1);
	}

	/**
	 * Shows fixed product and version text in a dialog.
	 */
	private void displayAboutMessage() {
		JOptionPane.showMessageDialog(null, "LCT -- Linux Compatibility Tool\nSample Migrations, Springfield\n(C)Copyright Sample Corp 2004\nLCT client version: Beta 0.4",
				"About Linux Compatibility Tool", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Runs the open dialog. On approval it records filename and dir, gives the tree a fresh root,
	 * resets both text areas, checks for an existing report, and asks the controller for
	 * OPEN_EXECUTABLE. On cancel it does nothing.
	 */
	private void displayOpen() {
		// Working directory, used below for the report lookup.
		final File file2 = new File(".");
		// Show open dialog; this method does not return until the dialog is closed

		final int returnVal = jFileChooser1.showOpenDialog(this);
		// Handle open button action.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			final java.io.File fs = jFileChooser1.getSelectedFile();
			final String description = jFileChooser1.getTypeDescription(fs);
			// Stores the name only; the directory comes from the chooser's current directory, and
			// the header shows the two joined with "/".
			filename = jFileChooser1.getSelectedFile().getName();
			dir = jFileChooser1.getCurrentDirectory().toString();

			jTextField1.setText(dir + "/" + filename);
			// setRoot drops the whole previous tree, so warnings from an earlier run vanish until
			// the next CONSTRUCT_TREE event.
			root = new DefaultMutableTreeNode(filename);
			model.setRoot(root);

			if (fs != null) {
				processMenuItem.setEnabled(true);
				processButton.setEnabled(true);
				processButton.setBorder(new LineBorder(Color.gray, 2));
				try {

					// The areas are reset to one space, then the ready line is inserted at offset
					// 0, ahead of that space. The text ends up as "Ready To Process... ", a
					// newline, the space, then "name - description" and two newlines.
					jEditorPane1.setText(" ");
					jStatusPanel.setText(" ");
					jEditorPane1.insert("Ready To Process... " + "\n", 0);
					jEditorPane1.append(new String(filename + " - " + description + "\n\n"));

				} catch (final Exception e) {
					JOptionPane.showMessageDialog(null, e);

				}
			}

			// Same report lookup as in constructTree, so the report controls can be enabled before
			// processing if an older report exists.
			String nameWithPath = null;
			try {
				nameWithPath = file2.getCanonicalPath() + "/" + filename + ".report";
			} catch (java.io.IOException e1) {
			}
			final File file1 = new File(nameWithPath);
			if (file1.exists()) {
				reportButton.setEnabled(true);
				reportMenuItem.setEnabled(true);
				reportFileName = nameWithPath;
			}

			((LctController) getController()).operation("OPEN_EXECUTABLE");
		}
	}

	public String getDir() {
		return dir;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Changing filename also changes the report path that constructTree builds later.
	 */
	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Set by constructTree to the list it last turned into the tree.
	 */
	public ArrayList getWarningsList() {
		return warningsList;
	}

	public void setWarningsList(ArrayList warningsList) {
		this.warningsList = warningsList;
	}

	/**
	 * Null until constructTree or displayOpen finds an existing .report file.
	 */
	public String getReportFileName() {
		return reportFileName;
	}

	public void setReportFileName(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	/**
	 * Loads a help file from the doc folder under the directory named by the LCT system property;
	 * with LCT set to /opt/lct, "README" reads /opt/lct/doc/README. If the property is unset,
	 * string concatenation turns the null into the text "null" in the path.
	 */
	public void showFile(String filename) {
		String path = System.getProperty("LCT");
		String fn = path + "/doc" + "/" + filename;
		String s;

		File file1 = new File(fn);
		if (!file1.exists()) {
			// The notice is put at the start of the status area rather than appended.
			jStatusPanel.insert("README FILE DOES NOT EXIST", 0);

		}
		// Lines are read one at a time and each is appended with a newline after the area is reset
		// to a single space; read errors are swallowed, leaving whatever was appended so far.
		try (BufferedReader reader = new BufferedReader(new FileReader(file1))) {
			s = reader.readLine();
			jEditorPane1.setText(" ");
			while (s != null) {
				jEditorPane1.append(s + "\n");
				s = reader.readLine();
			}
			// Moving the caret to 0 scrolls the view back to the first line.
			jEditorPane1.setCaretPosition(0);

		} catch (final Exception e) {
		}
	}

	/**
	 * Shows a file given by full path in the text area, or puts a notice at the top of the status
	 * area and returns when the file is missing.
	 */
	public void displayFile(String filename) {
		String s;

		File file1 = new File(filename);
		if (!file1.exists()) {
			jStatusPanel.insert(filename + " FILE DOES NOT EXIST", 0);
			return; // no such file exists. so return
		}
		try (BufferedReader reader = new BufferedReader(new FileReader(file1))) {

			s = reader.readLine();
			jEditorPane1.setText(" ");
			while (s != null) {
				jEditorPane1.append(s + "\n");
				s = reader.readLine();
			}
			jEditorPane1.setCaretPosition(0);
		} catch (Exception e) {
		}

	}

	/**
	 * Adds one line of text to the end of the status area.
	 */
	public void displayTextOnStatus(String text) {
		jStatusPanel.append(text + "\n");
	}

	/**
	 * Replaces the text area's content with the given text, scrolled to the top.
	 */
	public void displayTextOnEditor(String text) {
		jEditorPane1.setText(" ");
		jEditorPane1.append(text + "\n");
		jEditorPane1.setCaretPosition(0);
	}

}
