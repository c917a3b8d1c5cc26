package model;

import java.util.ArrayList;
import java.util.List;

import model.computation.CalculMUS;
import model.computation.CalculShapley;
import model.computation.shapleyValue.MaxShapleyValueSet;
import model.computation.shapleyValue.MeanShapleyValueSet;
import model.computation.shapleyValue.ShapleyValueSet;
import model.logic.Formula;
import model.logic.FormulaeBase;
import model.logic.MSS;
import model.logic.MUS;

import observer.ObservateurBase;
import observer.ObservateurShapley;
import observer.ObserveBase;
import observer.ObserveShapley;

import scala.ShapleyScala;

/**
 * Class which represents the model of the boolean satisfiability problem used into this software.<br>
 * With it, all the entries are taken into account.<br>
 * It allows to compute values for the problem and to store the data. It also modifies the formula base.
 *
 */

public class Problem implements ObserveBase, ObserveShapley {
    
    /**
     * These names are the only ones accepted by setShapleyValueSet(String) and returned by
     * getShapleyValueSetName.
     */
    public static final String VALEUR_MAX = "Valeur max";
    public static final String VALEUR_MOYENNE = "Valeur moyenne";
    
    private ArrayList<ObservateurBase> listeObservateursBase;
    private ArrayList<ObservateurShapley> listeObservateursShapley;
    // base of formulas
    private FormulaeBase formulaeBase;
    // the shapley value set to compute
    private ShapleyValueSet shapleyValueSet;
    // use groups indicator
    private boolean useGroups = false;
    // partition of the formulas
    private PartitionAgent partition;
    // calcul state
    private boolean calculDone = false;
    // use cnf indicator
    private boolean displayCNF = false;
    // list of all the muses
    private List<MUS> muses;
    // list of all the msses
    private List<MSS> msses;
    
    /**
     * main constructor of the class
     * @param formulaeBase : the base of the formulae to compute the Shapley values
     * @param shapleyValueSet : the value set to compute
     * @param initPartition : iniatilise or not the partition with one formule per agent
     * @param initShapley : reset the Shapley Values at start
     */
    public Problem(FormulaeBase formulaeBase, ShapleyValueSet shapleyValueSet, boolean initPartition, boolean initShapley) {
        super();
        this.formulaeBase = formulaeBase;
        this.shapleyValueSet = shapleyValueSet;
        this.listeObservateursBase = new ArrayList<ObservateurBase>();
        this.listeObservateursShapley = new ArrayList<ObservateurShapley>();
        this.muses = new ArrayList<MUS>();
        this.msses = new ArrayList<MSS>();
        this.useGroups = false;
        // The partition must exist before initialiserPartition appends groups to it. When
        // initPartition is true, values are reset anyway, so initShapley is ignored. When both
        // flags are false, the formulas keep their Shapley values.
        this.partition = new PartitionAgent(1, "nom partition"); // empty partition with only the constraints group 0
        this.useGroups = false;
        if (initPartition) { // set each formulas to one group
            this.initialiserPartition();
        } else if (initShapley) { // reset the Shapley values
            this.reinitialiserMUSetShapley();
        } 
    }
    
    /**
     * constructor which resets the Shapley values
     * @param formulaeBase : the base of the formulae to compute the Shapley values
     * @param shapleyValueSet : the value set to compute
     * @param initPartition : iniatilise or not the partition with one formule per agent
     * 
     */
    public Problem(FormulaeBase formulaeBase, ShapleyValueSet shapleyValueSet, boolean initPartition) {
        this(formulaeBase, shapleyValueSet, initPartition, true);
    }
    
    /**
     * constructor with default value of initialisation.
     * @param formulaeBase : the base of the formulae to compute the Shapley values
     * @param shapleyValueSet : the value set to compute
     */
    public Problem(FormulaeBase formulaeBase, ShapleyValueSet shapleyValueSet) {
        this(formulaeBase, shapleyValueSet, true);
    }
    
    /**
     * create a new problem as a copy of this one
     * @return the new problem
     */
    public Problem copy() {
        // The value set instance is shared with the copy. The copy's partition is rebuilt from the
        // group fields of the copied formulas. Each setter below calls avertirBase on the copy.
        FormulaeBase base = formulaeBase.copy();
        Problem nP = new Problem(base, shapleyValueSet, false);
        nP.getPartition().initFromSetFormulaAlreadyAssigned(base.getFormulae());
        nP.setUseGroups(useGroups);
        nP.setDisplayCNF(displayCNF);
        return nP;
    }
    
