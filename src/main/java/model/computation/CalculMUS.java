package model.computation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.Problem;
import model.logic.Clause;
import model.logic.Formula;
import model.logic.Literal;
import model.logic.MSS;
import model.logic.MUS;

import org.sat4j.core.VecInt;
import org.sat4j.minisat.SolverFactory;
import org.sat4j.specs.ContradictionException;
import org.sat4j.specs.IGroupSolver;
import org.sat4j.specs.IVecInt;
import org.sat4j.tools.AllMUSes;

/**
 * Computes every MUS and every MSS of the base of a problem.<br>
 * Without groups each formula is an element; with groups each group is one, and the formulae of
 * group 0 are constraints, kept in every subset and never part of a MUS.
 */
public class CalculMUS {
    private Problem problem;

    public CalculMUS(Problem problem) {
        this.problem = problem;
    }

    /**
     * put the muses and the msses of the base into problem.getMuses() and problem.getMsses()
     */
    public void calculMUS() {
        AllMUSes allMUSes = new AllMUSes(true, SolverFactory.instance());
        IGroupSolver solver = allMUSes.getSolverInstance();
        solver.newVar(problem.getFormulaeBase().getNbVariables());
        // element id (group 0: the constraints) -> its formulae
        Map<Integer, List<Formula>> elements = new LinkedHashMap<Integer, List<Formula>>();
        // formulae with no clause (Formula.TAUTOLOGIE): in no MUS, in every MSS
        List<Formula> withoutClauses = new ArrayList<Formula>();
        List<Formula> formulae = problem.getFormulae();
        try {
            for (int i = 0; i < formulae.size(); i++) {
                Formula f = formulae.get(i);
                if (f.getClauses().isEmpty()) {
                    withoutClauses.add(f);
                    continue;
                }
                int element = problem.isUseGroups() ? f.getGroup() : i + 1;
                if (!elements.containsKey(element))
                    elements.put(element, new ArrayList<Formula>());
                elements.get(element).add(f);
                for (Clause c : f.getClauses()) {
                    VecInt literals = new VecInt();
                    for (Literal l : c.getLiterals())
                        literals.push(l.isPositive() ? l.getVariable().getId() : -l.getVariable().getId());
                    solver.addClause(literals, element);
                }
            }
        } catch (ContradictionException e) {
            System.out.println("The constraints are inconsistent : " + e);
            return;
        }
        for (IVecInt mus : allMUSes.computeAllMUSes()) {
            problem.getMuses().add(new MUS(formulaeOf(elements, mus), mus.size()));
        }
        for (IVecInt mss : allMUSes.getMssList()) {
            mss.push(0); // the constraints
            List<Formula> l = formulaeOf(elements, mss);
            l.addAll(withoutClauses);
            problem.getMsses().add(new MSS(l));
        }
    }

    /**
     * @return the formulae of the elements of the subset
     */
    private List<Formula> formulaeOf(Map<Integer, List<Formula>> elements, IVecInt subset) {
        List<Formula> l = new ArrayList<Formula>();
        for (Map.Entry<Integer, List<Formula>> e : elements.entrySet()) {
            if (subset.contains(e.getKey()))
                l.addAll(e.getValue());
        }
        return l;
    }
}
