package gui.inferenceTab;

import gui.ShapleyFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import model.ManagerInference;
import model.logic.Formula;

import observer.ObservateurBase;
import observer.ObservateurInference;
import observer.ObservateurShapley;

/**
 * Panel correspondant à l'onglet 2 : l'inférence
 */
public class InferenceTabPanel extends JPanel implements ObservateurShapley, ObservateurInference, ObservateurBase {

  private static final long serialVersionUID = 1L;

  private ManagerInference managerInference;

  // Le panel principal contient deux panels : celui de la base, et celui calcul
  private JPanel principalPanel;
  private BaseInferencePanel basePanel;
  private CalculInferencePanel calculPanel;
  
  private static final double principalPanelWidthRatio = 0.8;
  private static final double principalPanelHeightRatio= 0.8;
  // Hauteurs des sous panels, relatives à principalPanel
  private static final double basePanelHeightRatio = 0.49;
  private static final double calculPanelHeightRatio = 0.49;



  /**
   * Construit l'onglet et l'enregistre comme observateur du problème
   * @param managerInference gestionnaire de l'inférence
   */
  public InferenceTabPanel(ManagerInference managerInference)
  {
	this.managerInference = managerInference;
    // The tab registers with the problem held at this moment, so it is notified of base and
    // Shapley changes on that problem object.
    this.managerInference.getProblem().ajouterObservateurBase(this);
    this.managerInference.getProblem().ajouterObservateurShapley(this);
    // Créer le panel principal qui contient les deux sous panels
    createPanelPrincipal();
    // Ajouter le Panel Principal
    add(principalPanel);
  }


  /**
   * Créer le panel principal ici
   */
  public void createPanelPrincipal()
  {
    principalPanel = new JPanel(new BorderLayout());
    // This is 80% of the frame size in each direction, so a 1000 by 800 frame gives 800 by 640.
    principalPanel.setPreferredSize(new Dimension((int)(ShapleyFrame.dim.width*principalPanelWidthRatio), (int)(ShapleyFrame.dim.height*principalPanelHeightRatio)));
    // Créer les sous panel
    createBasePanel();
    createCalculPanel();
    // Ajouter les sous panels au principal panels
    principalPanel.add(basePanel, BorderLayout.NORTH);
    principalPanel.add(calculPanel, BorderLayout.SOUTH);
  }


  /**
   * Créer le sous panel qui contient la base de clauses, ainsi que les boutons permettant d'interragir avec la base
   */
  public void createBasePanel()
  {
    int width = (int)(principalPanel.getPreferredSize().getWidth());
    int height = (int)(principalPanel.getPreferredSize().getHeight()*basePanelHeightRatio);
    basePanel = new BaseInferencePanel(managerInference, width, height);
  }


  /**
   * Créer le sous panel qui contient le calcul des valeurs de Shapley ainsi que l'interface pour lancer l'algo.
   */
  public void createCalculPanel()
  {
    int width = (int)(principalPanel.getPreferredSize().getWidth());
    int height = (int)(principalPanel.getPreferredSize().getHeight()*calculPanelHeightRatio);
    calculPanel = new CalculInferencePanel(managerInference, width, height);
  }


  /**
   * Mettre à jour la table des valeurs de Shapley si le calcul est fait, sinon vider le panel de calcul
   */
  public void miseAJourShapley()
  {
    // Mettre à jour la table des valeurs de shaley 
    if (managerInference.getProblem().isCalculDone()) {
    	calculPanel.mettreAJourShapleyTable();
    	calculPanel.getShapleyTable().addMouseListener(new ShapleyMouseAdapter());
    } else
    	// Si le nettoyage a été fait
    	calculPanel.reinitialiser();
    calculPanel.paintAll(calculPanel.getGraphics());
  }
  
  public void updateBase() {
	basePanel.mettreAJourBaseClauses();
	// A changed base makes earlier Shapley values stale, so the base display is refreshed and the
	// result panel emptied.
	calculPanel.reinitialiser();
  }


  /**
   * Aucune mise à jour nécessaire ici
   */
  public void miseAJourInference()
  {
  }


  /**
   * Adapter de l'écouteur qui va écouter sur la table des valeurs de Shapley
   * Son rôle sera d'indiquer sur la base de clauses quelle est la bonne formule sélectionnée
   */
  public class ShapleyMouseAdapter extends MouseAdapter
  {
    public void mouseClicked(MouseEvent e)
    {
      // Procédures après le click
      if (e.getClickCount() < 2) {
        // Only a single click is handled, and only when exactly one row is selected.
        if (e.getClickCount() == 1) {
          // Code de la sélection, on ne gère pas multi-sélection
          if (calculPanel.getShapleyTable().getSelectedRows().length == 1) {
            // On met en surbrillance la formule correspondante : formules 
            Formula formuleShapleySelected = managerInference.getProblem().getFormulae().get(calculPanel.getShapleyTable().getSelectedRows()[0]);
            // The table row indexes getFormulae() directly, so both must list formulae in the same
            // order. Formula ids start at 1 while the base panel takes 0-based indices, so id 3
            // selects index 2.
            basePanel.selectionnerFormules(new int [] {formuleShapleySelected.getId()-1});
            basePanel.paintAll(basePanel.getGraphics());
            // On cherche les muses qui contiennent cette formule et on les affiche
            ArrayList<Integer> musesConcernes = new ArrayList<Integer>();
            // This collects the positions in getMuses() of every MUS that contains the selected
            // formula. The result is only printed to the console.
            for ( int i=0; i<managerInference.getProblem().getMuses().size();i++) {
              if ( managerInference.getProblem().getMuses().get(i).getFormulae().contains(formuleShapleySelected) ) {
                musesConcernes.add( new Integer(i) );
              }
            }
            int [] musesConcernesIndex = new int [musesConcernes.size()];
            for (int i=0; i<musesConcernes.size(); i++) {
              musesConcernesIndex[i]=musesConcernes.get(i);
            }
            System.out.println(musesConcernes);
            calculPanel.paintAll(calculPanel.getGraphics());
          }
        }
      }
    }
  }


  public class MUSMouseAdapter extends MouseAdapter
  {
    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount()<2) 
    	  e.getClickCount();
    }
  }

}
