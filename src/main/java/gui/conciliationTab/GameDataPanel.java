/*
 * Builds the "Data" area of the conciliation tab, with the initial base shown on the left and the
 * merge controls on the right. The left panel is an AffichageBasePanel built from the manager's
 * problem. The right panel holds two radio groups, one for choice operators and one for weakening
 * operators, each filled from the manager's lists, plus a Merge button. The radio listeners write
 * the chosen operator name back into the shared ManagerConciliation, and the button asks it to
 * compute a solution. Sub-panel sizes are fractions of this panel's preferred size, so the
 * constructor must set that size before creating them.
 */
package gui.conciliationTab;

import gui.AffichageBasePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import model.ManagerConciliation;
import model.conciliation.choice.ChoiceOperator;
import model.conciliation.weakening.WeakOperator;

import utils.Utils;

public class GameDataPanel extends JPanel {

	// ---------------------------------------------------------------
	// Propriétés
	// ---------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	/**
	 * Shared model: read for the operator lists and the current operators, and written by the
	 * radio and button listeners.
	 */
	private ManagerConciliation managerFusion;

	// panel pour représenter la base
	private AffichageBasePanel affichageBasePanel;

	// panel pour interagir
	private JPanel interactionBasePanel;

	// coefficients de taille pour le panel de représentation et d'interaction
	private static final double representationPanelWidthRatio = 0.6;
	/**
	 * The two width ratios add up to 0.95, so about 5% of the width is left as spacing between the
	 * west and east panels.
	 */
	private static final double interactionBasePanelWidthRatio = 0.35;

	// boutons
	private JButton fusionnerBouton;

	// noms pour les boutons
	private static final String FUSIONNER = "Merge";

	// listes de boutons radios
	private List<JRadioButton> listeOperateurChoix;
	/**
	 * Each list holds every radio button of its group so a listener can clear the others; no
	 * ButtonGroup is used.
	 */
	private List<JRadioButton> listeOperateurAffaiblissement;

	// ---------------------------------------------------------------
	// Constructeurs
	// ---------------------------------------------------------------
	/** construit le panel de gestion de la base **/
	public GameDataPanel(ManagerConciliation managerFusion, int width,
			int height) {

		// on initialise le modele
		this.managerFusion = managerFusion;

		// on créé le panneau
		this.setPreferredSize(new Dimension(width, height));

		// on modifie le nom du panel et celui de sa bordure
		this.setName("Data");
		this.setBorder(new CompoundBorder(new TitledBorder(null, this.getName(),
				TitledBorder.LEADING, TitledBorder.TOP), Utils.border5));
		// BorderLayout puts the base display to the WEST and the interaction panel to the EAST.
		this.setLayout(new BorderLayout());

		// on crée le panneau de représentation
		this.createAffichageBasePanel();
		// The name is set before the border because the TitledBorder takes its title from
		// getName().
		this.affichageBasePanel.setName("Initial base");
		this.affichageBasePanel.setBorder(new CompoundBorder(new TitledBorder(
				null, this.affichageBasePanel.getName(), TitledBorder.LEADING,
				TitledBorder.TOP), Utils.border5));

		// on crée le panneau d'interaction
		this.createInteractionPanel();

		// on ajoute les panels à la fenêtre
		this.add(this.affichageBasePanel, BorderLayout.WEST);
		this.add(this.interactionBasePanel, BorderLayout.EAST);

		// on met à jour les boutons de modification de la base
		this.mettreAJourBoutons();
	}

	// ---------------------------------------------------------------
	// Méthodes de création d'interface
	// ---------------------------------------------------------------
	/** créé le panneau qui permet de réprésenter la base **/
	public void createAffichageBasePanel() {
		// Depends on the preferred size set in the constructor. For example, a 1000 by 300 panel
		// gives a 600 by 285 display.
		int width = (int) (this.getPreferredSize().getWidth() * representationPanelWidthRatio);
		int height = (int) (this.getPreferredSize().getHeight() * 0.95);
		affichageBasePanel = new AffichageBasePanel(
				this.managerFusion.getProbleme(), width, height);
	}

