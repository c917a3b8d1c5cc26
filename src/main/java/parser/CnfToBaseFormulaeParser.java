/*
 * Reads a DIMACS CNF file into the Problem's formula base, replacing the formulas it held. Each
 * non-blank line after the "p cnf" header becomes one disjunction formula string in the program's
 * text syntax, passed to addFormula. Variables are named from the header count in the same way as
 * the clause reader. Afterwards, group use is turned off and the base records the file name.
 * Errors are printed and swallowed, and any formulas added before a failure remain.
 */
package parser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.Problem;
import model.logic.Variable;

public class CnfToBaseFormulaeParser {
	private String fileName;
	private Problem problem;
	private BufferedReader in;


	public CnfToBaseFormulaeParser(String fileName, Problem problem) {
		super();
		this.fileName = fileName;
		this.problem = problem;
	}

	public void acquerirDonneesFichier() {

		FileReader f = null;
		try {

			f = new FileReader(fileName);
			in = new BufferedReader(f);

			String s = null;
			// The base is cleared only after the file has opened, so a missing file leaves the
			// existing formulas untouched.
			problem.removeAllFormulae();

			List<Variable> listeVariables = new ArrayList<Variable>();

			while ((s = in.readLine()) != null) {
				if (s.startsWith("p")) {
					break;
				}
			}

			if (s != null) {
				String[] infosCnf = s.split(" ");

				if (!infosCnf[0].equals("p") || !infosCnf[1].equals("cnf")) {
					throw new NonCnfException();
				}

				// Only the variable count is read. The declared clause count is ignored because
				// each non-blank line becomes one formula.
				int nbVariables = new Integer(infosCnf[2]);

				int i;
				for (i = 0; i < nbVariables; i++) {
					String nom = "";
					// up to 26 variables are named with single letters
					if (nbVariables < 27) {
						nom = (new Character((char) (97 + i))).toString();
					}
					else {
						nom = new StringBuilder("x").append(i + 1).toString();
					}
					listeVariables.add(new Variable(nom, i + 1));
				}

			}

			while ((s = in.readLine()) != null) {
				// a blank line holds no clause
				if (s.trim().length() == 0) {
					continue;
				}
				String[] litterauxString = s.split(" ");
				if (litterauxString.length == 1) {
					litterauxString = s.split("\t");
				}
				StringBuffer buf = new StringBuffer();

				// Each literal appends a space, an optional "~", another space, the variable name
				// and "|". Example: "1 -3 0" builds "  a| ~ c|", which the code below turns into "
				// a| ~ c;".
				for (int i = 0; i < litterauxString.length - 1; i++) {
					String litteralString = litterauxString[i];

					if (litteralString.length() <= 0) {
						continue;
					}
					buf.append(" ");

					if (litteralString.substring(0, 1).equals("-")) {
						litteralString = litteralString.substring(1);
						buf.append("~");
					}
					buf.append(" ");

					Variable variable = null;

					boolean trouveAtome = false;
					for (int j = 0; (trouveAtome == false) && (j < listeVariables.size()); j++) {
						if (listeVariables.get(j).getId() == new Integer(litteralString)) {
							variable = listeVariables.get(j);
							buf.append(variable.getName()+"|");
							trouveAtome = true;
						}
					}
					if (!trouveAtome) {
						// The reader is closed before throwing; the finally block closes it again.
						in.close();
						throw new NonCnfException();
					}

				}
				// replace the trailing "|" by the formula terminator
				String c = buf.toString();
				int n = c.length();
				c = c.substring(0, n-1) + ";";
				// Each built formula is also echoed to standard output.
				System.out.println(c);
				problem.addFormula(c);
			}
			// Formulas read from CNF carry no groups, so group use is switched off.
			problem.setUseGroups(false);
			problem.getFormulaeBase().setOriginaleFileName(fileName);

		} catch (NonCnfException e) {
			System.out.println(e.getMessage() + e);
		} catch (FileNotFoundException e) {
			System.out.println("File not found : " + e);
		} catch (IOException e) {
			System.out.println("IO exception : " + e);
		} finally {
			if (f != null) {
				try {
					f.close();
					// When f is non-null, in was also created, because the BufferedReader is built
					// right after the FileReader opens.
					in.close();
				} catch (IOException e) {
					System.out.println("Couldn't close file: " + e);
				}
			}
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