    /** 
     * create a new problem as a copy of this one
     * @return the new problem
     */
    public Problem copyAndKeepShapley() {
        FormulaeBase base = formulaeBase.copy();
        Problem nP = new Problem(base, shapleyValueSet, false, false);
        nP.getPartition().initFromSetFormulaAlreadyAssigned(base.getFormulae());
        // set without avertirBase, which would reset the Shapley values of the copy
        nP.useGroups = useGroups;
        nP.displayCNF = displayCNF;
        return nP;
    }
    
    public FormulaeBase getFormulaeBase() {
        return formulaeBase;
    }
    
    /**
     * set the base of formulas and put each formula of it into a group of its own
     * @param baseFormules
     */
    public void setFormulaeBase(FormulaeBase baseFormules) {
        this.formulaeBase = baseFormules;
        // The groups of the former base are dropped first, so the partition holds the new
        // formulae alone.
        this.partition.reset();
        this.initialiserPartition(); // one group per formula
        // warn observers
        avertirBase();
    }
    
    /**
     * set the base of formulas and put each formula into the group it is already assigned to
     * @param baseFormules
     */
    public void setBaseFormulesWithAGivenPartition(FormulaeBase baseFormules) {
        this.formulaeBase = baseFormules;
        for (Formula f : baseFormules.getFormulae()) {
            // A missing group list is created first, because addFormulaToGroup adds without
            // checking. Removing before adding keeps a formula that is already present from
            // appearing twice.
            if (this.partition.getListeFormulaGroup(f.getGroup()) == null)
                this.partition.getListFormulaeMap().put(new Integer(f.getGroup()), new ArrayList<Formula>());
            this.partition.addFormulaToGroup(f, f.getGroup());
        }
        avertirBase();
    }
    
    public boolean isCalculDone() {
        return calculDone;
    }
    
    public void setCalculDone(boolean calculDone) {
        this.calculDone = calculDone;
    }

    public boolean isDisplayCNF() {
        return displayCNF;
    }

    public void setDisplayCNF(boolean displayCNF) {
        this.displayCNF = displayCNF;
        avertirBase();
    }

    public ShapleyValueSet getShapleyValueSet() {
        return shapleyValueSet;
    }
    
    public PartitionAgent getPartition() {
        return partition;
    }

    /**
     * Set the partition and warn observers.
     * @param partition: the new partition
     */
    public void setPartition(PartitionAgent partition) {
        this.partition = partition;
        // setUseGroups calls avertirBase, so changing the partition also resets the Shapley values
        // and notifies observers.
        this.setUseGroups(true);
    }

    /**
     * Set the type of the Shapley value set used in the calculus
     * @param functionName : the name of the shapley value set type used
     */
    public void setShapleyValueSet(String functionName) {
        // An unknown name only prints a message and leaves the current set unchanged.
        if (VALEUR_MAX.equals(functionName)) {
            this.setShapleyValueSet(new MaxShapleyValueSet());
        } else if (VALEUR_MOYENNE.equals(functionName)) {
            this.setShapleyValueSet(new MeanShapleyValueSet());
        } else {
            System.out.println("Unknown name !!");
        }
    }

    /**
     * Set the value set used in the calculus
     * @param shapleyValueSet : the shapley value set used
     */
    public void setShapleyValueSet(ShapleyValueSet shapleyValueSet) {
        this.shapleyValueSet = shapleyValueSet;
        // Shapley observers are only notified when the base has at least one formula.
        if (!isBaseEmpty()) 
            this.avertirShapley();
    }
  
    /**
     * compute the Shapley values of all the formulas (using the partition)
     */
    public void computeShapleyValues() {
        // The reset must come first so that MUSes from an earlier run are cleared before CalculMUS
        // fills them. The MUSes are then read back through getMuses for the Shapley step.
        this.reinitialiserMUSetShapley();
        CalculMUS calculMUS = new CalculMUS(this);
        calculMUS.calculMUS(); // get the mus and msses of the problem
        System.out.println("nombre de MUSES ="+this.getMuses().size()+"\n"+this.getMuses());
        CalculShapley calculShapley = new CalculShapley(this.getMuses());
        calculShapley.calculeValeursShapley();
        System.out.println(this.getFormulae());
        this.setCalculDone(true);
        // warn observers for to possible changes in shapley values to display them
        avertirShapley();
    }
    
