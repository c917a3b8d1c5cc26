/*
 * Weakening operator that ignores its input: every formula passed to weakFormula is replaced by
 * the single shared Formula.TAUTOLOGIE constant.
 */
package model.conciliation.weakening;

import model.logic.Formula;

public class DrasticOperator extends WeakOperator {

	public static final String NAME= "Drastic";

	
	@Override
	public Formula weakFormula(Formula phi) {
		return Formula.TAUTOLOGIE;
	}

	@Override
	public String getName() {
		return "Drastic";
	}

	@Override
	public String getComment() {
		return "Any formula weakened by this operator is equivalent to a tautology.";
	}
	
}
