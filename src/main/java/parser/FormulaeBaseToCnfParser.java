/*
 * Writes the Problem's formula base as DIMACS CNF. The header holds the variable count and a total
 * clause count, followed by each formula's clauses in formula order, one per line of signed ids
 * ending in 0. The whole text is built in memory and written in one call. On success, the base
 * records the file name and is flagged as coming from a file. IO errors are printed and swallowed.
 */
package parser;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import model.Problem;
import model.logic.Clause;
import model.logic.Formula;
import model.logic.FormulaeBase;
import model.logic.Literal;

public class FormulaeBaseToCnfParser {
	private String fileName;

	private Problem problem;
	private FormulaeBase formulaeBase;

	public FormulaeBaseToCnfParser(String fileName, Problem problem) {
		super();
		this.fileName = fileName;
		this.problem = problem;
		// The base is captured once here; setFormulaeBase can replace it later.
		this.formulaeBase = problem.getFormulaeBase();
	}

	public FormulaeBaseToCnfParser(Problem problem) {
		super();
		this.fileName = "ressources/" + "formulaeBase.cnf";
		this.problem = problem;
		this.formulaeBase = problem.getFormulaeBase();
	}

	public void createFile() {
		int nbVariables = formulaeBase.getNbVariables();

		List<Formula> listeFormulae = formulaeBase.getFormulae();
		int nbFormulae = listeFormulae.size();
		// The header count is taken from the base's own clause list, while the body walks each
		// formula's clauses.
		int nbClauses = problem.getFormulaeBase().getClauses().size();

		FileWriter f = null;
		try {
			f = new FileWriter(fileName);
			BufferedWriter out = new BufferedWriter(f);

			StringBuffer buffer = new StringBuffer();
			buffer.append(new StringBuilder("p cnf ").append(nbVariables).append(" ").append(nbClauses).append("\n")
					.toString());

			for (int i = 0; i < nbFormulae; i++) {
				Formula formula = listeFormulae.get(i);

				for (Clause c : formula.getClauses()) {
					for (Literal l : c.getLiterals()) {
						// Example: a clause holding x1 and not-x4 becomes "1 -4 0".
						if (l.isPositive()) {
							buffer.append(new StringBuilder(String.valueOf(l.getVariable().getId())).append(" ")
									.toString());
						} else {
							buffer.append(new StringBuilder("-").append(l.getVariable().getId()).append(" ")
									.toString());
						}
					}
					buffer.append("0\n");
				}
			}

			out.write(buffer.toString());

			out.close();
			f.close();

			formulaeBase.setOriginaleFileName(fileName);
			formulaeBase.isComingFromFile(true);

		} catch (IOException e) {
			System.out.println("IO Exception");
			e.printStackTrace();
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public FormulaeBase getFormulaeBase() {
		return formulaeBase;
	}

	public void setFormulaeBase(FormulaeBase formulaeBase) {
		this.formulaeBase = formulaeBase;
	}

}
