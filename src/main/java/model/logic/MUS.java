package model.logic;

import java.util.List;

/**
 * A minimal unsatisfiable subset of the base.
 */
public class MUS {
    private List<Formula> formulae;
    // number of elements (formulae, or groups when groups are used)
    private int nbElements;

    public MUS(List<Formula> formulae, int nbElements) {
        this.formulae = formulae;
        this.nbElements = nbElements;
    }

    public List<Formula> getFormulae() {
        return formulae;
    }

    public int getNbElements() {
        return nbElements;
    }

    @Override
    public String toString() {
        return formulae.toString();
    }
}
