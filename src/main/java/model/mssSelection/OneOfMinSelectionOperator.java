/*
 * Keeps a single MSS with the lowest score, returned in a new one-element list. An empty input
 * list is returned unchanged.
 */
package model.mssSelection;

import java.util.ArrayList;
import java.util.List;

import model.logic.MSS;

public class OneOfMinSelectionOperator extends MssSelectionOperator {

	public static String NAME = "Select one of the min";

	public OneOfMinSelectionOperator() {
		super();
	}

	@Override
	public List<MSS> selectMss(List<MSS> mssList) {

		if (mssList.size() == 0)
			return mssList;

		List<MSS> result = new ArrayList<MSS>();

		double min = mssList.get(0).getScore();
		result.add(mssList.get(0));

		for (int i = 1; i < mssList.size(); i++) {
			// Only a strictly lower score replaces the kept entry, so among ties the first in list
			// order wins. For example, scores 2, 1, 1 keep the second element.
			if (mssList.get(i).getScore() < min) {
				min = mssList.get(i).getScore();
				result = new ArrayList<MSS>();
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
		return "Selects one of the MSSes with the lowest score";
	}

}