    /**
     * compute the shapley Value of the shapley of the formulas.
     * @return the shapley value set of the formulas
     */
    public double computeShapleyValueSet() {
        return this.computeShapleyValueSet(this.getFormulae());
    }
    
    /**
     * compute the shapley Value of the shapley of the selected formulas.
     * @param formules 
     * @return the shapley value set of them
     */
    public double computeShapleyValueSet(List<Formula> formules) {
        return shapleyValueSet.computeShapleyValue(formules);
    }

    /**
     * 
     * @return the name of the used Shapley Value set
     */
    public String getShapleyValueSetName() {
        // instanceof also matches subclasses. Any other set is reported as "Inconnu...".
        if (this.shapleyValueSet instanceof MaxShapleyValueSet) {
            return VALEUR_MAX;
        } else if (this.shapleyValueSet instanceof MeanShapleyValueSet) {
            return VALEUR_MOYENNE; 
        } else {
            return "Inconnu...";
        }
    }

    public boolean isUseGroups() {
        return useGroups;
    }

    /**
     * Set the use of group or not and warn observers of possible changes
     * @param useGroups : new useGroups
     */
    public void setUseGroups(boolean useGroups) {
        this.useGroups = useGroups;
        // warn observers for to possible changes to display changes
        this.avertirBase();
    }

    /**
     * 
     * @return the list of formulas of the base
     */
    public List<Formula> getFormulae() {
        return formulaeBase.getFormulae();
    }

    /**
     * List of all the MUSES of the given Problem
     * @return the list of the Muses of the formulas
     */
    public List<MUS> getMuses() {
        return muses;
    }

    public void setMuses(List<MUS> muses) {
        this.muses = muses;
    }

    /**
     * List of all the MSSES of the given Problem
     * @return the list of the Msses of the formulas
     */
    public List<MSS> getMsses() {
        return msses;
    }

    public void setMsses(List<MSS> msses) {
        this.msses = msses;
    }
    
    /**
     * reinitialise the muses and msses and reset the Shapley Values.
     * Doesn't warn observers!
     */
    public void reinitialiserMUSetShapley()
    {       
        // New lists are created rather than clearing the old ones, so lists obtained earlier from
        // getMuses or getMsses keep their contents.
        muses = new ArrayList<MUS>();
        msses = new ArrayList<MSS>();
        for (Formula f : getFormulae())
            f.setShapleyValue(0.0);
        this.setCalculDone(false);
    }
    
    /**
     * put each formula of the base into a group of its own
     * Do not warn observers...
     */
    public void initialiserPartition() {
        // Groups are appended after any existing ones, then the Shapley values are reset.
        partition.addListFormulaeDifferentGroup(this.formulaeBase.getFormulae());
        this.reinitialiserMUSetShapley();
    }
    
    /**
     * Get all the Shapley boolean satisfiability representation as a string.
     * @return A string represents all the Shapley values for each formulas.
     */
    public String afficherShapleyValues()
    {
        String s = "Shapley ";
        
        for (Formula f : getFormulae())
            s += f.toString() + " : " + f.getShapleyValue() + "\n";
        
        return s;
    }
    
    /**
     * 
     * @return the list of the observers of base.
     */
    @Override
    public ArrayList<ObservateurBase> getListeObservateursBase() {
        return listeObservateursBase;
    }

    
    public void setListeObservateursBase(ArrayList<ObservateurBase> listeObservateurs) {
        this.listeObservateursBase = listeObservateurs;
    }

    @Override
    public void ajouterObservateurBase(ObservateurBase o) {
        this.listeObservateursBase.add(o);
    }

    @Override
    public void enleverObservateurBase(ObservateurBase o) {
        this.listeObservateursBase.remove(o);
    }

