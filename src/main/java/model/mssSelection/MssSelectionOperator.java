/*
 * Base type for strategies that pick a sublist of MSS candidates. Subclasses supply the selection,
 * a display name and a description, which toString joins into one line.
 */
package model.mssSelection;

import java.util.List;

import model.logic.MSS;

public abstract class MssSelectionOperator {
	
	public abstract List<MSS> selectMss(List<MSS> mssList);
	
	public abstract String getName();

	public abstract String getComment();

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("Revision operator : ");
		str.append(getName()).append(", Comment : ").append(getComment());
		return str.toString();
	}

}
