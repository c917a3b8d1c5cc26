package gui.baseTab;

import gui.CreationBasePanel;
import gui.ShapleyFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.Problem;
import model.logic.Formula;
import model.logic.FormulaeBase;

import observer.ObservateurBase;

import parser.CnfToBaseFormulaeParser;
import parser.FormulaeBaseToCnfParser;
import parser.FormulaeBaseToFileParser;
import parser.FormulaeBaseToGcnfParser;
import parser.GcnfToFormulaeBaseParser;
import parser.GenFileToFormulaeBaseParser;
import parser.NonCnfException;

import utils.Utils;

/**
 * This is the tab for building and editing the formula base, with the base view on the east side
 * and the controls on the west side. It registers itself as a base observer of the problem when it
 * is created.
 */
public class NewBaseTabPanel extends JPanel implements ObservateurBase{
	private static final String NO_SELECTED_FORMULA= "No selected formula";
	private static final long serialVersionUID = 1L;
	/**
	 * Problem being displayed
	 */
	private Problem probleme;
	/**
	 * ShapleyFrame including this tab
	 */
	private ShapleyFrame parent;
	
	
	private CreationBasePanel creationBasePanel;
	private JPanel interactionBasePanel;
	//Padding
	private static final double representationPanelWidthRatio = 0.70 ;

	
	
	private static final double interactionBasePanelWidthRatio = 0.25 ;
	private static final String ADD_FORMULA_HELP_MESSAGE = "Variables : a,b,c,... or x1,x2,...xn \nFormulae : \n"
			+ "f := (f) | f&f | f|f | f->f | f<->f | l \n"
			+ "l := a | ~a , a being a variable";
	
	/**
	 * The text is HTML so the JLabel wraps it to 300px and honours the line breaks.
	 */
	private static final String ADD_SET_FORMULA_HELP_MESSAGE = "<html><body><div style=\"width:300px; padding:10px; margin:auto;"
			+ " text-align:center;\"> Variables : a,b,c,... or x1,x2,...xn <br>Formulae : <br>" 
			+ "f := (f) | f&f | f|f | f->f | f<->f | l <br>" 
			+ "l := p | ~p , p being a variable <br>"
			+ "End each formula with a semicolon ';'" 
			+ " </div> </body></html>";

	//Panel managing base save/load
		private static final String SAVE_LOAD_BASE = "Save/Load base";
			//Load and save base button
			private JButton loadBaseButton;
				private static final String LOAD_BASE  = "Load base";
			private JButton saveBaseButton;
				private static final String SAVE_BASE  = "Save base";
		
	//Panel managing base
	private static final String MANAGE_BASE = "Manage base";
		///////////'Formulae' panel
		private static final String FORMULAE = "Formulae";
			///// Remove selected formulae
			private JButton removeFormulaButton;
				private static final String REMOVE_FORMULAE = "Remove selected formulae";
			///// Add a set of formulae
			private JButton addASetOfFormulaButton;
				private static final String AJOUTER_SET_FORMULAE = "Add a set of formulae";
			///// Modify selected formula
			private JButton modifySelectedFormula;
				private static final String MODIFY_FORMULA = "Modify selected formula";
		/**
		 * Display or not Cnf of base formulae
		 */
		private JCheckBox displayCnfButton;
			private static final String DISPLAY_CNF = "Display Cnf";
		
		//Actions on groups
		/////////'Group' panel
		private static final String GROUP = "Group";
			/**
			 * Take groups into account/ignore groups button
			 */
			private JCheckBox takeGroupsIntoAccountCBox;
			private static final String TAKE_GROUPS_INTO_ACCOUNT = "Take groups into account";
			
			/**
			 * Group selected formulae
			 */
			private JButton groupSelectedFormulaeButton;
			private static final String GROUP_SELECTED_FORMULAE = "Group selected formulae";
			/**
			 * Ungroup selected formulae
			 */
			private JButton ungroupSelectedFormulaeButton;
			private static final String UNGROUP_SELECTED_FORMULAE = "Ungroup selected formulae";
			
