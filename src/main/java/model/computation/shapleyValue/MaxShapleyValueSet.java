package model.computation.shapleyValue;

import java.util.List;

import model.logic.Formula;

/**
 * The largest Shapley value of the set (0 for an empty set).
 */
public class MaxShapleyValueSet extends ShapleyValueSet {

    @Override
    public double computeShapleyValue(List<Formula> formulae) {
        double max = 0;
        for (Formula f : formulae)
            max = Math.max(max, f.getShapleyValue());
        return max;
    }

    @Override
    public String getName() {
        return "Max";
    }
}
