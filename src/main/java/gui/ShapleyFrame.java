/*
 * Builds the main window: a tabbed pane whose three panels each get their own part of the Manager
 * model, all resting on one shared Problem, and shows the frame once the constructor has built it.
 */
package gui;

import gui.baseTab.NewBaseTabPanel;
import gui.conciliationTab.ConciliationTabPanel;
import gui.inferenceTab.InferenceTabPanel;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import model.Manager;

/**
 * The window of the program, with its Base, Inference and Conciliation tabs.
 */
public class ShapleyFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	/** size the tabs reckon with */
	public static Dimension dim = new Dimension(1000, 800);

	public ShapleyFrame(Manager manager) {
		super("Shapley");
		JTabbedPane tabs = new JTabbedPane();
		// The base panel works on the Problem itself and is also given this frame, while the other
		// two tabs get their managers.
		tabs.addTab("Base", new NewBaseTabPanel(manager.getProblem(), this));
		tabs.addTab("Inference", new InferenceTabPanel(manager.getManagerInference()));
		tabs.addTab("Conciliation", new ConciliationTabPanel(manager.getManagerConciliation()));
		getContentPane().add(tabs);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack sizes the frame from the tabs' preferred sizes, so it must come after the tabs are
		// added and before the frame is shown.
		pack();
		setVisible(true);
	}
}