			/**
			 * Mark selected formulae as constraints
			 */
			private JButton markSelectedFormulaeAsConstraintsButton;
			private static final String MARK_SELECTED_FORMULAE_AS_CONSTRAINTS = "Add selected formulae to constraints";
			/**
			 * Unmark selected formulae as constraints
			 */
			private JButton unmarkSelectedFormulaeAsConstraintsButton;
			private static final String UNMARK_SELECTED_FORMULAE_AS_CONSTRAINTS = "Remove selected formulae from constraints";
			
			
			/// end ELEMENTS OF THE TABS
	//PADDING
	private static final double  principalPanelWidthRatio = 0.8;
	private static final double  principalPanelHeightRatio = 0.8;
	
	public NewBaseTabPanel(Problem probleme, ShapleyFrame parent ) {
		this.probleme = probleme;
		this.parent = parent;
		// The tab takes 80% of ShapleyFrame.dim in each direction. For example, a 1000x800 dim
		// gives an 800x640 panel. This must run before the two create methods, because both size
		// their panels from getPreferredSize().
		setPreferredSize(new Dimension( (int)(ShapleyFrame.dim.width * principalPanelWidthRatio), (int)(ShapleyFrame.dim.height * principalPanelHeightRatio) ));

		setLayout(new BorderLayout());
		
		probleme.ajouterObservateurBase(this);
		
		// Both panels must exist before updateButtons runs, because it reads creationBasePanel and
		// the buttons built in createInteractionPanel.
		createRepresentationPanel();
		createInteractionPanel();
		
		add(creationBasePanel, BorderLayout.EAST);
		add(interactionBasePanel, BorderLayout.WEST);
		
		updateButtons();
		
	}

	
	public FormulaeBase getFormulaeBase() {
		return probleme.getFormulaeBase();
	}

	public void createRepresentationPanel(){
		// The base view takes 70% of the tab width and the controls take 25%, leaving 5% spare.
		// With an 800x640 tab this gives 560x608 for the view and 200x608 for the controls.
		int width = (int) (getPreferredSize().getWidth() * representationPanelWidthRatio);
		int height = (int) (getPreferredSize().getHeight()*0.95);
		creationBasePanel = new CreationBasePanel(probleme,width,height);
	}
	
