/*
 * Writes the Problem's formulas to a text file, by default ressources/formulaeBase.prism. The file
 * starts with a "p formulae" header giving the variable and formula counts. Each formula's text
 * follows on its own line ending in ";", prefixed by its group in braces when the Problem uses
 * groups. On success, the base records the file name and is flagged as coming from a file. IO
 * errors are printed and swallowed.
 */
package parser;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import model.Problem;
import model.logic.Formula;
import model.logic.FormulaeBase;

public class FormulaeBaseToFileParser {
	private String fileName;

	private Problem problem;
	private FormulaeBase formulaeBase;

	public FormulaeBaseToFileParser(String fileName, Problem problem) {
		super();
		this.fileName = fileName;
		this.problem = problem;
		this.formulaeBase = problem.getFormulaeBase();
	}

	public FormulaeBaseToFileParser(Problem problem) {
		super();
		this.fileName = "ressources/" + "formulaeBase.prism";
		this.problem = problem;
		this.formulaeBase = problem.getFormulaeBase();
	}

	public void createFile() {
		int nbVariables = formulaeBase.getNbVariables();

		List<Formula> listeFormulae = formulaeBase.getFormulae();
		int nbFormulae = listeFormulae.size();

		FileWriter f = null;
		try {
			f = new FileWriter(fileName);
			BufferedWriter out = new BufferedWriter(f);

			String s = null;
			s = new StringBuilder("p formulae ").append(nbVariables).append(" ").append(nbFormulae).toString();

			out.write(s);
			out.newLine();

			for (int i = 0; i < nbFormulae; i++) {
				s = "";
				Formula formula = listeFormulae.get(i);
				if(problem.isUseGroups()) {
					// Example: group 2 with the text "a | b" produces the line "{2} a | b;".
					s+= "{"+formula.getGroup() + "} " + formula.getFormula() + ";";
				}
				else {
					s+= formula.getFormula() + ";";
				}
				
				out.write(s);
				out.newLine();
			}

			// Closing out flushes the buffered text and also closes f. The base is updated only
			// after both close calls succeed.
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
