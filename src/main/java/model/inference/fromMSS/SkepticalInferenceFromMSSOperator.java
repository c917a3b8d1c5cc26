/*
 * Skeptical inference over maximal satisfiable subsets: a formula is entailed only when every MSS
 * entails it. The list overload checks each MSS through the single-MSS overload, which by
 * refutation tests whether the MSS formulae plus the negated formula are unsatisfiable.
 */
package model.inference.fromMSS;

import java.util.ArrayList;
import java.util.List;

import model.logic.Clause;
import model.logic.Formula;
import model.logic.FormulaeBase;
import model.logic.Literal;
import model.logic.MSS;

import org.sat4j.core.VecInt;
import org.sat4j.minisat.SolverFactory;
import org.sat4j.specs.ContradictionException;
import org.sat4j.specs.ISolver;
import org.sat4j.specs.TimeoutException;

import scala.ShapleyScala;

public class SkepticalInferenceFromMSSOperator extends InferenceFromMSSOperator {
		
	/**
	 * getName returns this field, so assigning it changes the reported name of every instance.
	 */
	public static String NAME="Skeptical";
	
	@Override
	public boolean isAFormulaEntailed(List<MSS> msses, Formula formula){
		// Stops at the first MSS that fails to entail the formula; an empty list gives true, as no
		// MSS refutes it.
		for (MSS mss: msses){
			if (!isAFormulaEntailed(mss, formula)){
				return false;
			}
		}
		return true;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getComment() {
		return "The formula must be entailed by all the MSSes.";
	}
	
	/**
	 * Checks is a formula is entailed by the formulae contained in mss
	 * @param mss
	 * @param formula
	 * @return
	 */
	public boolean isAFormulaEntailed(MSS mss, Formula formula){
		ISolver solver= SolverFactory.newDefault();
		VecInt clauseSolver= new VecInt();
		List<Formula> fList=new ArrayList<Formula>(mss.getFormulae());
		FormulaeBase base= new FormulaeBase(fList, "toTest", false);

		// The base is built from the copied formulae first so the negation is parsed with their
		// variables and next free ids, then rebuilt so newVar counts the query's variables too.
		Formula negFormula= ShapleyScala.stringToScalaListClause("~("+formula.getFormula()+");", base.getVariables(), base.getNextFreeVariableId(), base.getNextFreeClauseId(),base.getNextFreeFormuleId()).get(0);
		fList.add(negFormula);
		base= new FormulaeBase(fList, "toTest", false);
		solver.newVar(base.getNbVariables());

		try {
			for (Formula f: fList){
				for (Clause c: f.getClauses()){
					clauseSolver.clear();	
					for (Literal l:c.getLiterals()){
						if (l.isPositive()){
							clauseSolver.push(l.getVariable().getId());
						}
						else{
							clauseSolver.push(-l.getVariable().getId());
						}
					}
					solver.addClause(clauseSolver);
				}
			}		

			if (solver.isSatisfiable()){
				return false;
			}else{
				return true;
			}


		} catch (ContradictionException e) {
			// A conflict while adding clauses means the set is contradictory, so the formula is
			// entailed; a timeout reports it as not entailed.
			return true;
		} catch (TimeoutException e) {
			return false;
		}


	}
}
