package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.logic.Formula;

/**
 * Group 0 holds the constraints; agent groups use ids 1 to nextFreeGroupId - 1. Each Formula's
 * group field must match the key of the list that holds it.
 */
public class PartitionAgent {
    /** id of the agent */
    private int id;
    /** name of the agent */
    private String name;
    /** Formulas of the agent */
    private Map<Integer, List<Formula>>listFormulaeMap;
    /** Id of the next free group */
    private int nextFreeGroupId;

    /**
     * constructor: each formula is put into a group of its own
     */
    public PartitionAgent(int id, String name, List<Formula> listFormulae) {
        this.id = id;
        this.name = name;
        this.listFormulaeMap = new HashMap<Integer, List<Formula>>();
        // Group 0 always exists, even when empty, so constraint code can add to it without
        // checking.
        this.listFormulaeMap.put(new Integer(0), new ArrayList<Formula>());// formulas as constraints
        nextFreeGroupId = 1;
        // create all the groups (attribut group of each Formula is set)
        for (Formula f : listFormulae) {
            // Ids start at 1: three formulas give groups 1, 2, 3 and nextFreeGroupId 4.
            f.setGroup(nextFreeGroupId);
            List<Formula> l = new ArrayList<Formula>();
            l.add(f);
            this.listFormulaeMap.put(new Integer(nextFreeGroupId), l);
            nextFreeGroupId++;
        }
    }
    
    public PartitionAgent(int id, List<Formula> listeFormulas) {
        this(id, "no name", listeFormulas);
    }
    
    public PartitionAgent(int id, String nom) {
        this(id, nom, new ArrayList<Formula>());
    }
    
    public PartitionAgent(int id) {
        this(id, "no name", new ArrayList<Formula>());
    }
    
    
    /**
     * Formulas already in the partition keep their old group field.
     */
    public void reset() {
        this.listFormulaeMap = new HashMap<Integer, List<Formula>>();
        this.listFormulaeMap.put(new Integer(0), new ArrayList<Formula>());// formulas as constraints
        nextFreeGroupId = 1;
    }
    
    /**
     * Groups come from each formula's own group field and are added to the existing map without
     * clearing it. For groups 0, 2 and 5 the next id becomes 6; ids 1, 3 and 4 get an empty list.
     */
    public void initFromSetFormulaAlreadyAssigned(List<Formula> liste) {
        int maxG = 0;
        for (Formula f : liste) {
            int g = f.getGroup();
            if (this.listFormulaeMap.get(new Integer(g)) == null) {
                this.listFormulaeMap.put(new Integer(g), new ArrayList<Formula>());
            }
            this.listFormulaeMap.get(new Integer(g)).add(f);
            maxG = Math.max(maxG, g);
        }
        // every id below nextFreeGroupId has a list, as renumber and removeFormula expect
        for (int g = 1; g < maxG; g++) {
            if (this.listFormulaeMap.get(new Integer(g)) == null)
                this.listFormulaeMap.put(new Integer(g), new ArrayList<Formula>());
        }
        nextFreeGroupId = maxG + 1;
    }
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Map<Integer, List<Formula>> getListFormulaeMap() {
        return listFormulaeMap;
    }
    public void setListFormulaeMap(Map<Integer, List<Formula>> listFormulaeMap) {
        this.listFormulaeMap = listFormulaeMap;
    }
    
    /**
     * add the formulas of list to a newly created group
     * @param list
     */
    public void addListFormulaOneGroup(List<Formula> list) {
        // The caller's list itself becomes the group, so later changes to that list change the
        // group.
        this.listFormulaeMap.put(new Integer(nextFreeGroupId), list);
        for (Formula f : list) {
            f.setGroup(nextFreeGroupId);
        }
        nextFreeGroupId ++;
    }
    
    /**
     * add each formulas of list into a newly created group
     * @param list
     */
    public void addListFormulaeDifferentGroup(List<Formula> list) {
        for (Formula f : list) {
            List<Formula> l = new ArrayList<Formula>();
            l.add(f);
            this.listFormulaeMap.put(new Integer(nextFreeGroupId), l);
            f.setGroup(nextFreeGroupId);
            nextFreeGroupId ++;
        }
    }
    
    /**
     * remove formula   of a list (from its corresponding group)
     * @param liste
     */
    public void removeListFormula(List<Formula> liste) {
        for (Formula f : liste) {
            this.listFormulaeMap.get(new Integer(f.getGroup())).remove(f);
        }
        this.renumber();
    }
    
    /**
     * remove f from the partition.
     * @param f: the formula to remove.
     */
    public void removeFormula(Formula f) {
        // Every id below nextFreeGroupId must have a list here, or get returns null. The formula
        // is removed from whichever group holds it, regardless of its group field.
        for (int i = 0; i < nextFreeGroupId; i++) {
            this.listFormulaeMap.get(new Integer(i)).remove(f);
        }
        this.renumber();
    }
    
    /**
     * add f into the partition (in a group of its own)
     * @param f: the formula to add
     */
    public void addFormula(Formula f) {
        List<Formula> l = new ArrayList<Formula>();
        l.add(f);
        this.addListFormulaOneGroup(l);
    }
    
