package model.logic;

import java.util.List;

/**
 * A maximal satisfiable subset of the base.
 */
public class MSS {
    private List<Formula> formulae;

    public MSS(List<Formula> formulae) {
        this.formulae = formulae;
    }

    public List<Formula> getFormulae() {
        return formulae;
    }

    /**
     * @return the sum of the current Shapley values of its formulae: the lower, the less blamed
     */
    public double getScore() {
        double score = 0;
        for (Formula f : formulae)
            score += f.getShapleyValue();
        return score;
    }

    @Override
    public String toString() {
        return formulae.toString();
    }
}