    /**
     * warn for base change concernant.
     */
    @Override
    public void avertirBase() {
        // Base observers are updated first. Then every Shapley value is zeroed and calculDone is
        // cleared. So every change that goes through here discards computed values.
        for (ObservateurBase o : this.listeObservateursBase) {
            o.updateBase();
        }
        this.reinitialiserMUSetShapley(); // if the base change, reset shapley values.
        this.avertirShapley();
    }

    /**
     * 
     * @return the list of the observers of Shapley.
     */
    @Override
    public ArrayList<ObservateurShapley> getListeObservateurShapley() {
        return listeObservateursShapley;
    }

    public void setListeObservateursShapley(ArrayList<ObservateurShapley> listeObservateursShapley) {
        this.listeObservateursShapley = listeObservateursShapley;
    }

    @Override
    public void ajouterObservateurShapley(ObservateurShapley o) {
        this.listeObservateursShapley.add(o);
    }

    @Override
    public void enleverObservateurShapley(ObservateurShapley o) {
        this.listeObservateursShapley.remove(o);
    }

    /**
     * warn observers of Shapley event concernant
     */
    @Override
    public void avertirShapley() {
        for (ObservateurShapley o : this.listeObservateursShapley) {
            o.miseAJourShapley();
        }
    }
    
    
    /**
     * Put all Formulas of formulaeSelec inside a same group.<br>
     * If they are already belongs to the same group, nothing happens.<br>
     * The min of the groups &omega; is choosen to be the new one &omega^new;
     * @param formulaeSelec : the selected formulas to group
     * 
     */
    public void groupFormulae(List<Formula> formulaeSelec) {
        this.partition.groupFormulae(formulaeSelec);
        this.avertirBase();
    }
    
    /**
     * Put all selected Formulas inside a same group.<br>
     * If they are already belongs to the same group, nothing happens.<br>
     * The min of the groups &omega; is choosen to be the new one &omega^new;
     * @param formulesSelec : the selected formulas to group
     * 
     */
    public void groupFormulae(int[] formulesSelec) {
        List<Formula> l = new ArrayList<Formula>();
        for (int i = 0; i< formulesSelec.length; i++) {
            l.add(formulaeBase.getFormulae().get(formulesSelec[i]));
        }
        // Indices refer to positions in the formula list. Unlike the List version, this does not
        // call avertirBase, so observers are not notified and values are not reset.
        this.partition.groupFormulae(l);
    }

    /**
     * Ungroup the selected formulas
     * @param formulesSelec
     */
    public void ungroupFormulae(List<Formula> formulesSelec) {
        this.partition.ungroupFormulae(formulesSelec);
        this.avertirBase();
    }
    
    /**
     * Ungroup the selected formulas.
     * @param formulesSelec
     */
    public void ungroupFormulae(int[] formulesSelec) {
        List<Formula> l = new ArrayList<Formula>();
        for (int i = 0; i< formulesSelec.length; i++) {
            l.add(formulaeBase.getFormulae().get(formulesSelec[i]));
        }
        // Unlike the List version, this does not call avertirBase.
        this.partition.ungroupFormulae(l);
    }
    
    /**
     * renumber all the groupId and put them linearly (1, ..., n)
     */
    public void renumber() {
        // The partition is renumbered before the base is sorted.
        this.partition.renumber();
        this.formulaeBase.sortFormulae();
    }
    
    /**
     * add s as a new group :<br>
     * parse the formula, add it to the base and to a new group of the partition, then warn about changes.
     * @param s - the string representing the formula.
     */
    public void addFormula(String s) {
        s += ";"; // each formula is ';'-terminated for the parser
        // The parser gets the current variables and the next free ids, so new variables, clauses
        // and formulas get fresh ids. Only the first parsed formula is added; an empty result
        // makes get(0) throw.
        List<Formula> liste = ShapleyScala.stringToScalaListClause(s, this.getFormulaeBase().getVariables(),
                new Integer(this.formulaeBase.getNextFreeVariableId()),
                new Integer(this.formulaeBase.getNextFreeClauseId()),
                new Integer(this.formulaeBase.getNextFreeFormuleId()));
        System.out.println("Added formula : "+liste);
        // add the new formula to the formulae base
        this.formulaeBase.addFormula(liste.get(0)); 
        // add the formula to the partition
        this.partition.addFormula(liste.get(0));
        this.avertirBase();
    }
    