    /**
     * add f into the group
     * @param f: the formula to add
     * @param group: the group in which we put the formula
     */
    public void addFormulaToGroup(Formula f, int group) {
        // Both the old and the target group must have a list. The formula's group field is left
        // unchanged; the caller sets it.
        if (f.getGroup() >= 0) { // if the formula comes from one group
            this.listFormulaeMap.get(f.getGroup()).remove(f);
        }
        this.listFormulaeMap.get(group).add(f);
    }
    
    /**
     * Put all Formulas of formulaeSelec inside a same group.<br>
     * If they are already belongs to the same group, nothing happens.<br>
     * The min of the groups &omega; is choosen to be the new one &omega^new;
     * @param formulaeSelec : the selected formulas to group
     * 
     */
    public void groupFormulae(List<Formula> formulaeSelec) {
        // get the groups concernes by this groupements.
        List<Integer> concernedGroups = new ArrayList<Integer>();
        for (Formula f : formulaeSelec) {
            concernedGroups.add(new Integer(f.getGroup()));
        }
        assert formulaeSelec.size() == concernedGroups.size();
        // get the min of this groups
        int minGroup = this.nextFreeGroupId;
        for (int i = 0; i < concernedGroups.size(); i++) {
            if (concernedGroups.get(i).intValue() < minGroup)
                minGroup = concernedGroups.get(i).intValue();
        }
        // put all the concerned group inside this group
        for (Formula f : formulaeSelec)  {
            // The group field still holds the old id here, which is why setGroup comes last.
            this.listFormulaeMap.get(new Integer(f.getGroup())).remove(f);
            this.addFormulaToGroup(f, minGroup);
            f.setGroup(minGroup);
        }
        // Closes the gaps left by groups that were emptied. For 2, 5 and 3, groups 3 and 5 are
        // dropped.
        this.renumber();
    }
    
    /**
     * remove the formulas from their group.<br>
     * If they are already alone in their group, nothing happens.
     * @param FormulasSelec : the formulas to ungroup
     */
    public void ungroupFormulae(List<Formula> FormulasSelec) {
        List<Formula> l;
        for (Formula f : FormulasSelec)  {
            l = this.listFormulaeMap.get(new Integer(f.getGroup()));
            // The identity check leaves a formula that is alone in its group where it is.
            // Otherwise it moves to a new group, and this also applies to a constraint that shares
            // group 0.
            if (!(l.get(0) == f && l.size() == 1)) {
                l.remove(f);
                this.addFormula(f);
            }
        }
        this.renumber();
    }

    
    /**
     * set the selected as constraints
     * @param FormulasSelec
     */
    public void setAsConstraints(List<Formula> FormulasSelec) {
        for (Formula f : FormulasSelec) {
            this.listFormulaeMap.get(new Integer(f.getGroup())).remove(f);
            this.listFormulaeMap.get(new Integer(0)).add(f); // 0 for belief group = constraints
            f.setGroup(0);
        }
        this.renumber();
    }

    /**
     * remove from constraints sets and add as group
     * @param FormulasSelec
     */
    public void removeFromConstraints(List<Formula> FormulasSelec) {
        for (Formula f : FormulasSelec) {
            // No renumber is needed: addFormula appends the new group at nextFreeGroupId, so no
            // gap appears.
            this.listFormulaeMap.get(new Integer(0)).remove(f); // 0 for belief group = constraints
            this.addFormula(f);
        }
    }
    
    /**
     * renumber the group ids
     */
    public void renumber() {
        assert nextFreeGroupId == this.listFormulaeMap.keySet().size()+1;
        int index = 1;
        Map<Integer, List<Formula>> newListe = new HashMap<Integer, List<Formula>>(); 
        newListe.put(new Integer(0), this.listFormulaeMap.get(new Integer(0))); // keep the constraints
        // renumerote each group with its elements
        for (int i = 1; i < nextFreeGroupId; i++) {
            List<Formula> l = this.listFormulaeMap.get(new Integer(i));
            assert l != null;
            if (l.size() != 0) {
                newListe.put(new Integer(index) ,l);
                for (Formula f : l) {
                    f.setGroup(index);
                }
                index++;
            }
        }
        // update attributes of the partition
        this.listFormulaeMap = newListe;
        this.nextFreeGroupId = index;
    }
    
    /**
     * get the number of group(s)
     * @return number of groups (constraints group included)
     */
    public int getNbGroups() {
        // This count includes group 0 and any empty groups.
        return this.listFormulaeMap.keySet().size();
    }
    
    /**
     * get the number of non-empty groups, the constraints group excluded.
     * @return the number
     */
    public int getNbGroupsNotEmpty() {
        int result = 0;
        for (Integer i : this.listFormulaeMap.keySet()) {
            if (i > 0 && this.listFormulaeMap.get(i).size() > 0) 
                result ++;
        }
        return result;
    }
    
    /**
     * get the list of the formulas of a group
     * @param id: the group id
     * @return the list of the formulas
     */
    public List<Formula> getListeFormulaGroup(int id) {
        // Returns null for an id with no list.
        return this.listFormulaeMap.get(new Integer(id));
    }
}
