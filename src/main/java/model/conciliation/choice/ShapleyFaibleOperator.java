package model.conciliation.choice;

import java.util.ArrayList;
import java.util.List;

import model.computation.shapleyValue.MaxShapleyValueSet;
import model.computation.shapleyValue.ShapleyValueSet;
import model.logic.Formula;

/**
 * Picks a single formula with maximal Shapley value; ties go to the earliest formula in input
 * order.
 */
public class ShapleyFaibleOperator extends ChoiceOperator {

    public static final String NAME = "Weak Shapley";

    @Override
    public List<Formula> chooseFormulae(List<Formula> formulae) {
        List<Formula> listeRetour = new ArrayList<Formula>();
        // On stocke ici les formules ayant le plus fort score dans le MaxSet

        // On calcule le score maximal de la base
        ShapleyValueSet sEns = new MaxShapleyValueSet();
        // A maximum of zero or below chooses nothing, so the returned list is empty.
        double valeurMax = sEns.computeShapleyValue(formulae);

        // Si on a un score maximal différent de zéro
        if (valeurMax > 0) {

            // Pour chaque formule de la base, on regarde si elle possède le
            // xscore maximal et dans ce cas, on l'ajoute à la liste de
            // retour...
            for (Formula f : formulae) {
                if (f.getShapleyValue() == valeurMax) {
                    listeRetour.add(f);
                    // Returning on the first match keeps the result to at most one formula.
                    return listeRetour;
                }
            }
        }

        // Penser à créer une copie surtout si l'on souhaite un traitement ensuite
        return listeRetour;
    }

    @Override
    public String getName() {
        return "Weak Shapley";
    }

    @Override
    public String getComment() {
        return "This operator selects one formula of the base for which Shapley value is the greatest.";
    }

}
