package model.conciliation.choice;

import java.util.List;

import model.logic.Formula;

/**
 * Operator of new base building
 */
public abstract class ChoiceOperator {
		
	/**
	 * Compute the new base
	 * @param formulae
	 * @return the new base
	 */
	public abstract List<Formula> chooseFormulae(List<Formula> formulae);
	
	/**
	 * Return the name of this operator
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * Return the comments about this operator
	 * @return
	 */
	public abstract String getComment();
	
	/**
	 * Return the string describing this operator
	 * @return
	 */
	public String toString(){
		// Yields e.g. "Choice operator : Shapley, Comment : ..." from the subclass's getName and
		// getComment.
		return new StringBuilder("Choice operator : ").append(this.getName()).append(", ")
		.append("Comment : ").append(this.getComment()).toString();
	}
}
