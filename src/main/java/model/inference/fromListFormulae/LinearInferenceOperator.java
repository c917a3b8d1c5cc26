/*
 * Decides linear entailment from formulae ranked by Shapley value. The list is grouped into
 * strata, and every stratum is tried in order against the formulae kept so far: a fresh SAT4J
 * solver keeps it when the union stays satisfiable and drops it otherwise, then moves on. The
 * formula is entailed when the kept strata plus its negation are unsatisfiable; with an empty list
 * nothing is kept, so only a formula whose negation is unsatisfiable on its own is entailed.
 */
package model.inference.fromListFormulae;

import java.util.ArrayList;
import java.util.List;

import model.logic.Clause;
import model.logic.Formula;
import model.logic.FormulaeBase;
import model.logic.Literal;

import org.sat4j.core.VecInt;
import org.sat4j.minisat.SolverFactory;
import org.sat4j.specs.ContradictionException;
import org.sat4j.specs.ISolver;
import org.sat4j.specs.TimeoutException;

import scala.ShapleyScala;

public class LinearInferenceOperator extends InferenceOperator {
    
    public static final String NAME = "Linear";

    @Override
    public boolean isAFormulaEntailed(List<Formula> stratifiedBaseFormulae, Formula formula) {
        //On vérifie si on en enlève pas : cela nous assure la que base × phi est la base la plus cohérennte i
        //mplique phi
        ISolver solver = SolverFactory.newDefault();
        VecInt clauseSolver = new VecInt();

        FormulaeBase base = new FormulaeBase(1L, "for entailment", false, "");
        List<Formula> formulesToTest = new ArrayList<Formula>();
        int i = 0;
        double score = -1;
        // A stratum opens whenever a formula's Shapley value exceeds all earlier values in list
        // order, so the input order decides the grouping; later lower-valued formulae join the
        // last stratum.
        List<List<Formula>> strata = new ArrayList<List<Formula>>();
        for (Formula f : stratifiedBaseFormulae) {
            if (f.getShapleyValue() > score) {
                score = f.getShapleyValue();
                List<Formula> newList = new ArrayList<Formula>();
                newList.add(f);
                strata.add(newList);
            } else {
                strata.get(strata.size() - 1).add(f);
            }
        }
        //On teste au fur et à mesure des strates
        while (i < strata.size()) {
            solver = SolverFactory.newDefault();
            formulesToTest.addAll(strata.get(i));
            base = new FormulaeBase(formulesToTest, "toTest", false);
            solver.newVar(base.getNbVariables());
            try {
                //On ajoute les clauses qui vont bien !
                for (Formula f : formulesToTest) {
                    for (Clause c : f.getClauses()) {
                        // The vector is cleared before each clause and filled DIMACS style, the
                        // variable id for a positive literal and its negation for a negative one.
                        clauseSolver.clear();
                        for (Literal l : c.getLiterals()) {
                            if (l.isPositive()) {
                                clauseSolver.push(l.getVariable().getId());
                            } else {
                                clauseSolver.push(-l.getVariable().getId());
                            }
                        }
                        solver.addClause(clauseSolver);
                    }
                }
                if (solver.isSatisfiable()) {
                    i++;
                } else {
                    //La strate incohérente est écartée, on passe à la suivante
                    formulesToTest.removeAll(strata.get(i));
                    i++;
                }
            } catch (ContradictionException e) {
                // A conflict detected while adding clauses, or a timeout, is treated like an
                // unsatisfiable result: the stratum is removed and the next one is tried.
                formulesToTest.removeAll(strata.get(i));
                i++;
            } catch (TimeoutException e) {
                // A stratum whose consistency is not known in time is skipped like an
                // inconsistent one.
                formulesToTest.removeAll(strata.get(i));
                i++;
            }
        }

        System.out.println(new StringBuilder("Consistent strata are ").append(formulesToTest).toString());
        solver = SolverFactory.newDefault();
        base = new FormulaeBase(formulesToTest, "toTest", false);
        // The negation is built from the kept formulae's variables and next free ids, and the base
        // is rebuilt after adding it so newVar counts any new variables.
        Formula negFormula = ShapleyScala.stringToScalaListClause("~(" + formula.getFormula() + ");", base.getVariables(), base.getNextFreeVariableId(), base.getNextFreeClauseId(), base.getNextFreeFormuleId()).get(0);
        formulesToTest.add(negFormula);
        base = new FormulaeBase(formulesToTest, "toTest", false);
        solver.newVar(base.getNbVariables());

        try {
            for (Formula f : formulesToTest) {
                for (Clause c : f.getClauses()) {
                    clauseSolver.clear();
                    for (Literal l : c.getLiterals()) {
                        if (l.isPositive()) {
                            clauseSolver.push(l.getVariable().getId());
                        } else {
                            clauseSolver.push(-l.getVariable().getId());
                        }
                    }
                    solver.addClause(clauseSolver);
                }
            }

            if (solver.isSatisfiable()) {
                return false;
            } else {
                return true;
            }


        } catch (ContradictionException e) {
            return true;
        } catch (TimeoutException e) {
            return false;
        }


    }

    @Override
    public String getName() {
        return "Linear";
    }

    @Override
    public String getComment() {
        return "Only consistent strata are taken into account.";
    }

}