	/**
	 * Creates the panel containing options that interact with the base
	 */
	public void createInteractionPanel(){
		interactionBasePanel = new JPanel();
		interactionBasePanel.setLayout(new BoxLayout(interactionBasePanel, BoxLayout.Y_AXIS));
		int width = (int) (getPreferredSize().getWidth()*interactionBasePanelWidthRatio);
		int height = (int) (getPreferredSize().getHeight()*0.95);
		interactionBasePanel.setPreferredSize(new Dimension(width,height));
		
		//Creation of the two panels
		JPanel saveLoadBasePanel = new JPanel();
		saveLoadBasePanel.setName(SAVE_LOAD_BASE);
		// The titled border sits outside, and Utils.border5 adds inner spacing around the buttons.
		saveLoadBasePanel.setBorder(new CompoundBorder(new TitledBorder(null,saveLoadBasePanel.getName(), TitledBorder.LEFT, TitledBorder.TOP), Utils.border5));
		
		
		JPanel manageBasePanel = new JPanel();
		manageBasePanel.setName(NewBaseTabPanel.MANAGE_BASE);
		manageBasePanel.setBorder(new CompoundBorder(new TitledBorder(null,manageBasePanel.getName(), TitledBorder.LEFT, TitledBorder.TOP), Utils.border5));

		
		int widthPetitPanel = (int) (width * 0.95);
		
		int heightPetitPanel = (int) (height/3.0);
		
		saveLoadBasePanel.setLayout(new BoxLayout(saveLoadBasePanel, BoxLayout.Y_AXIS));
		manageBasePanel.setLayout(new BoxLayout(manageBasePanel, BoxLayout.Y_AXIS));
		
		
		
		//Load file button
		loadBaseButton = new JButton(LOAD_BASE);
		loadBaseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				//Ouverture d'une fenetre de selection d'un fichier
				try {
					// Exceptions are only printed to the console, and the user sees no dialog.
					if (!openCnfFile())
						throw new NonCnfException();
				} catch (NonCnfException ex) {
					System.out.println(ex.getMessage());
					ex.printStackTrace();
				}
	        }
		});
		saveLoadBasePanel.add(loadBaseButton);
		
		//Save file button
		saveBaseButton = new JButton(SAVE_BASE);
		saveBaseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Saving is skipped for an empty base. The info panel is refreshed only when a
				// format and a file were picked.
				if ((getFormulaeBase().getFormulae().size() != 0) &&  saveCnfFile()) {
					updateBase();
				}
	        }
		});
		
		saveLoadBasePanel.add(saveBaseButton);
		
		//////////////////////////////////////////////////
		///////////Begin MANAGE BASE's panel
		//Panel managing formulae
		JPanel formulaePanel = new JPanel();
		formulaePanel.setName(NewBaseTabPanel.FORMULAE);
		formulaePanel.setBorder(new CompoundBorder(new TitledBorder(null,formulaePanel.getName(), TitledBorder.LEFT, TitledBorder.TOP), Utils.border5));
		formulaePanel.setLayout(new BoxLayout(formulaePanel, BoxLayout.Y_AXIS));
		
		//Button for adding a set of formulae
		addASetOfFormulaButton = new JButton(AJOUTER_SET_FORMULAE);
		// Alt+C triggers this button from the keyboard.
		addASetOfFormulaButton.setMnemonic(KeyEvent.VK_C);
		addASetOfFormulaButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {

				JTextArea area = new JTextArea(10,50);

				JLabel help = new JLabel(ADD_SET_FORMULA_HELP_MESSAGE);
				
				
				JPanel panel = new JPanel();

				panel.setLayout(new GridBagLayout());
				
				GridBagConstraints cons = new GridBagConstraints();
				cons.anchor=GridBagConstraints.PAGE_START;
				cons.fill=GridBagConstraints.VERTICAL;
				cons.weightx=1;
				cons.weighty=0.25;
				cons.gridx=0;
				cons.gridy=0;
				
				
				
				
							
				panel.add(help, cons);
				cons.gridx=0;
				cons.gridy=1;
				
				

				panel.add(area, cons);
				
				int result = JOptionPane.showConfirmDialog(null, panel, 
						AJOUTER_SET_FORMULAE,JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
				
				String s = null;
				
				// Cancelling or closing the dialog leaves s null, so nothing is added. OK with an
				// empty area still passes "" to addSetFormulae.
				if (result == JOptionPane.OK_OPTION) {
					s=area.getText();
				}
				else {
					System.out.println("Cancelled");
				}
				
				if (s != null) {
					probleme.addSetFormulae(s);
					System.out.println(new StringBuilder("Base now contains the followong formulae :").append(probleme.getFormulaeBase().getFormulae()).toString());
					updateBase();
					// paintAll with the panel's own Graphics repaints at once instead of waiting
					// for a queued repaint.
					creationBasePanel.paintAll(creationBasePanel.getGraphics());
				}
	        }
		});
		formulaePanel.add(addASetOfFormulaButton);
		
		//Remove selected formula button
		removeFormulaButton = new JButton(REMOVE_FORMULAE);
		// These start disabled, and updateButtons and the table selection listener enable them
		// once rows are selected.
		removeFormulaButton.setEnabled(false);
		removeFormulaButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				//This method removes all selected formulae
				creationBasePanel.enleverFormules();
			}
		});
		formulaePanel.add(removeFormulaButton);
		
		//Button managing the selected formula
		modifySelectedFormula = new JButton(MODIFY_FORMULA);
		modifySelectedFormula.setEnabled(false);
		modifySelectedFormula.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
				// -1 means no row is selected. The button is normally only enabled when exactly
				// one row is selected.
				int indexClause = creationBasePanel.getNumFirstFormuleSelec();
				if (indexClause==-1) {
					System.out.println(NO_SELECTED_FORMULA);
				}
				else {
					Formula f = probleme.getFormulaeBase().getFormulae().get(indexClause);
					
					JTextArea area = new JTextArea(10,50);

					JLabel help = new JLabel(ADD_SET_FORMULA_HELP_MESSAGE);
					
					
					JPanel panel = new JPanel();
					

					// A semicolon is appended because the set-of-formulae input expects each
					// formula to end with one, as the help text says.
					area.setText(new StringBuilder(String.valueOf(f.getRepresentation())).append(";").toString());
					
					panel.setLayout(new GridBagLayout());
					
					GridBagConstraints cons = new GridBagConstraints();
					cons.anchor=GridBagConstraints.PAGE_START;
					cons.fill=GridBagConstraints.VERTICAL;
					cons.weightx=1;
					cons.weighty=0.25;
					cons.gridx=0;
					cons.gridy=0;
					
					
					
					panel.add(help, cons);
					cons.gridx=0;
					cons.gridy=1;					
	
					panel.add(area, cons);
					
					// The group is read before the formula is removed so it can be given back to
					// the replacement.
					int group = f.getGroup();
					
					int result = JOptionPane.showConfirmDialog(null, panel, 
							AJOUTER_SET_FORMULAE,JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
					
					String s = null;
					
					if (result == JOptionPane.OK_OPTION) {
						s=area.getText();
					}
					else {
						System.out.println("Cancelled");
					}
					
					if (s!=null) {
						// The new ones are added first, so that a text that does not parse leaves
						// the formula in place.
						int nbFormulae = probleme.getFormulae().size();
						//We add the new ones
						probleme.addSetFormulae(s);
						// The old group goes to the last formula in the list, when the text added
						// one. If the text holds several formulae, only the last one gets the
						// group.
						if (probleme.getFormulae().size() > nbFormulae) {
							Formula last = probleme.getFormulae().get(probleme.getFormulae().size() - 1);
							probleme.getPartition().addFormulaToGroup(last, group);
							last.setGroup(group);
						}
						
						//We remove the formula
						List<Formula> l = new ArrayList<Formula>();
						l.add(f);
						probleme.removeFormula(l );
					}
				
						
					
				}
			}
		});
		formulaePanel.add(modifySelectedFormula);
		
		manageBasePanel.add(formulaePanel);
		
		//Checkbox for displaying CNF
		displayCnfButton = new JCheckBox(DISPLAY_CNF);
		displayCnfButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// This only sets the problem's display flag, and the redraw is left to the problem
				// and its observers.
				probleme.setDisplayCNF(displayCnfButton.isSelected());
			}
		});
		manageBasePanel.add(displayCnfButton);
		
		
		//Panel managing groups
		JPanel groupPanel = new JPanel();
		groupPanel.setName(NewBaseTabPanel.GROUP);
		groupPanel.setBorder(new CompoundBorder(new TitledBorder(null,groupPanel.getName(), TitledBorder.LEFT, TitledBorder.TOP), Utils.border5));
		groupPanel.setLayout(new BoxLayout(groupPanel, BoxLayout.Y_AXIS));
		
		//Taking groups into account
		takeGroupsIntoAccountCBox = new JCheckBox(TAKE_GROUPS_INTO_ACCOUNT);
		takeGroupsIntoAccountCBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				probleme.setUseGroups(takeGroupsIntoAccountCBox.isSelected());
			}
		});
		groupPanel.add(takeGroupsIntoAccountCBox);
		
		
		
		//Button for grouping selected formulae together
		groupSelectedFormulaeButton = new JButton (GROUP_SELECTED_FORMULAE);
		groupSelectedFormulaeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				//This method gives the selected formulae a common group
				creationBasePanel.groupSelectedFormules();
			}
		});
		groupPanel.add(groupSelectedFormulaeButton);		
				
		//Button ungrouping selected formulae
		ungroupSelectedFormulaeButton = new JButton (UNGROUP_SELECTED_FORMULAE);
		ungroupSelectedFormulaeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				//This method removes the group from all selected formulae
				creationBasePanel.ungroupSelectedFormules();
			}
		});
		groupPanel.add(ungroupSelectedFormulaeButton);		
		
		//Button marking selected formulae as constraints
		markSelectedFormulaeAsConstraintsButton = new JButton (MARK_SELECTED_FORMULAE_AS_CONSTRAINTS);
		markSelectedFormulaeAsConstraintsButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				//This method marks the selected formulae as constraints
				creationBasePanel.markAsConstraint();
			}
		});
		groupPanel.add(markSelectedFormulaeAsConstraintsButton);
		
		//Button unmarking selected formulae as constraints
		unmarkSelectedFormulaeAsConstraintsButton = new JButton (UNMARK_SELECTED_FORMULAE_AS_CONSTRAINTS);
		unmarkSelectedFormulaeAsConstraintsButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				//This method unmarks all selected formulae as constraints
				creationBasePanel.removeFromConstraint();
			}
		});
		groupPanel.add(unmarkSelectedFormulaeAsConstraintsButton);
		
		manageBasePanel.add(groupPanel);
		
		// BoxLayout ignores BorderLayout constraints, so the order of the add calls puts save/load
		// above manage base.
		interactionBasePanel.add(saveLoadBasePanel, BorderLayout.NORTH);
		interactionBasePanel.add(manageBasePanel, BorderLayout.CENTER);
	}
	
	/** Function choosing a file, running the reading method matching its extension and displaying the base
	 * 
	 * @return false if the file chooser failed, true otherwise
	 */
	private boolean openCnfFile(){
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(LOAD_BASE);
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fc.setCurrentDirectory(new File("."));
	    int result = fc.showOpenDialog(this);
	    // A cancelled chooser counts as success, so the caller logs nothing.
	    if( result == JFileChooser.CANCEL_OPTION ) {
	    	return true;
	    }
	    else if( result == JFileChooser.APPROVE_OPTION ){
		    String nomFichier = fc.getSelectedFile().getPath();
		    if (nomFichier != null) {
		    	// The parser is picked by extension, in all lowercase or all uppercase only. A
		    	// file such as "base.Cnf" or "base.txt" matches no branch, is not read, and still
		    	// returns true.
		    	if (nomFichier.endsWith(".prism") || nomFichier.endsWith(".PRISM")) {
		    		GenFileToFormulaeBaseParser parser = new 
		    				GenFileToFormulaeBaseParser(nomFichier, probleme );
		    		parser.acquerirDonneesFichier();
		    		
		    		/* Update interface */
					
						updateBase();
    			    	creationBasePanel.paintAll(creationBasePanel.getGraphics());
					}
		    	//CNF
		    	else if (nomFichier.endsWith(".cnf") || nomFichier.endsWith(".CNF")) {
		    		CnfToBaseFormulaeParser parser = new 
		    				CnfToBaseFormulaeParser(nomFichier, probleme );
		    		parser.acquerirDonneesFichier();
		    		
		    		/* Update interface */
				
					updateBase();
			    	creationBasePanel.paintAll(creationBasePanel.getGraphics());
				}
		    	//GCNF
		    	else if (nomFichier.endsWith(".gcnf") || nomFichier.endsWith(".GCNF")) {
		    		GcnfToFormulaeBaseParser parser = new 
		    				GcnfToFormulaeBaseParser(nomFichier, probleme );
		    		parser.acquerirDonneesFichier();
		    		
		    		/* Update interface */
				
					updateBase();
			    	creationBasePanel.paintAll(creationBasePanel.getGraphics());
				}
		    }
		    return true;
	    }
	    // False is returned only when the chooser ends with neither cancel nor approve, for
	    // example on an error. The caller then throws and logs a NonCnfException.
	    return false;

	}
	
	/**
	 * 
	 * @return false if no format or no file was chosen, true otherwise
	 */
	public boolean saveCnfFile() {
		/** Name of the file */
		 String nomFichier = "default.txt";
		
		/** Object used for selecting files */
		JFileChooser fileChoose = new JFileChooser();
		fileChoose.setCurrentDirectory(new File("."));

		/** Text of the approve button of the file chooser. */
		String approve = new String("Save");

		// available save formats
		Object[] possibilities = {"prism format", "cnf format", "gcnf format"};

	  //showInputDialog (parent_component,question_string, window_title_string, a button array, icon_displayed (here none) ...
		String s = (String) JOptionPane.showInputDialog(parent,
		                    "In which format do you want to save the base ?\n",
		                    "Base Format",-1,null,
		                    possibilities,"general format");
		    // showInputDialog returns null when the dialog is cancelled or closed, so nothing is
		    // written.
		    if (s == null) {
		    	return false;
		    }
		    if (s.equals("prism format")){
		    	int resultatEnregistrer = fileChoose.showDialog(fileChoose, approve);
				if (resultatEnregistrer == JFileChooser.APPROVE_OPTION) {
					nomFichier = new String(fileChoose.getSelectedFile().toString());
					//Test sur le nom du fichier pour les extensions .prism et PRISM
					if (!nomFichier.endsWith(".prism") && !nomFichier.endsWith(".PRISM")) {
						nomFichier = new StringBuilder(String.valueOf(nomFichier)).append(".prism").toString();
					}
				}
				else {
					return false;
				}

				FormulaeBaseToFileParser parser = new 
	    				FormulaeBaseToFileParser(nomFichier, probleme );
	    		parser.createFile();
	    	}
	    	
	    	
		    //------------------
		    else if (s.equals("cnf format")) {
			    int resultatEnregistrer = fileChoose.showDialog(fileChoose, approve);
			    if (resultatEnregistrer == JFileChooser.APPROVE_OPTION) {
			    	nomFichier = new String(fileChoose.getSelectedFile().toString());
			    	//Test sur le nom du fichier pour les extensions .cnf et CNF
			    	if (!nomFichier.endsWith(".cnf") && !nomFichier.endsWith(".CNF")) {
			    		nomFichier = new StringBuilder(String.valueOf(nomFichier)).append(".cnf").toString();
			    	}
			    }
			    else {
			    	return false;
			    }
			    
			    FormulaeBaseToCnfParser parser = new 
						FormulaeBaseToCnfParser(nomFichier, probleme );
				parser.createFile();
		    }
		    
		    else if (s.equals("gcnf format")) {
			    int resultatEnregistrer = fileChoose.showDialog(fileChoose, approve);
			    if (resultatEnregistrer == JFileChooser.APPROVE_OPTION) {
			    	nomFichier = new String(fileChoose.getSelectedFile().toString());
			    	//Test sur le nom du fichier pour les extensions .gcnf et GCNF
			    	if (!nomFichier.endsWith(".gcnf") && !nomFichier.endsWith(".GCNF")) {
			    		nomFichier = new StringBuilder(String.valueOf(nomFichier)).append(".gcnf").toString();
			    	}
			    }
			    else {
			    	return false;
			    }
			    
			    FormulaeBaseToGcnfParser parser = new 
						FormulaeBaseToGcnfParser(nomFichier, probleme );
				parser.createFile();
		    }

	    	
			// True is returned once a format and a file have been picked.
			return true;
	}
	
	/**
	 * Sets buttons enabled or not enabled according to the selected table items
	 */
	public void updateButtons() {
		
		// Save is enabled only when the base has formulae.
		if (probleme.isBaseEmpty()) {
    		saveBaseButton.setEnabled(false);
    	}
    	else {
    		saveBaseButton.setEnabled(true);
    	}
		JTable baseTable = creationBasePanel.getBaseTable();
		// The table may still be null, so this case is treated like an empty selection. Remove
		// needs at least one selected row, and modify needs exactly one.
		if ((baseTable == null) || (baseTable.getSelectedRows().length == 0)) {
					removeFormulaButton.setEnabled(false);
					modifySelectedFormula.setEnabled(false);
		}
		else{
			removeFormulaButton.setEnabled(true);
			if (baseTable.getSelectedRows().length == 1 ) {
				modifySelectedFormula.setEnabled(true);
			}
			else {
				modifySelectedFormula.setEnabled(false);
			}
		}
		// The checkbox follows the problem's setting so that changes made elsewhere show here.
		takeGroupsIntoAccountCBox.setSelected(probleme.isUseGroups());
		interactionBasePanel.paintAll(interactionBasePanel.getGraphics());
	}
	
	/**
	 * Updates table according to the base
	 */
	@Override
	public void updateBase() {
		
		
		creationBasePanel.mettreAJourInfoPanel();
		
		JTable baseTable = creationBasePanel.getBaseTable();
		// Each call attaches a listener to the current table's selection model. The listener keeps
		// remove and modify in step with the selection, using the same rules as updateButtons.
		baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			   public void valueChanged(ListSelectionEvent e){
				      // Intermediate events during a mouse drag are skipped, and only the final
				      // selection is handled.
				      if (e.getValueIsAdjusting()) {
				        return; 
				      }
				      // The table is fetched again through creationBasePanel rather than using the
				      // local baseTable.
				      if (creationBasePanel.getBaseTable().getSelectedRows().length != 0){
				    	  removeFormulaButton.setEnabled(true);
				    	
				    	  if (creationBasePanel.getBaseTable().getSelectedRows().length == 1 ) {
				    		  modifySelectedFormula.setEnabled(true);
				    	  }
				    	  else {
				    		  modifySelectedFormula.setEnabled(false);
				    	  }
				      }
				      else{
				    	  removeFormulaButton.setEnabled(false);
				    	  modifySelectedFormula.setEnabled(false);
				      }
				      interactionBasePanel.paintAll(interactionBasePanel.getGraphics());
				        

			   }
			});
		// This is run after the refresh so that the save button follows whether the base is now
		// empty.
		updateButtons();
		
	}

}