	/** Créé le panneau qui permet interagir avec la base **/
	public void createInteractionPanel() {

		// Création du panel
		this.interactionBasePanel = new JPanel();
		this.interactionBasePanel.setLayout(new BorderLayout());
		int width = (int) (this.getPreferredSize().getWidth() * interactionBasePanelWidthRatio);
		int height = (int) (this.getPreferredSize().getHeight() * 0.95);
		this.interactionBasePanel.setPreferredSize(new Dimension(width, height));

		// panel opérateurs de choix
		this.listeOperateurChoix = new ArrayList<JRadioButton>();
		JPanel fonctionChoixPanel = new JPanel();
		int nbOperateursChoix = this.managerFusion.getListeChoiceOperator()
				.size();
		// One row per operator, in a single column. With zero operators, rows of 0 is still
		// accepted because the column count is 1.
		fonctionChoixPanel.setLayout(new GridLayout(nbOperateursChoix, 1, 10,
				10));
		for (ChoiceOperator op : this.managerFusion.getListeChoiceOperator()) {
			final JRadioButton radioButton = new JRadioButton(op.getName());
			// The button is preselected only when its name equals the manager's current operator
			// name. If no name matches, the group starts with nothing selected.
			if (radioButton.getText().equals(
					this.managerFusion.getChoiceOperator().getName()))
				radioButton.setSelected(true);
			radioButton.setToolTipText(op.getComment());
			radioButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					JRadioButton radioClicked = (JRadioButton) e.getSource();
					// Without a ButtonGroup, clicking a selected radio turns it off. The else
					// branch turns it back on, so a group that has a selection keeps exactly one.
					if (radioClicked.isSelected()) {
						for (JRadioButton r : listeOperateurChoix) {
							if (!r.equals(radioClicked))
								r.setSelected(false);
						}
						// The operator is passed by its display text, so the manager must resolve
						// operators by the same names getName() returns.
						GameDataPanel.this.managerFusion
								.setChoiceOperator(radioClicked.getText());
					} else {
						radioClicked.setSelected(true);
					}
				}
			});
			this.listeOperateurChoix.add(radioButton);
			fonctionChoixPanel.add(radioButton);
		}

		// panel pour les opérateurs d'affaiblissement
		this.listeOperateurAffaiblissement = new ArrayList<JRadioButton>();
		JPanel fonctionAffaiblissementPanel = new JPanel();
		int nbOperateursAffaiblissement = this.managerFusion
				.getListeWeakOperator().size();
		fonctionAffaiblissementPanel.setLayout(new GridLayout(
				nbOperateursAffaiblissement, 1, 10, 10));
		for (WeakOperator op : this.managerFusion.getListeWeakOperator()) {
			JRadioButton radioButton = new JRadioButton(op.getName());
			if (radioButton.getText().equals(
					this.managerFusion.getWeakOperator().getName()))
				radioButton.setSelected(true);
			radioButton.setToolTipText(op.getComment());
			radioButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					JRadioButton radioClicked = (JRadioButton) e.getSource();
					if (radioClicked.isSelected()) {
						for (JRadioButton r : listeOperateurAffaiblissement) {
							if (!r.equals(radioClicked))
								r.setSelected(false);
						}
						GameDataPanel.this.managerFusion
								.setWeakOperator(radioClicked.getText());
					} else {
						radioClicked.setSelected(true);
					}
				}
			});
			this.listeOperateurAffaiblissement.add(radioButton);
			fonctionAffaiblissementPanel.add(radioButton);
		}
		JPanel fusionBoutonPanel = new JPanel();

		int widthPetitPanel = (int) (width * 0.95);
		// The height is shared among as many rows as the longer operator list plus one for the
		// button. For example, a height of 200 with 3 choice and 2 weakening operators gives 200 /
		// 4 = 50.
		int heightPetitPanel = height
				/ (Math.max(nbOperateursAffaiblissement, nbOperateursChoix) + 1);
		Dimension dimension1 = new Dimension(widthPetitPanel,
				heightPetitPanel);
		// Each operator panel gets half of the reduced width minus 10. For example, a width of 350
		// gives 332, so each panel is 156 wide.
		Dimension dimension2 = new Dimension(widthPetitPanel / 2 - 10,
				heightPetitPanel);

		fonctionChoixPanel.setPreferredSize(dimension2);
		fonctionChoixPanel.setName("Choice");
		fonctionChoixPanel.setBorder(new CompoundBorder(new TitledBorder(null,
				fonctionChoixPanel.getName(), TitledBorder.LEADING,
				TitledBorder.TOP), Utils.border5));
		fonctionAffaiblissementPanel.setName("Weakening");
		fonctionAffaiblissementPanel.setBorder(new CompoundBorder(
				new TitledBorder(null,
						fonctionAffaiblissementPanel.getName(),
						TitledBorder.LEADING, TitledBorder.TOP), Utils.border5));
		fonctionAffaiblissementPanel.setPreferredSize(dimension2);
		fusionBoutonPanel.setPreferredSize(dimension1);

		fusionBoutonPanel.setLayout(new BorderLayout());
		this.fusionnerBouton = new JButton(FUSIONNER);
		this.fusionnerBouton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only starts the computation. The history and solution tables are refreshed when
				// the manager notifies its fusion observers, not here.
				GameDataPanel.this.managerFusion.calculeSolution();
			}
		});
		fusionBoutonPanel.add(this.fusionnerBouton, BorderLayout.SOUTH);

		this.interactionBasePanel.add(fonctionChoixPanel, BorderLayout.WEST);
		this.interactionBasePanel.add(fonctionAffaiblissementPanel,
				BorderLayout.EAST);
		this.interactionBasePanel.add(fusionBoutonPanel, BorderLayout.SOUTH);

	}

	// ---------------------------------------------------------------
	// Méthodes liées aux observateurs
	// ---------------------------------------------------------------
	/** Lorsque la base de clauses est mise à jour **/
	public void mettreAJourBaseClauses() {
		// A base change only repaints the interaction panel. The base display and the radio lists
		// built at construction are not rebuilt.
		this.mettreAJourBoutons();
	}

	/** lorsque le status des boutons change **/
	public void mettreAJourBoutons() {
		this.interactionBasePanel.paintAll(this.interactionBasePanel
				.getGraphics());
	}
}
