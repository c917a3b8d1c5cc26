package model.inference.fromMSS;

import java.util.List;

import model.logic.Formula;
import model.logic.MSS;

/**
 * Decides entailment from a list of MSSes; subclasses set how the per-MSS results combine.
 */
public abstract class InferenceFromMSSOperator {
	/**
	 * Checks is a formula is entailed by the msss contained in msses
	 * @param msses
	 * @param formula
	 * @return
	 */
	public abstract boolean isAFormulaEntailed(List<MSS> msses, Formula formula);
	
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
		// E.g. "Inference from MSS operator : Skeptical, Comment : ...".
		return new StringBuilder("Inference from MSS operator : ").append(this.getName()).append(", ")
				.append("Comment : ").append(this.getComment()).toString();
	}
}
