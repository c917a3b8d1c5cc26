/*
 * Serves a three-column Swing table (id, formula or group, Shapley value) that reads the problem
 * again on every call, so it holds no copy of the data. A flag set at construction picks the mode:
 * one row per formula of the base, or one row per group of the problem's partition. Row count and
 * cell values both dispatch on that flag.
 */
package gui.inferenceTab;

import java.text.DecimalFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import model.Problem;
import model.logic.Formula;

/**
 * Modèle de table affichant les formules ou les groupes du problème avec leur valeur de Shapley
 */
public class StratifiedBaseTableModel extends AbstractTableModel {

  private static final long serialVersionUID = 1L;

  // Un modèle est lié à un problème
  private boolean isGroupDisplay;
  private Problem probleme;

  // Affichages des valeurs de Shapley décimalisées
  public static final DecimalFormat df = new DecimalFormat("#.###");

  public StratifiedBaseTableModel(Problem probleme, boolean isGroupDisplay)
  {
	this.probleme = probleme;
    this.isGroupDisplay = isGroupDisplay;
  }
  
  /**
   * Defaults to one row per formula.
   */
  public StratifiedBaseTableModel(Problem probleme)
  {
	  this(probleme,false);
  }

  @Override
  public int getColumnCount()
  {
    return 3;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    if (isGroupDisplay) {
      return getValueAtGroup(rowIndex, columnIndex);
    }
    return getValueAtFormula(rowIndex, columnIndex);
    
  }
  
  public Object getValueAtFormula(int rowIndex, int columnIndex) {
	    Formula f = probleme.getFormulaeBase().getFormulae().get(rowIndex);
	    if (columnIndex == 0) {
	      // The id column shows the formula's own id, not the row index.
	      return f.getId();
	    } else if (columnIndex == 1) {
	      return f.getRepresentation();
	    } else if (columnIndex == 2) {
	      return df.format(f.getShapleyValue());
	    }
	    return null;
  }
  
  
  public Object getValueAtGroup(int rowIndex, int columnIndex) {
	  List<Formula> l = probleme.getPartition().getListeFormulaGroup(rowIndex);
	  if (columnIndex == 0) {
		  // Groups have no id of their own, so the row index stands in that column.
		  return rowIndex;
	    } else if (columnIndex == 1) {
	      return l;
	    } else if (columnIndex == 2) {
	      // Recomputed each time the cell is painted.
	      return df.format(probleme.computeShapleyValueSet(l));
	    }
	    return null;
  }


  @Override
  public String getColumnName(int col)
  {
    if (col == 0) {
      return "Id";
    }
    if (col == 1 && isGroupDisplay) {
      return "Group";
    }
    if (col == 1) {
      return "Formula";
    }
    if (col == 2) {
      return "Shapley value";
    }
    return "";
  }

  @Override
  public int getRowCount()
  {
	// Si l'affichage est lié aux groupes
    if (isGroupDisplay) {
    	return probleme.getPartition().getNbGroups();
    } else {
    	return probleme.getFormulaeBase().getFormulae().size();
    }
  }

}
