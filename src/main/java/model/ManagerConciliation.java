package model;

import java.util.ArrayList;
import java.util.List;

import model.conciliation.MergingGame;
import model.conciliation.choice.ChoiceOperator;
import model.conciliation.choice.ShapleyFaibleOperator;
import model.conciliation.choice.ShapleyOperator;
import model.conciliation.weakening.DrasticOperator;
import model.conciliation.weakening.WeakOperator;

import observer.ObservateurBase;
import observer.ObservateurFusion;
import observer.ObserveFusion;

/**
 * Plays the merging game of the Conciliation tab on a copy of the problem, with the chosen choice
 * and weakening operators, and tells its observers the result.
 */
public class ManagerConciliation implements ObserveFusion {
    private Problem probleme;
    private List<ObservateurFusion> listeObservateurFusion;
    private List<ChoiceOperator> listeChoiceOperator;
    private ChoiceOperator choiceOperator;
    private List<WeakOperator> listeWeakOperator;
    private WeakOperator weakOperator;
    private MergingGame mergingGame;

    public ManagerConciliation(Problem probleme) {
        this.probleme = probleme;
        this.listeObservateurFusion = new ArrayList<ObservateurFusion>();
        this.listeChoiceOperator = new ArrayList<ChoiceOperator>();
        this.listeChoiceOperator.add(new ShapleyOperator());
        this.listeChoiceOperator.add(new ShapleyFaibleOperator());
        this.choiceOperator = listeChoiceOperator.get(0);
        this.listeWeakOperator = new ArrayList<WeakOperator>();
        this.listeWeakOperator.add(new DrasticOperator());
        this.weakOperator = listeWeakOperator.get(0);
    }

    public Problem getProbleme() {
        return probleme;
    }

    public List<ChoiceOperator> getListeChoiceOperator() {
        return listeChoiceOperator;
    }

    public ChoiceOperator getChoiceOperator() {
        return choiceOperator;
    }

    /**
     * @param name : the name of the operator to use; an unknown name leaves the operator as it was
     */
    public void setChoiceOperator(String name) {
        for (ChoiceOperator op : listeChoiceOperator) {
            if (op.getName().equals(name))
                this.choiceOperator = op;
        }
    }

    public List<WeakOperator> getListeWeakOperator() {
        return listeWeakOperator;
    }

    public WeakOperator getWeakOperator() {
        return weakOperator;
    }

    /**
     * @param name : the name of the operator to use; an unknown name leaves the operator as it was
     */
    public void setWeakOperator(String name) {
        for (WeakOperator op : listeWeakOperator) {
            if (op.getName().equals(name))
                this.weakOperator = op;
        }
    }

    public MergingGame getMergingGame() {
        return mergingGame;
    }

    /**
     * play the merging game on a copy of the problem, then warn the observers
     */
    public void calculeSolution() {
        this.mergingGame = new MergingGame(probleme.copy(), choiceOperator, weakOperator);
        this.mergingGame.jouer();
        avertirFusion();
    }

    /**
     * the base observers are registered on the problem, so they hear every change of its base
     */
    public void ajouterObservateurBase(ObservateurBase o) {
        this.probleme.ajouterObservateurBase(o);
    }

    @Override
    public List<ObservateurFusion> getListeObservateurFusion() {
        return listeObservateurFusion;
    }

    @Override
    public void ajouterObservateurFusion(ObservateurFusion o) {
        this.listeObservateurFusion.add(o);
    }

    @Override
    public void enleverObservateurFusion(ObservateurFusion o) {
        this.listeObservateurFusion.remove(o);
    }

    @Override
    public void avertirFusion() {
        for (ObservateurFusion o : this.listeObservateurFusion) {
            o.miseAJourFusion();
        }
    }
}
