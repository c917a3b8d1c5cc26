package model.computation.shapleyValue;

import java.util.List;

import model.logic.Formula;

/**
 * Value of a set of formulae computed from their Shapley values.
 */
public abstract class ShapleyValueSet {

    /**
     * @param formulae
     * @return the value of the set
     */
    public abstract double computeShapleyValue(List<Formula> formulae);

    /**
     * @return the name of this value set
     */
    public abstract String getName();

    public String toString() {
        return getName();
    }
}
