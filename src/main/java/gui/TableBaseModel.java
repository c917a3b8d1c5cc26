/*
 * Table model over the Problem's formulae base, in two modes chosen at construction. Creation mode
 * shows id, formula, an optional CNF column and an optional editable group column; display mode
 * shows id, formula and, with groups, a read-only group column. Column count, names, classes and
 * values all read the group and CNF flags on every call, so they stay consistent with one another
 * as long as each method keeps the same column order. An edit in the group column moves the
 * formula between groups of the Problem's partition.
 */
package gui;

import javax.swing.table.AbstractTableModel;

import model.PartitionAgent;
import model.Problem;
import model.logic.Formula;

public class TableBaseModel extends AbstractTableModel {

	private static final String GROUP = "Group";
	private static final String FORMULE = "Formula";
	private static final String NUMERO = "Id";
	private static final String CNF = "CNF";
	private static final long serialVersionUID = 1L;
	private Problem probleme;
	private boolean isModeCreation;
	
	public TableBaseModel(Problem probleme, boolean isModeCreation) {
		this.probleme = probleme;
		this.isModeCreation = isModeCreation;
	}
	
	public TableBaseModel(Problem probleme) {
		this(probleme, false);
	}

	@Override
	public int getColumnCount() {
		if(isModeCreation)
			return getColumnCountCreation();
		return getColumnCountAffichage();
	}
	
	/**
	 * Both flags give 4 columns, neither gives 2, and exactly one gives 3.
	 */
	public int getColumnCountCreation() {
		if(probleme.isUseGroups() && probleme.isDisplayCNF())
			return 4;
		if(!probleme.isUseGroups() && !probleme.isDisplayCNF())
			return 2;
		return 3;
	}
	/**
	 * Display mode ignores the CNF flag.
	 */
	public int getColumnCountAffichage() {
		if(probleme.isUseGroups())
			return 3;
		return 2;
	}

	@Override
	public int getRowCount() {
		return probleme.getFormulaeBase().getFormulae().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(isModeCreation)
			return getValueAtCreation(rowIndex, columnIndex);
		return getValueAtAffichage(rowIndex, columnIndex);
	}
	
	public Object getValueAtAffichage(int rowIndex, int columnIndex) {
		Formula f = probleme.getFormulaeBase().getFormulae().get(rowIndex);
		if (columnIndex == 0)
			return f.getId();
		if (columnIndex == 1)
			return f.getRepresentation();
		// only a CNF column shows the clauses: this mode has none, its column 2 is the group
		if (probleme.isDisplayCNF() && CNF.equals(getColumnName(columnIndex)))
			return f.getClauses();
		// With groups, column 2 here holds the group.
		if (probleme.isUseGroups() || columnIndex == 3)
			return f.getGroup();
		return null;
	}
	
	public Object getValueAtCreation(int rowIndex, int columnIndex) {
		Formula f = probleme.getFormulaeBase().getFormulae().get(rowIndex);
		if(columnIndex == 0)
			return f.getId();
		if(columnIndex == 1)
			return f.getRepresentation();
		// With CNF, column 2 is the CNF and column 3 the group; without CNF, column 2 is the
		// group.
		if(probleme.isDisplayCNF() && columnIndex == 2)
			return f.getClauses();
		if (probleme.isUseGroups() || columnIndex == 3)
			return f.getGroup();
		return null;
	}

	
	public String getColumnNameCreation(int col) {
		if(col == 0)
			return NUMERO;
		if(col == 1)
			return FORMULE;
		// Names follow the same order as getValueAtCreation, so any column beyond the CNF one is
		// the group.
		if(probleme.isDisplayCNF() && col == 2)
			return CNF;
		return GROUP;
	}

	public String getColumnNameAffichage(int col) {
		if(col == 0)
			return NUMERO;
		if(col == 1)
			return FORMULE;
		return GROUP;
	}

	
	@Override
	public String getColumnName(int col) {
		if(isModeCreation)
			return getColumnNameCreation(col);
		return getColumnNameAffichage(col);
	}

	@Override 
	public Class getColumnClass(int c) {
		// The group column is reported as Integer: it is column 3 in creation mode with both
		// flags, and column 2 with groups in any other case.
		if(probleme.isUseGroups() && probleme.isDisplayCNF() && c == 3)
			return Integer.class;
		if(probleme.isUseGroups() && !(isModeCreation && probleme.isDisplayCNF()) && c == 2)
			return Integer.class;
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Display mode is read-only; in creation mode only the group column can be edited.
		if(!isModeCreation)
			return false;
		if(probleme.isUseGroups() && probleme.isDisplayCNF() && col == 3)
			return true;
		if(probleme.isUseGroups() && !probleme.isDisplayCNF() && col == 2)
			return true;
		return false;
	}

	/**
	 * A group typed in the group column moves the formula into that group (0 = constraints, a
	 * group that does not exist yet makes a new one), then the groups are renumbered.
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		// Checking by name finds the group column whether it sits at index 2 or 3.
		if(!GROUP.equals(getColumnName(col)))
			return;
		int group;
		try {
			// Text is trimmed, so " 3 " becomes 3; anything that is not a number is ignored
			// without changing the formula.
			group = Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return;
		}
		Formula f = probleme.getFormulae().get(row);
		PartitionAgent partition = probleme.getPartition();
		if(group < 0 || group == f.getGroup())
			return;
		if(partition.getListeFormulaGroup(group) != null) {
			partition.addFormulaToGroup(f, group);
			f.setGroup(group);
		} else {
			// The formula is detached from its current group's list before being passed to
			// addFormula; its group number is not set in this branch.
			partition.getListeFormulaGroup(f.getGroup()).remove(f);
			partition.addFormula(f);
		}
		// Renumbering comes before the notification, so listeners see the final group numbers.
		partition.renumber();
		probleme.avertirBase();
	}
}