    /**
     * add f as a new group :<br>
     * add it to the base and to a new group of the partition, then warn about changes.
     * @param f - the formula to add.
     */
    public void addFormula(Formula f) {
        System.out.println("Added formula : "+f.getFormula());
        // add the new formula to the formulae base
        this.formulaeBase.addFormula(f); 
        // add the formula to the partition
        this.partition.addFormula(f);
        this.avertirBase();
    }
    
    /**
     * Add each formula of s as a new group :<br> parse the formulas, add each of them to the base
     * and to a new group of the partition, then warn about changes.
     * @param s the string representing the formulas (delimiter is ';' for all Formulas)
     */
    public void addSetFormulae(String s) {
        // Unlike addFormula(String), no ';' is appended, so s must carry its own terminators.
        System.out.println("clause id "+this.formulaeBase.getNextFreeClauseId());
        List<Formula> liste = ShapleyScala.stringToScalaListClause(s, this.getFormulaeBase().getVariables(),
                new Integer(this.formulaeBase.getNextFreeVariableId()),
                new Integer(this.formulaeBase.getNextFreeClauseId()),
                new Integer(this.formulaeBase.getNextFreeFormuleId()));
        System.out.println("Added formulae : "+liste);
        for (Formula f : liste) {
            this.formulaeBase.addFormula(f); 
            this.partition.addFormula(f);
        }
        System.out.println("Variables = "+this.formulaeBase.getVariables());
        this.avertirBase();
    }

    /**
     * Modification of a formula: not implemented, does nothing.
     * @param index
     * @param s
     */
    public void modifyFormula(int index, String s) {
    }
    
    /**
     * removve selected Formuless
     * @param formulesSelec
     */
    public void removeFormula(List<Formula> formulesSelec) {
        this.formulaeBase.removeFormulae(formulesSelec);
        // The partition removes the formulas and renumbers its groups.
        this.partition.removeListFormula(formulesSelec);
        this.avertirBase();
    }
    
    /**
     * removes  all the Formuless
     */
    public void removeAllFormulae() {
        this.formulaeBase.removeAllFormulae();
        // The base is emptied and the partition is reset to the constraints group alone.
        this.partition.reset();
        this.avertirBase();
    }
    
    /**
     * Remove selected Formuless
     * @param selectedIndex
     */
    public void removeFormula(int[] selectedIndex) {
        // All formulas are collected before any removal, so every index refers to the list as it
        // was before the call.
        List<Formula> l = new ArrayList<Formula>();
        for (int i = 0; i< selectedIndex.length; i++) {
            l.add(this.formulaeBase.getFormulae().get(selectedIndex[i]));
        }
        this.removeFormula(l);
    }
    
    /**
     * Mark the list to be a constraints(group 0 to keep them)
     * @param formulesSelec
     */
    public void markAsConstraint(List<Formula> formulesSelec) {
        this.partition.setAsConstraints(formulesSelec);
        this.avertirBase();
    }
    
    /**
     * Mark the list to be a constraints(group 0 to keep them)
     * @param selectedIndex
     */
    public void markAsConstraint(int[] selectedIndex) {
        List<Formula> l = new ArrayList<Formula>();
        for (int i = 0; i< selectedIndex.length; i++) {
            l.add(this.formulaeBase.getFormulae().get(selectedIndex[i]));
        }
        this.markAsConstraint(l);
    }
    
    public void unmarkAsConstraint(List<Formula> formulesSelec) {
        this.partition.removeFromConstraints(formulesSelec);
        this.avertirBase();
    }
    
    /**
     * Unmark the list to be a constraints(group 0 to keep them)
     * @param selectedIndex
     */
    public void unmarkAsConstraint(int[] selectedIndex) {
        List<Formula> l = new ArrayList<Formula>();
        for (int i = 0; i< selectedIndex.length; i++) {
            l.add(this.formulaeBase.getFormulae().get(selectedIndex[i]));
        }
        this.unmarkAsConstraint(l);
    }
    
    /** 
     * 
     * @return true if there is no base define, false if a base already exist (at less one formula is added)
     */
    public boolean isBaseEmpty() {
        if (this.formulaeBase.getFormulae().size() == 0)
            return true;
        return false;
    }

    
    
}
