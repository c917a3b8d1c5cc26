package model.conciliation.weakening;

import model.logic.Formula;

/**
 *	Operator of weakening
 */
public abstract class WeakOperator {
	
	
	/**
	 * Weaken a formula
	 * @param phi
	 * @return
	 */
	public abstract Formula weakFormula(Formula phi);

	
	/**
	 * Return the name of this operator
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * Return the comments concerning the operator
	 * @return
	 */
	public abstract String getComment();
	
	/**
	 * Return the string describing this operator
	 * @return
	 */
	public String toString(){
		// Yields e.g. "Weakening operator : Drastic, Comment : ..." from the subclass's name and
		// comment.
		return new StringBuilder("Weakening operator : ").append(this.getName()).append(", ")
		.append("Comment : ").append(this.getComment()).toString();
	}
}
