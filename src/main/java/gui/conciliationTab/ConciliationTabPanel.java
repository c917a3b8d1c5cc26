package gui.conciliationTab;

import gui.ShapleyFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import model.ManagerConciliation;

import observer.ObservateurBase;
import observer.ObservateurFusion;

/**
 * Tab that shows the base and the merge controls in its upper half and the merge history and
 * solution in its lower half. It observes the manager for both merge results and base changes.
 */
public class ConciliationTabPanel extends JPanel implements
		ObservateurFusion, ObservateurBase {
	// ---------------------------------------------------------------
	// Propriétés
	// ---------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	// Modèle
	private ManagerConciliation managerFusion;

	// Panneau principal
	private JPanel principalPanel;

	// Panneau principaux pour représenter la base et pour l'interaction
	private GameDataPanel gameDataPanel;
	private GameCalculPanel gameCalculPanel;

	// coefficient de taille pour le panneau gereanl
	private static final double principalPanelWidthRatio = 0.8;
	private static final double principalPanelHeightRatio = 0.8;

	// coefficient de taille pour les panneaux de selection et d'affichage
	private static final double gameDataPanelHeightRatio = 0.49;
	private static final double gameCalculPanelHeightRatio = 0.49;

	// ---------------------------------------------------------------
	// Constructeurs
	// ---------------------------------------------------------------
	/** construit un TabPanel à partir d'un modele **/
	public ConciliationTabPanel(ManagerConciliation managerFusion) {

		// The panels are built before this tab registers as an observer. Both update methods call
		// into gameDataPanel and gameCalculPanel, so they must exist before any notification
		// arrives.
		super();
		// on initialise le modele
		this.managerFusion = managerFusion;

		// création de l'interface
		createPanelPrincipal();

		// on l'enregistre comme observateur
		this.managerFusion.ajouterObservateurFusion(this);
		this.managerFusion.ajouterObservateurBase(this);

		// on ajoute le panneau principal au tabPanel
		this.add(this.principalPanel);
	}

	// ---------------------------------------------------------------
	// Méthodes de création interface
	// ---------------------------------------------------------------
	/** créé le panneau principal **/
	public void createPanelPrincipal() {

		// initialisation du panneau principal
		this.principalPanel = new JPanel(new BorderLayout());
		// The panel takes 80% of ShapleyFrame.dim in each direction, so a 1000x800 dim gives
		// 800x640. The child panels size themselves from this value, so it must be set before they
		// are created.
		this.principalPanel.setPreferredSize(new Dimension(
				(int) (ShapleyFrame.dim.width * principalPanelWidthRatio),
				(int) (ShapleyFrame.dim.height * principalPanelHeightRatio)));

		// on créé les panneaux de gestion de la base et de l'interaction
		this.createGameDataPanel();
		this.createGameCalculPanel();

		// on les ajoute au panneau principal
		this.principalPanel.add(this.gameDataPanel, BorderLayout.NORTH);
		this.principalPanel.add(this.gameCalculPanel, BorderLayout.SOUTH);
	}

	/** créé le panneau de gestion de la base **/
	public void createGameDataPanel() {

		// Both halves take 49% of the principal height, so 640 gives (int) 313.6 = 313 each. The
		// cast truncates.
		int width = (int) this.principalPanel.getPreferredSize().getWidth();
		int height = (int) (this.principalPanel.getPreferredSize().getHeight() * gameDataPanelHeightRatio);
		this.gameDataPanel = new GameDataPanel(this.managerFusion, width,
				height);
	}

	/** créé le panneau d'interaction avec les joueurs **/
	public void createGameCalculPanel() {

		int width = (int) this.principalPanel.getPreferredSize().getWidth();
		int height = (int) (this.principalPanel.getPreferredSize().getHeight() * gameCalculPanelHeightRatio);
		this.gameCalculPanel = new GameCalculPanel(this.managerFusion, width,
				height);
	}

	// ---------------------------------------------------------------
	// Méthodes de mise à jour
	// ---------------------------------------------------------------

	/** mise à jour lorsque la solution de fusion est recalculée **/
	@Override
	public void miseAJourFusion() {

		// The history and the solution are rebuilt from the manager's merging game, then the whole
		// lower panel is painted at once.
		this.gameCalculPanel.mettreAJourHistoriqueTable();
		this.gameCalculPanel.mettreAJourSolutionTable();
		this.gameCalculPanel.paintAll(this.gameCalculPanel.getGraphics());
	}

	/** mise à jour de la base **/
	@Override
	public void updateBase() {
		// A base change empties the history and solution panels, so results computed before the
		// change stop being shown.
		this.gameDataPanel.mettreAJourBaseClauses();
		this.gameCalculPanel.reinitialiser();
	}
}
