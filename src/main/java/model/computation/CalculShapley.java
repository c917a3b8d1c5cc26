package model.computation;

import java.util.List;

import model.logic.Formula;
import model.logic.MUS;

/**
 * Shapley inconsistency values for the MI measure (the number of MUSes): each MUS gives
 * 1 / (its number of elements) to each of its elements, and every formula of a group carries
 * the value of its group.
 */
public class CalculShapley {
    private List<MUS> muses;

    public CalculShapley(List<MUS> muses) {
        this.muses = muses;
    }

    /**
     * add the share of each MUS to the Shapley value of its formulae (formulae in no MUS keep theirs)
     */
    public void calculeValeursShapley() {
        for (MUS mus : muses) {
            for (Formula f : mus.getFormulae())
                f.setShapleyValue(f.getShapleyValue() + 1.0 / mus.getNbElements());
        }
    }
}
