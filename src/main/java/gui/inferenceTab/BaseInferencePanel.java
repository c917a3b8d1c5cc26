package gui.inferenceTab;

import gui.AffichageBasePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import model.ManagerInference;
import model.inference.fromListFormulae.InferenceOperator;
import model.logic.FormulaeBase;

import utils.Utils;

/**
 * Panel composé de deux sous panels de même hauteur : l'un qui affiche la base, l'autre qui contient le choix
 * de l'opérateur d'inférence et le bouton de calcul
 */
public class BaseInferencePanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private ManagerInference managerInference;

  // Partie haute : une panel avec la base et les boutons pour interagir
  // avec la base
  private AffichageBasePanel affichageBasePanel;
  private JPanel interactionBasePanel;


  // Dimensions des différents panels
  private static final double representationPanelWidthRatio = 0.7;
  private static final double interactionBasePanelWidthRatio = 0.25;

  // Boutons pour choisir l'opérateur de calcul
  private List<JRadioButton> valeurRadioButtons;

  // Bouton pour lancer le calcul des valeurs de stratification.
  private JButton	computeStratifiedBase;
  private final static String COMPUTE_STRATIFIED_BASE = "Compute stratified base";


  /**
   * Construit le panel de la base de croyance
   *
   * @param managerInference gestionnaire de l'inférence
   * @param width largeur
   * @param height hauteur
   */
  public BaseInferencePanel(ManagerInference managerInference, int width, int height)
  {
    this.managerInference = managerInference;
    // The preferred size must be set before the sub panels are created, because both size
    // themselves from getPreferredSize. mettreAJourBoutons must run last, since it uses the
    // compute button and the right panel that createInteractionPanel builds.
    setPreferredSize(new Dimension(width, height));
    setName("Belief base");
    setBorder(new CompoundBorder(new TitledBorder(null, getName(),
			TitledBorder.LEFT, TitledBorder.TOP), Utils.border5)); 
    setLayout(new BorderLayout());
    // Créer les différents panels
    createAffichagePanel();
    createInteractionPanel();
    // Incorporer les panels au panel principal
    add(affichageBasePanel, BorderLayout.WEST);
    add(interactionBasePanel, BorderLayout.EAST);
    // Mettre à jour les boutons en fonction de la base de croyance
    mettreAJourBoutons();
  }


  /**
   * Retourner la base de croyance, i.e. la base de clauses sur laquelle est créé le panel
   * 
   * @return La base de croyance
   */
  public FormulaeBase getBaseClauses()
  {
    return managerInference.getProblem().getFormulaeBase();
  }


  /**
   * En charge de créer le panel à gauche, qui va contenir la base de croyance
   */
  public void createAffichagePanel()
  {
    // The left panel takes 70% of the width and the right one 25%, leaving 5% for borders. A
    // 1000-pixel panel gives 700 and 250, and both heights are 95% of the panel height.
    int width = (int)(getPreferredSize().getWidth()*representationPanelWidthRatio);
    int height = (int)(getPreferredSize().getHeight()*0.95);
    affichageBasePanel = new AffichageBasePanel(managerInference.getProblem(), width, height);
  }


  /**
   * En charge de créer le panel de droite : choix de l'opérateur d'inférence et calcul de la base stratifiée
   */
  public void createInteractionPanel()
  {
    // Panel qui va contenir le choix de l'opérateur et le bouton de calcul
    interactionBasePanel = new JPanel();
    interactionBasePanel.setLayout(new BoxLayout(interactionBasePanel, BoxLayout.Y_AXIS));
    // Divisé en deux panels : un qui donne l'operator d'inférence, un autre avec le bouton pour calculer les valeurs de Shapley
    int width = (int)(getPreferredSize().getWidth()*interactionBasePanelWidthRatio);
    int height = (int)(getPreferredSize().getHeight()*0.95);
    interactionBasePanel.setPreferredSize(new Dimension(width,height));
    // Des sous panels : choisir l'inference operator et le bouton compute stratified base
    JPanel optionsInference = new JPanel();
    JPanel computeStratifiedBasePanel = new JPanel();
    // Configuration des sous panel
    // Taille
    int widthPetitPanel = (int) (width*0.95);
    int heightPetitPanel = (int) (height/2.0);
  	
    optionsInference.setMinimumSize(new Dimension( widthPetitPanel,heightPetitPanel ));
    optionsInference.setMaximumSize(new Dimension( widthPetitPanel,heightPetitPanel )); 
    optionsInference.setLayout( new BoxLayout(optionsInference, BoxLayout.Y_AXIS) ); 
    optionsInference.setName("Inference operator");
    optionsInference.setBorder(new CompoundBorder(new TitledBorder(null, optionsInference.getName(),
			  TitledBorder.LEFT, TitledBorder.TOP), Utils.border5)); 
    
    // Choix de l'operator d'inference
    valeurRadioButtons = new ArrayList<JRadioButton>();
    JPanel inferenceChoicePanel = new JPanel();
    int nbOperateursInference = managerInference.getListeInferenceOperator().size();
    // There is one grid row per operator, with 10 pixels between rows. A count of zero rows is
    // accepted because the column count is 1.
    inferenceChoicePanel.setLayout(new GridLayout(nbOperateursInference ,1, 10, 10));
    for (InferenceOperator op : managerInference.getListeInferenceOperator())
    {
      JRadioButton radioButton = new JRadioButton(op.getName());
      // The operator the manager currently holds starts selected. The match is on the displayed
      // name, so two operators sharing a name would both start selected.
      if (radioButton.getText().equals(managerInference.getInferenceOperator().getName())) {
    	 radioButton.setSelected(true); 
      }
      radioButton.setToolTipText(op.getComment());
      // No ButtonGroup is used, so this listener keeps the choice exclusive itself. Selecting a
      // button clears all the others, and clicking the selected button again re-selects it, so it
      // cannot be turned off. The manager receives the operator by its name.
      radioButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          JRadioButton radioClicked = (JRadioButton)e.getSource();
          if (radioClicked.isSelected()) {
            for (JRadioButton r : valeurRadioButtons) {
              if (!r.equals(radioClicked)) {
                r.setSelected(false);
              }
            }
            managerInference.setInferenceOperator(radioClicked.getText());
          } else {
            radioClicked.setSelected(true);
          }
        }
      }); 
      valeurRadioButtons.add(radioButton);
      inferenceChoicePanel.add(radioButton); 
    }
    optionsInference.add(inferenceChoicePanel);
    // Bouton de calcul
    computeStratifiedBasePanel.setPreferredSize(new Dimension( widthPetitPanel,heightPetitPanel ));
  	computeStratifiedBasePanel.setLayout( new BoxLayout(computeStratifiedBasePanel, BoxLayout.Y_AXIS) );
    computeStratifiedBase = new JButton(COMPUTE_STRATIFIED_BASE);
    // This button runs the Shapley value computation on the problem. A failed computation is
    // told to the user and leaves this panel as it was.
    computeStratifiedBase.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        try {
          managerInference.getProblem().computeShapleyValues();
        } catch (Exception ex) {
          System.out.println(ex.getMessage());
          ex.printStackTrace();
          JOptionPane.showMessageDialog(computeStratifiedBase, "The computation failed: " + ex.getMessage());
        }
      }
    });
    computeStratifiedBasePanel.add(computeStratifiedBase);
    // Afficher les panels dans le panel principal
    interactionBasePanel.add(optionsInference);
    interactionBasePanel.add(computeStratifiedBasePanel);	
  }


  /**
   * Mettre à jour la base de claues et les boutons
   */
  public void mettreAJourBaseClauses()
  {
    // The problem is fetched again from the manager, so the display follows whichever problem the
    // manager currently holds.
    affichageBasePanel.setProbleme(managerInference.getProblem());
    affichageBasePanel.mettreAJourPanel();
    mettreAJourBoutons();
  }


  /**
   * Activer ou désactiver les boutons selon l'état de la base de clauses
   */
  public void mettreAJourBoutons()
  {
    // Si la base de clauses est vide, on ne pourra pas calculer les valeurs de Shapley
    if (managerInference.getProblem().isBaseEmpty()) {
      // An empty base leaves nothing to compute, so the button stays disabled until the base holds
      // formulae.
      computeStratifiedBase.setEnabled(false);
    }
    else {
      computeStratifiedBase.setEnabled(true);
    }
    // Painting with the panel's own Graphics redraws the buttons at once, rather than waiting for
    // a scheduled repaint.
    interactionBasePanel.paintAll(interactionBasePanel.getGraphics());
  }
  
  /**
   * Aucune sélection n'est faite dans ce panel.
   * @param formulesIndex indices des formules
   */
  public void selectionnerFormules(int[] formulesIndex) {
  }
}
