/*
 * Editable view of the formulae base, using the creation mode of TableBaseModel, under a header
 * that shows the source file name and the formula count. mettreAJourInfoPanel rebuilds both the
 * labels and the table from the Problem, fitting the column widths to the column layout that the
 * CNF and group flags produce. The action methods pass the selected row indices to the matching
 * Problem mutator and repaint, without rebuilding the table model. Height is split between header
 * and table by fixed ratios.
 */
package gui;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

import model.Problem;

public class CreationBasePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private Problem probleme;
	private JPanel infosBasePanel;
	private JPanel tableBasePanel;
	/**
	 * Together with the table ratio this uses 97% of the height, e.g. 500 pixels give 75 for the
	 * header and 410 for the table.
	 */
	private static final double infosBasePanelHeightRatio = 0.15;
	private static final double tableBasePanelHeightRatio = 0.82;
	private JLabel fichierBaseLabel;
	private JLabel nbFormulesLabel;
	private static final String FICHIER_BASE = "Corresponding file: ";
	private static final String NB_FORMULES = "# formulae: ";
	private JTable baseTable;


	public CreationBasePanel(Problem probleme, int width, int height) {
		this.probleme = probleme;
		setPreferredSize(new Dimension(width, height));

		infosBasePanel = new JPanel();
		infosBasePanel.setLayout(new BoxLayout(infosBasePanel, BoxLayout.Y_AXIS));
		fichierBaseLabel = new JLabel(FICHIER_BASE);
		nbFormulesLabel = new JLabel(NB_FORMULES);

		infosBasePanel.setPreferredSize(new Dimension((int) (width * 0.98), (int) (height * infosBasePanelHeightRatio)));
		tableBasePanel = new JPanel();
		tableBasePanel.setPreferredSize(new Dimension((int) (width * 0.98), (int) (height * tableBasePanelHeightRatio)));

		add(infosBasePanel);
		add(tableBasePanel);
		mettreAJourInfoPanel();
	}

	public void mettreAJourInfoPanel() {
		// Both panels are refilled below (labels re-added, new scroll pane), so both must be
		// emptied first or their children would pile up.
		tableBasePanel.removeAll();
		infosBasePanel.removeAll();
		fichierBaseLabel.setText(FICHIER_BASE + probleme.getFormulaeBase().getOriginalFileName());
		nbFormulesLabel.setText(NB_FORMULES + probleme.getFormulae().size());
		// Creation mode gives 2, 3 or 4 columns depending on the CNF and group flags; each branch
		// below sets widths only for the columns that exist in its case.
		baseTable = new JTable(new TableBaseModel(probleme, true));
		TableColumnModel tableCol = baseTable.getColumnModel();
		tableCol.getColumn(0).setPreferredWidth(50);
		// These default widths are the only ones applied when neither flag is set (two columns);
		// 70 leaves the 50 of the id column plus some slack.
		tableCol.getColumn(1).setPreferredWidth((int) (tableBasePanel.getPreferredSize().getWidth() - 70));
		// One text field serves as editor for the group column; what is typed goes to
		// TableBaseModel.setValueAt, which parses it as a number.
		JTextField groupTextField = new JTextField();
		if (probleme.isDisplayCNF() && !probleme.isUseGroups()) {
			tableCol.getColumn(0).setPreferredWidth(50);
			// 250 is the 50 of the id column plus the 200 of the CNF column.
			tableCol.getColumn(1).setPreferredWidth((int) (tableBasePanel.getPreferredSize().getWidth() - 250));
			tableCol.getColumn(2).setPreferredWidth(200);
		} else if (probleme.isDisplayCNF() && probleme.isUseGroups()) {
			tableCol.getColumn(0).setPreferredWidth(50);
			// 350 covers id 50, CNF 200 and group 100: an 800-pixel panel leaves 450 for the
			// formula.
			tableCol.getColumn(1).setPreferredWidth((int) (tableBasePanel.getPreferredSize().getWidth() - 350));
			tableCol.getColumn(2).setPreferredWidth(200);
			tableCol.getColumn(3).setPreferredWidth(100);
			tableCol.getColumn(3).setCellEditor(new DefaultCellEditor(groupTextField));
		} else if (!probleme.isDisplayCNF() && probleme.isUseGroups()) {
			tableCol.getColumn(0).setPreferredWidth(50);
			tableCol.getColumn(1).setPreferredWidth((int) (tableBasePanel.getPreferredSize().getWidth() - 150));
			tableCol.getColumn(2).setPreferredWidth(100);
			// Without CNF the group column is column 2, not 3, so its editor is set here.
			tableCol.getColumn(2).setCellEditor(new DefaultCellEditor(groupTextField));
		}

		JScrollPane scrollPane = new JScrollPane(baseTable);
		baseTable.setFillsViewportHeight(true);
		int width = (int) (tableBasePanel.getPreferredSize().getWidth() * 0.98);
		int height = (int) (tableBasePanel.getPreferredSize().getHeight() * 0.95);
		scrollPane.setPreferredSize(new Dimension(width, height));

		tableBasePanel.add(scrollPane);

		infosBasePanel.add(fichierBaseLabel);
		infosBasePanel.add(nbFormulesLabel);
		// Repaints at once so the new labels and table show without waiting for a layout pass.
		infosBasePanel.paintAll(infosBasePanel.getGraphics());
		tableBasePanel.paintAll(tableBasePanel.getGraphics());


	}

	/**
	 * Row indices are passed as they appear in the view, straight to removeFormula.
	 */
	public void enleverFormules() {
		if(baseTable!=null) {
			int[] selectedLines = baseTable.getSelectedRows();
			probleme.removeFormula(selectedLines);

			tableBasePanel.paintAll(tableBasePanel.getGraphics());
		}
	}

	public void groupSelectedFormules() {
		if (baseTable != null) {
			int[] selectedLines = baseTable.getSelectedRows();
			probleme.groupFormulae(selectedLines);
			tableBasePanel.paintAll(tableBasePanel.getGraphics());
		}
	}

	public void ungroupSelectedFormules() {
		if (baseTable != null) {
			int[] selectedLines = baseTable.getSelectedRows();
			probleme.ungroupFormulae(selectedLines);
			tableBasePanel.paintAll(tableBasePanel.getGraphics());
		}
	}

	public void markAsConstraint() {
		if (baseTable != null) {
			int[] selectedLines = baseTable.getSelectedRows();
			probleme.markAsConstraint(selectedLines);
			tableBasePanel.paintAll(tableBasePanel.getGraphics());
		}
	}

	public void removeFromConstraint() {
		if (baseTable != null) {
			int[] selectedLines = baseTable.getSelectedRows();
			probleme.unmarkAsConstraint(selectedLines);
			tableBasePanel.paintAll(tableBasePanel.getGraphics());
		}
	}

	/**
	 * Returns the first selected row's index, or -1 before any table exists; an empty selection
	 * makes the index access throw.
	 */
	public int getNumFirstFormuleSelec() {
		if(baseTable != null) {
			int[] selectedLines = baseTable.getSelectedRows();
			return selectedLines[0];
		}
		return -1;
	}

	public JTable getBaseTable() {
		return baseTable;
	}

}
