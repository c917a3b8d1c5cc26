package model.inference.fromListFormulae;

import java.util.List;

import model.logic.Formula;

/**
 * Each operator names and describes itself through getName and getComment, which toString
 * combines.
 */
public abstract class InferenceOperator {
	/**
	 * Checks is a formula is entailed by the formula contained in stratifiedBaseFormulae
	 * @param stratifiedBaseFormulae
	 * @param formula
	 * @return
	 */
	public abstract boolean isAFormulaEntailed(List<Formula> stratifiedBaseFormulae, Formula formula);
	
	/**
	 * Get the name of the current inference operator
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * Get a description of this inference operator
	 * @return
	 */
	public abstract String getComment();
	
	public String toString(){
		// E.g. "Inference operator : Linear, Comment : ...".
		return new StringBuilder("Inference operator : ").append(this.getName()).append(", ")
				.append("Comment : ").append(this.getComment()).toString();
	}
}
