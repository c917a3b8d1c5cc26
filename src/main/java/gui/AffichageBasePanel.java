/*
 * Shows the formulae base in a read-only table, using the display mode of TableBaseModel.
 * mettreAJourPanel rebuilds the whole table from the current Problem on each call, with two
 * columns (id, formula) or three when groups are used. setProbleme only swaps the reference, so
 * mettreAJourPanel must follow for the new problem to show.
 */
package gui;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import model.Problem;

public class AffichageBasePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private Problem probleme;
	private JPanel tableBasePanel;
	private JTable baseTable;


	public AffichageBasePanel(Problem probleme, int width, int height) {
		this.probleme = probleme;
		tableBasePanel = new JPanel();
		tableBasePanel.setPreferredSize(new Dimension(width, height));
		add(tableBasePanel);
		mettreAJourPanel();
	}

	public void mettreAJourPanel() {
		// Each call adds a fresh scroll pane; clearing first keeps old tables from piling up.
		tableBasePanel.removeAll();
		baseTable = new JTable(new TableBaseModel(probleme));
		TableColumnModel tableCol = baseTable.getColumnModel();

		if (probleme.isUseGroups()) {
			tableCol.getColumn(0).setPreferredWidth(50);
			// The 150 taken off is the 50 of the id column plus the 100 of the group column: a
			// 600-pixel panel leaves 450 for the formula.
			tableCol.getColumn(1).setPreferredWidth((int) (tableBasePanel.getPreferredSize().getWidth() - 150));
			tableCol.getColumn(2).setPreferredWidth(100);
		} else {
			tableCol.getColumn(0).setPreferredWidth(50);
			tableCol.getColumn(1).setPreferredWidth((int) (tableBasePanel.getPreferredSize().getWidth() - 50));
		}

		JScrollPane scrollPane = new JScrollPane(baseTable);
		baseTable.setFillsViewportHeight(true);
		// The scroll pane keeps small margins: a 600x400 panel gives 588x380.
		int width = (int) (tableBasePanel.getPreferredSize().getWidth() * 0.98);
		int height = (int) (tableBasePanel.getPreferredSize().getHeight() * 0.95);
		scrollPane.setPreferredSize(new Dimension(width, height));
		tableBasePanel.add(scrollPane);
		tableBasePanel.paintAll(tableBasePanel.getGraphics());
	}
	
	/**
	 * Gives the first selected row's view index, or -1 before any table exists; with no selected
	 * row the empty array makes the index access throw.
	 */
	public int getNumClauseSelec() {
		if(baseTable != null) {
			int[] selectedLines = baseTable.getSelectedRows();
			return selectedLines[0];
		}
		return -1;
	}



	public JTable getBaseTable() {
		return baseTable;
	}
	
	/**
	 * Does not rebuild the table; call mettreAJourPanel afterwards.
	 */
	public void setProbleme(Problem probleme) {
		this.probleme = probleme;
	}

}
