package gui.inferenceTab;

import gui.inferenceTab.StratifiedBaseTableModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import model.ManagerInference;
import model.logic.FormulaeBase;

import utils.Utils;

/**
 * Panel du bas
 * En charge d'afficher les valeurs de Shapley ainsi que la valeur d'inférence demandée par
 * l'utilisateur,
 */
public class CalculInferencePanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private ManagerInference managerInference;

  // 2 sous panels, l'une sur Shapley l'autre pour l'inférence
  private JPanel shapleyPanel;
  private JPanel entailPanel;

  // Dimensions des sous panels
  private static final double shapleyPanelWidthRatio = 0.5;
  private static final double entailPanelWidthRatio = 0.45;

  
  private JLabel shapleyMaxLabel;
  // Attributs qui permettent d'afficher inférence
  private JLabel formulaLabel;
  private JLabel answerLabel;
  private JTextField formulaField;
  private JButton isThisFormulaEntailedButton;
  private final static String FORMULA = "Formula";
  private final static String IS_THIS_FORMULA_ENTAILED = "Is this formula entailed ?";
  private final static String THE_FORMULA = "The formula";
  private final static String CAN_BE_ENTAILED = "can be entailed";
  private final static String CANNOT_BE_ENTAILED = "cannot be entailed";
  private JPanel answerPanel;

  private final static String VAL_MAX_SHAPLEY = "Base Shapley value : ";

  // Le tableau avec les valeurs de Shapley
  private JTable shapleyTable;

  public CalculInferencePanel(ManagerInference managerInference, int width, int height)
  {
    this.managerInference = managerInference;
    // This must be set first, because both sub panels size themselves from it. The Shapley panel
    // takes 50% of the width and the entailment panel 45%, so 1000 pixels gives 500 and 450.
    setPreferredSize(new Dimension(width, height));
    // Créer les deux grands panels
    createShapleyPanel();
    createEntailPanel();
    // Afficher les deux grands panels dans le grand panel principal
    add(shapleyPanel);
    add(entailPanel);
  }


  /**
   * Retourner la base de clauses, pour être sûr d'agir directement sur le bon objet
   * @return La base de clauses
   */
  public FormulaeBase getBaseFormules()
  {
    return managerInference.getProblem().getFormulaeBase();
  }


  /**
   * Participe à la configuration et à la création du sous panel qui va contenir la table avec les valeurs de shapley
   * C'est sur la partie de gauche
   */
  public void createShapleyPanel()
  {
    shapleyPanel = new JPanel();
    shapleyPanel.setName("Stratified Base");
    shapleyPanel.setBorder(new CompoundBorder(new TitledBorder(null, shapleyPanel.getName(), 
    			  TitledBorder.LEFT,TitledBorder.TOP), Utils.border5));
    int width = (int) (getPreferredSize().getWidth()*shapleyPanelWidthRatio);
    int height = (int) (getPreferredSize().getHeight()*0.95);
    shapleyPanel.setPreferredSize(new Dimension(width, height));
    shapleyPanel.setLayout(new BoxLayout(shapleyPanel, BoxLayout.Y_AXIS));
  }


  /**
   * Créer une nouvelle table, plus précisemment un nouveau modèle et mettre à jour la table, en tenant compte des dimensions
   */
  public void mettreAJourShapleyTable()
  {
	// The panel is emptied first, so each call replaces the previous table instead of adding
	// another one below it.
	shapleyPanel.removeAll();
	// Panel qui contient le label de la valeur maximale de Shapley. Transparent
	JPanel tempPanel = new JPanel();
	tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.Y_AXIS));
	// Créer le bon label qui indique la valeur maximale de Shapley
	shapleyMaxLabel = new JLabel(VAL_MAX_SHAPLEY+StratifiedBaseTableModel.df.format(managerInference.getProblem().computeShapleyValueSet()));
	tempPanel.add(shapleyMaxLabel);
	int widthtemp = (int) (shapleyPanel.getPreferredSize().getWidth()*0.9);
    int heighttemp = (int) (shapleyPanel.getPreferredSize().getHeight()*0.1);
	tempPanel.setPreferredSize(new Dimension(widthtemp,heighttemp));
	
	// Créer la table scrollable
	shapleyTable = new JTable (new StratifiedBaseTableModel(managerInference.getProblem(), false));
	// Définir les dimensions de la table : 10% du tab sert pour le label
	int width = (int) (shapleyPanel.getPreferredSize().getWidth()*0.9);
	int height = (int) (shapleyPanel.getPreferredSize().getHeight()*0.9);
    // With groups, the scroll pane gets 45% of the height instead of 90%. A 400-pixel panel gives
    // 180 pixels rather than 360.
    if (managerInference.getProblem().isUseGroups()) {
      height = (int) (shapleyPanel.getPreferredSize().getHeight()*0.45);
	}
    // Largeur des différentes colonnes
	TableColumnModel tableCol = shapleyTable.getColumnModel();
	// The three columns get 10%, 75% and 20% of the width. getColumn fails if the model has fewer
	// than three columns.
	tableCol.getColumn(0).setPreferredWidth((int) (width*0.1));
	tableCol.getColumn(1).setPreferredWidth((int) (width*0.75));
	tableCol.getColumn(2).setPreferredWidth((int) (width*0.2));
	JScrollPane scrollPane = new JScrollPane(shapleyTable);
	// This lets the table cover the whole viewport even when it has only a few rows.
	shapleyTable.setFillsViewportHeight(true);
	scrollPane.setPreferredSize(new Dimension(width,height));
	// Afficher les différents objets
	shapleyPanel.add(tempPanel);
	shapleyPanel.add(scrollPane);
	shapleyPanel.validate();
	shapleyPanel.paintAll(shapleyPanel.getGraphics());
  }


  /**
   * Construit l'interface qui va permettre de poser les entailment query : la query et le bouton à click pour valider
   * Ajout d'un actionListener au bouton isThisFormulaEntailedButton
   */
  public void createEntailPanel()
  {
    entailPanel = new JPanel();
    entailPanel.setName("Entailment");
    entailPanel.setBorder(new CompoundBorder(new TitledBorder(null, entailPanel.getName(),
    			 TitledBorder.LEFT,TitledBorder.TOP), Utils.border5));
    int width = (int) (getPreferredSize().getWidth()*entailPanelWidthRatio);
    int height = (int) (getPreferredSize().getHeight()*0.95);

    // Construire les différentes composantes
    formulaLabel = new JLabel("Formula:");
    formulaField = new JTextField(20);
    isThisFormulaEntailedButton = new JButton(IS_THIS_FORMULA_ENTAILED);
    answerLabel = new JLabel(""); // Les réponses seront affichées ici
    answerPanel = new JPanel();

    JPanel tmpPanel = new JPanel();
    tmpPanel.add(formulaLabel);
    tmpPanel.add(formulaField);
    entailPanel.add(tmpPanel);
    answerPanel.add(isThisFormulaEntailedButton);
    answerPanel.add(answerLabel);
    entailPanel.add(answerPanel);
    isThisFormulaEntailedButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
        // La question
        String formula = formulaField.getText().trim();
        // An empty query has no formula to ask about
        if (formula.length() == 0)
          return;
        // The query must end with a semicolon before it reaches the manager. One is appended when
        // missing, so "a & b" becomes "a & b;".
        char semicol = (';');
        if ( formula.charAt(formula.length()-1) != semicol ) {
        formula+=";";
        }	
        // On demande au manager de calculer pour nous !
        String answerS = managerInference.calculeSolution( formula );
        // The manager's answer is read as "boolean,formula". t[0] is parsed by Boolean, so
        // anything other than "true" in any letter case counts as false. t[1] is only the text up
        // to the next comma.
        String[] t = answerS.split(",");
        boolean answer = new Boolean(t[0]).booleanValue();
        String f = t[1];
        // Soit la formule est entailed, soit elle ne l'est pas
        if (answer) {
          // A new JLabel is created rather than the text being changed, which is why
          // mettreAJourEntailPanel rebuilds answerPanel afterwards.
          answerLabel = new JLabel(THE_FORMULA+" "+f+" "+CAN_BE_ENTAILED);
        } else {
          answerLabel = new JLabel(THE_FORMULA+" "+f+" "+CANNOT_BE_ENTAILED);
        }
        mettreAJourEntailPanel();
      }
    });
    entailPanel.setPreferredSize(new Dimension(width, height));
    entailPanel.setLayout(new BoxLayout(entailPanel, BoxLayout.Y_AXIS));
  }


  /**
   * Mettre à jour la réponse à l'issue de l'inférence !! Rien à voir avec le calcul !!
   */
  public void mettreAJourEntailPanel()
  {
    // answerPanel still holds the previous label object. It is emptied and refilled with the
    // button and then the current answerLabel, keeping that order on screen.
    answerPanel.removeAll();
    answerPanel.add(isThisFormulaEntailedButton);
    answerPanel.add(answerLabel);
    answerPanel.validate();
    answerPanel.paintAll(answerPanel.getGraphics());
    entailPanel.paintAll(entailPanel.getGraphics());
  }

  /**
   * Getter sur la table des valeurs de Shapley, ça permettra d'ajouter un ecouteur à
   * l'interface !
   * @return La table des valeurs de Shapley
   */
  public JTable getShapleyTable()
  {
    return shapleyTable;
  }
  
  /**
   * Vide le panel des valeurs de Shapley.
   */
  public void reinitialiser() {
	  // Only the display is cleared. shapleyTable keeps its last table, so
	  // selectionnerFormulesShapley still acts on it.
	  shapleyPanel.removeAll();
	  shapleyPanel.paintAll(shapleyPanel.getGraphics());
  }


  /**
   * Sélectionner dans la table des valeurs de Shapley les lignes données
   * @param formulesIndex indices des lignes à sélectionner
   */
  public void selectionnerFormulesShapley(int[] formulesIndex) {
	  // mettreAJourShapleyTable must have run at least once, since shapleyTable is null before
	  // that. Each index is a table row, and addRowSelectionInterval rejects rows outside the
	  // table. An empty array leaves no row selected.
	  shapleyTable.clearSelection();
	  for (int i=0; i<formulesIndex.length; i++)
		  shapleyTable.addRowSelectionInterval(formulesIndex[i], formulesIndex[i]);
  }
}
