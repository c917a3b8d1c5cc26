/*
 * Keeps every MSS whose score equals the lowest score in the list, in input order, and returns an
 * empty list as it is. Ties are detected by exact double equality.
 */
package model.mssSelection;

import java.util.ArrayList;
import java.util.List;

import model.logic.MSS;

public class AllMinSelectionOperator extends MssSelectionOperator {
	public static String NAME = "All Min";

	public AllMinSelectionOperator() {
		super();
	}

	@Override
	public List<MSS> selectMss(List<MSS> mssList) {

		if (mssList.size() == 0)
			return mssList;

		List<MSS> result = new ArrayList<MSS>();

		double min = mssList.get(0).getScore();
		result.add(mssList.get(0));

		// Example: scores 3, 1, 2, 1 give [second, fourth]. Any strictly lower score discards
		// everything gathered so far by starting a new list.
		for (int i = 1; i < mssList.size(); i++) {
			if (mssList.get(i).getScore() < min) {
				min = mssList.get(i).getScore();
				result = new ArrayList<MSS>();
				result.add(mssList.get(i));

			} else if (mssList.get(i).getScore() == min) {
				result.add(mssList.get(i));
			}
		}
		return result;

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
