package gui;

import java.util.ArrayList;

public class TestSelectionValide {

	public static void main(String[] args) {
		ArrayList<String> chaines = new ArrayList<String>();
		chaines.add("");
		chaines.add("2");
		chaines.add("2-4");
		chaines.add("2 - 4 ");
		chaines.add("1,2,3-5");
		chaines.add("-1");
		chaines.add("6-4");
		chaines.add("10,25");
		for (String s: chaines)
			System.out.println(s + " = " + isValidSelectionString(s));
		Integer i = new Integer("4 ".trim());
		System.out.println(i);
	}

	// Accepts a single number, a range "a-b" or a comma-separated list of those
	public static boolean isValidSelectionString(String s) {
		String[] divVirgule = s.split(",");
		String[] div = s.split("-");
		// Every number must lie between 1 and 15.
		int nbClauses = 15;

		// Only strings made solely of dashes, such as "-", or of commas, such as ",", split to an
		// empty array. "" gives one empty part and fails to parse below.
		if (div.length == 0 || divVirgule.length == 0)
			return false;
		if (divVirgule.length == 1 && div.length == 1) {
			try {
				int i = new Integer(s.trim());
				return (i > 0 && i <= nbClauses);
			} catch (NumberFormatException e) {
				return false;
			}
		} else if (divVirgule.length == 1 && div.length == 2) {
			try {
				int i1 = new Integer(div[0].trim());
				int i2 = new Integer(div[1].trim());
				// Ranges need a strictly increasing pair, so "6-4" and "3-3" are rejected. "-1"
				// fails because its first part is empty.
				return (i1 > 0 && i2 <= nbClauses && i1 < i2);
			} catch (NumberFormatException e) {
				return false;
			}
		} else if (divVirgule.length == 1) {
			// No comma but two dashes or more, such as "1-2-3": not a range.
			return false;
		}
		boolean isvalide = true;
		// Each comma part is checked on its own. "10,25" fails on 25, and an empty part such as in
		// "1,,2" fails too.
		for (String t: divVirgule)
			isvalide = isvalide && isValidSelectionString(t.trim());
		return isvalide;
	}
}
