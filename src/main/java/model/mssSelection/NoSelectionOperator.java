/*
 * Selection strategy that returns the given MSS list object itself, unfiltered, so the caller and
 * this method share the same list.
 */
package model.mssSelection;

import java.util.List;

import model.logic.MSS;

public class NoSelectionOperator extends MssSelectionOperator {
	public static String NAME = "No Selection";

	public NoSelectionOperator() {
		super();
	}

	@Override
	public List<MSS> selectMss(List<MSS> mssList) {
		return mssList;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getComment() {
		return "Selects all MSSes";
	}

}
