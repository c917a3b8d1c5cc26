/*
 * Decides possibilistic entailment from formulae ranked by Shapley value. The list is grouped into
 * strata, which are added in order to a growing set while a fresh SAT4J solver finds it
 * satisfiable, stopping at the first stratum that breaks consistency. The formula is entailed when
 * the kept set plus its negation is unsatisfiable.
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

/**
 * Operator infering formulae
 */
public class BaseInferenceOperator extends InferenceOperator {

	public static final String NAME= "Possibilistic";

	public boolean isAFormulaEntailed(List<Formula> stratifiedBaseFormulae, Formula formula){

		//On vérifie si on en enlève pas : cela nous assure la que base × phi est la base la plus cohérennte i
		//mplique phi
		ISolver solver= SolverFactory.newDefault();
		VecInt clauseSolver= new VecInt();

		FormulaeBase base= new FormulaeBase(1L, "for entailment", false, "");
		
		boolean isSat=true;
		List<Formula> formulesToTest= new ArrayList<Formula>();
		int i=0;
		double score=-1;
		// Strata follow list order: a formula opens a new stratum only when its Shapley value
		// exceeds every earlier one, otherwise it joins the last stratum; values 0.1, 0.1, 0.3,
		// 0.2 give strata [0.1, 0.1] and [0.3, 0.2].
		List<List<Formula>> strata= new ArrayList<List<Formula>>();
		for (Formula f: stratifiedBaseFormulae){
			if (f.getShapleyValue() > score) {
				score=f.getShapleyValue();
				List<Formula> newList= new ArrayList<Formula>();
				newList.add(f);
				strata.add(newList);
			} else {
				strata.get(strata.size()-1).add(f);
			}
		}
		//On teste au fur et à mesure des strates
		while (isSat &&  i<strata.size()){
			// Each pass rebuilds solver and base so the declared variables and clauses cover every
			// stratum kept so far plus the new one.
			solver= SolverFactory.newDefault();
			formulesToTest.addAll(strata.get(i));
			base= new FormulaeBase(formulesToTest, "toTest", false);
			solver.newVar(base.getNbVariables());
			try {
				//On ajoute les clauses qui vont bien !
				for (Formula f: formulesToTest){
					for (Clause c: f.getClauses()){
						clauseSolver.clear();
						for (Literal l:c.getLiterals()){
							if (l.isPositive()){
								clauseSolver.push(l.getVariable().getId());
							} else {
								clauseSolver.push(-l.getVariable().getId());
							}
						}
						solver.addClause(clauseSolver);
					}
				}
				if (solver.isSatisfiable()){
					i++;
				} else {
					// The first inconsistent stratum is taken back out and ends the loop, so later
					// strata are never tried even when they are consistent with the kept ones.
					formulesToTest.removeAll(strata.get(i));
					isSat=false;
				}
			} catch (ContradictionException e) {
				isSat=false;
				formulesToTest.removeAll(strata.get(i));
				} catch (TimeoutException e) {
					// A stratum whose consistency is not known in time is dropped like an
					// inconsistent one, and the loop ends.
					isSat=false;
					formulesToTest.removeAll(strata.get(i));
				}
		}

		System.out.println(new StringBuilder("Base is consistent only with ").append(formulesToTest).toString());
		solver= SolverFactory.newDefault();
		base= new FormulaeBase(formulesToTest,"toTest",false);
		// The negation is parsed against the kept formulae's variables and next free ids, and the
		// base is rebuilt afterwards so newVar also counts any variable the query adds.
		Formula negFormula= ShapleyScala.stringToScalaListClause("~("+formula.getFormula()+");", base.getVariables(), base.getNextFreeVariableId(), base.getNextFreeClauseId(),base.getNextFreeFormuleId()).get(0);
		formulesToTest.add(negFormula);
		base= new FormulaeBase(formulesToTest,"toTest",false);
		solver.newVar(base.getNbVariables());

		try {
			for (Formula f: formulesToTest){
				for (Clause c: f.getClauses()){
					clauseSolver.clear();
					for (Literal l:c.getLiterals()){
						if (l.isPositive()){
							clauseSolver.push(l.getVariable().getId());
						} else {
							clauseSolver.push(-l.getVariable().getId());
						}
					}
					solver.addClause(clauseSolver);
				}
			}

			if (solver.isSatisfiable()){
				return false;
			} else {
				return true;
			}


		} catch (ContradictionException e) {
			// A conflict raised while adding clauses means the union is already contradictory, so
			// the formula counts as entailed; a timeout counts as not entailed.
			return true;
		} catch (TimeoutException e) {
			return false;
		}


	}
	@Override
	public String getName() {
		return "Possibilistic";
	}

	@Override
	public String getComment() {
		return "Only first strata that are consistent are taken into account.";
	}

}
