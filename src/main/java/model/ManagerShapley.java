package model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import model.computation.shapleyValue.ShapleyValueSet;
import model.logic.FormulaeBase;

import utils.RTSI;

/**
 * Keeps the Shapley value set in use and the list of every set found on the classpath, and keeps
 * that choice in step with the Problem it manages.
 */
public class ManagerShapley {
    private static final String defaultValeurShapley = "Max";
    // class whose implementations are the possible Shapley value sets to compute
    private static final String VALEUR_SHAPLEY_ENSEMBLE_CLASS = ShapleyValueSet.class.getName();
    private Problem probleme; // le probleme via le modele.logic
    // the shapley value set to compute
    private ShapleyValueSet valeurEnsembleShapley;
    private List<ShapleyValueSet> listeValeurShapleyEnsemble; //the list of all possible shapley value set
    /**
     * constructor with all the parameters
     * @param probleme : the problem which contain the formulae base and all the needed information.
     * @param valeurEnsembleShapley : the Shapley value set to compute.
     */
    public ManagerShapley(Problem probleme, ShapleyValueSet valeurEnsembleShapley) {
        this.probleme = probleme;
        this.valeurEnsembleShapley = valeurEnsembleShapley;
        this.probleme.setShapleyValueSet(valeurEnsembleShapley);
        
        creerListeValeurShapleyEnsemble();
    }

    /**
     * The same set instance is given to the new Problem and to this manager.
     */
    public ManagerShapley(ShapleyValueSet funcShapleyValeur) {
        this(new Problem(new FormulaeBase(1L,"Default base", false, ""), funcShapleyValeur), funcShapleyValeur);
    }
    
    /**
     * The list must be built before the name lookup below. The Problem must exist before
     * setValeurEnsembleShapley, which writes into it. The Problem starts with a null set, which
     * the lookup then replaces.
     */
    public ManagerShapley() {
        creerListeValeurShapleyEnsemble();
        this.probleme = new Problem(new FormulaeBase(1L, "Default base", false, ""), this.valeurEnsembleShapley);
        setValeurEnsembleShapley(defaultValeurShapley);
        
    }
    
    public Problem getProbleme() {
        return probleme;
    }

    /**
     * The current set is taken from the new problem, so manager and problem agree without a
     * further setter call.
     */
    public void setProbleme(Problem probleme) {
        this.probleme = probleme;
        this.valeurEnsembleShapley = probleme.getShapleyValueSet();
    }

    public ShapleyValueSet getValeurEnsembleShapley() {
        return valeurEnsembleShapley;
    }

    /**
     * reset the value set of the manager but also in the problem
     * @param funcShapleyValeur : the shapley value set to compute
     */
    public void setValeurEnsembleShapley(ShapleyValueSet funcShapleyValeur) {
        this.valeurEnsembleShapley = funcShapleyValeur;
        this.probleme.setShapleyValueSet(funcShapleyValeur);  
    }
    
    /**
     * reset the value set of the manager but also in the problem
     * @param s : The name of the Shapley value set to compute
     */
    public void setValeurEnsembleShapley(String s) {
        // There is no break, so if several sets share the name the last match wins.
        for (ShapleyValueSet v : this.listeValeurShapleyEnsemble) {
            if (v.getName().equals(s)) {
                setValeurEnsembleShapley(v);
            }
        }
        // An unknown name only falls back to the first set found when none is chosen yet;
        // otherwise the earlier choice stays. The fallback needs at least one set in the list,
        // else get(0) throws.
        if (this.valeurEnsembleShapley == null) {
            System.out.println("Unknown string");
            setValeurEnsembleShapley(this.listeValeurShapleyEnsemble.get(0));
        }
        
    }
    
    
    /**
     * create the list of the possible Shapley value set to compute.
     */
    public void creerListeValeurShapleyEnsemble() {
        this.listeValeurShapleyEnsemble = new ArrayList<ShapleyValueSet>();
        // Each class name returned is instantiated through its no-arg constructor. A class that
        // fails to load or instantiate is printed and skipped, so the list can be shorter than the
        // names found.
        Vector<String> resultRTSI = RTSI.find(VALEUR_SHAPLEY_ENSEMBLE_CLASS, true);
        for (String s : resultRTSI) {
            try {
                this.listeValeurShapleyEnsemble.add((ShapleyValueSet) Class.forName(s).newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        System.out.println("Valeur Shapley : "+this.listeValeurShapleyEnsemble);
    }
    
    /**
     * return the list of the Shapley possible value set to compute
     * @return the list
     */
    public List<ShapleyValueSet> getListeValeurShapleyEnsemble() {
        return listeValeurShapleyEnsemble;
    }
    

}
