package model.computation.shapleyValue;

import java.util.List;

import model.logic.Formula;

/**
 * The mean of the Shapley values of the set (0 for an empty set).
 */
public class MeanShapleyValueSet extends ShapleyValueSet {

    @Override
    public double computeShapleyValue(List<Formula> formulae) {
        if (formulae.isEmpty())
            return 0;
        double sum = 0;
        for (Formula f : formulae)
            sum += f.getShapleyValue();
        return sum / formulae.size();
    }

    @Override
    public String getName() {
        return "Mean";
    }
}
