package gui.conciliationTab;

import gui.TableBaseModel;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import model.ManagerConciliation;

import utils.Utils;

/**
 * Lower half of the tab. A history text area sits on the left and a solution table on the right.
 * Both are rebuilt on each merge and emptied by reinitialiser.
 */
public class GameCalculPanel extends JPanel {

	// ------------------------------------------------------------------------------
	// Propriétés
	// -------------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;
	// modèle
	private ManagerConciliation managerFusion;

	// panels pour l'affichage des résultats
	private JPanel solutionPanel;
	private JPanel historiquePanel;
	private JLabel nbMUSesLabel;

	// ------------------------------------------------------------------------------
	// Contantes
	// -------------------------------------------------------------------------------
	// noms des panels
	private static final String NB_MUSES = "Number of MUSes";

	// coefficients de tailles pour les différents panels
	private static final double shapleyPanelWidthRatio = 0.50;
	/**
	 * The two widths add up to 95% of this panel, which leaves room for the gaps the default
	 * FlowLayout puts between them.
	 */
	private static final double musesPanelWidthRatio = 0.45;

	// ------------------------------------------------------------------------------
	// Constructeurs
	// -------------------------------------------------------------------------------
	public GameCalculPanel(ManagerConciliation managerFusion, int width,
			int height) {

		// on initialise le modèle
		this.managerFusion = managerFusion;
		// On crée l'interface
		this.setPreferredSize(new Dimension(width, height));
		// Both create methods read this panel's preferred size, so it must be set before they run.
		createHistoriquePanel();
		createSolutionPanel();
		// on ajoute les panels à la fenêtre
		this.add(this.historiquePanel);
		this.add(this.solutionPanel);
	}

	// ------------------------------------------------------------------------------
	// Méthodes de création de l'interface
	// -------------------------------------------------------------------------------
	/**
	 * Créé le panneau qui permet de représenter les historiques de fusion de
	 * clauses
	 */
	public void createHistoriquePanel() {
		// nom et bordure
		this.historiquePanel = new JPanel();
		this.historiquePanel.setName("History");
		this.historiquePanel.setBorder(new CompoundBorder(new TitledBorder(null,
				this.historiquePanel.getName(), TitledBorder.LEADING,
				TitledBorder.TOP), Utils.border5));
		// taille
		int width = (int) (this.getPreferredSize().getWidth() * musesPanelWidthRatio);
		int height = (int) (this.getPreferredSize().getHeight() * 0.95);
		this.historiquePanel.setPreferredSize(new Dimension(width, height));
		// layout vertical
		this.historiquePanel.setLayout(new BoxLayout(this.historiquePanel,
				BoxLayout.Y_AXIS));
	}

	/** Créé le panneau qui permet de représenter la solution de fusion de clauses **/
	public void createSolutionPanel() {
		// nom et bordure
		this.solutionPanel = new JPanel();
		this.solutionPanel.setName("Solution");
		this.solutionPanel.setBorder(new CompoundBorder(new TitledBorder(null,
				this.solutionPanel.getName(), TitledBorder.LEADING,
				TitledBorder.TOP), Utils.border5));
		// taille
		int width = (int) (this.getPreferredSize().getWidth() * shapleyPanelWidthRatio);
		int height = (int) (this.getPreferredSize().getHeight() * 0.95);
		this.solutionPanel.setPreferredSize(new Dimension(width, height));
		// layout vertical
		this.solutionPanel.setLayout(new BoxLayout(this.solutionPanel,
				BoxLayout.Y_AXIS));
	}

	// ------------------------------------------------------------------------------
	// Méthodes de mise à jour
	// -------------------------------------------------------------------------------
	/** mettre à jour la solution **/
	public void mettreAJourSolutionTable() {
		// Old content is removed first so that repeated merges replace the table instead of
		// stacking new ones.
		this.solutionPanel.removeAll();
		JTable solutionTable = new JTable(new TableBaseModel(
				this.managerFusion.getMergingGame().getProblem()));
		int width = (int) (this.solutionPanel.getPreferredSize().getWidth() * 0.9);
		int height = (int) (this.solutionPanel.getPreferredSize().getHeight() * 0.9);
		TableColumnModel tableCol = solutionTable.getColumnModel();
		// Columns get 10% and 75% of 90% of the panel width. For a 400-wide panel, width is 360,
		// giving 36 and 270. The table model must have at least two columns.
		tableCol.getColumn(0).setPreferredWidth(
				(int) (width * 0.10));
		tableCol.getColumn(1).setPreferredWidth(
				(int) (width * 0.75));
		JScrollPane scrollPane = new JScrollPane(solutionTable);
		// The table stretches to the scroll pane height even when it has only a few rows.
		solutionTable.setFillsViewportHeight(true);
		scrollPane.setPreferredSize(new Dimension(width, height));
		this.solutionPanel.add(scrollPane);
		// the new scroll pane is laid out before it is drawn
		this.solutionPanel.validate();
		// paintAll with getGraphics draws immediately instead of scheduling a repaint.
		this.solutionPanel.paintAll(this.solutionPanel.getGraphics());
	}

	/** mettre à jour l'historique **/
	public void mettreAJourHistoriqueTable() {
		// The previous text area is dropped so that only the latest history is shown.
		this.historiquePanel.removeAll();
		JTextArea textArea = new JTextArea();
		textArea.setText(this.managerFusion.getMergingGame()
				.getJoliHistorique());
		JScrollPane scrollPane = new JScrollPane(textArea);
		this.historiquePanel.add(scrollPane);
		this.historiquePanel.validate();
		this.historiquePanel.paintAll(this.historiquePanel.getGraphics());
		this.historiquePanel.paintAll(this.historiquePanel.getGraphics());
	}

	/** réinitialiser **/
	public void reinitialiser() {
		// Both panels stay empty until the next merge refills them.
		this.historiquePanel.removeAll();
		this.solutionPanel.removeAll();
		this.historiquePanel.paintAll(this.historiquePanel.getGraphics());
		this.solutionPanel.paintAll(this.solutionPanel.getGraphics());
	}
}
