/*
 * Writes a ClausesBase to a DIMACS CNF text file. The file starts with a "p cnf" header giving the
 * variable and clause counts, followed by one line per clause of signed variable ids ending in 0.
 * After a successful write, the base records the file name and is flagged as coming from a file.
 * IO errors are printed and swallowed, leaving those fields unchanged.
 */
package parser;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import model.logic.Clause;
import model.logic.ClausesBase;
import model.logic.Literal;

public class BaseClausesToCnfParser {
	private String nomFichier;

	private ClausesBase baseClauses;

	public BaseClausesToCnfParser(String nomFichier, ClausesBase baseClauses) {
		super();
		this.nomFichier = nomFichier;
		this.baseClauses = baseClauses;
	}

	public BaseClausesToCnfParser(ClausesBase baseClauses) {
		super();
		// The default path is relative to the process working directory.
		this.nomFichier = "ressources/"+"baseClauses.cnf";
		this.baseClauses = baseClauses;
	}

	public void creerFichier() {
		int nbVariables = baseClauses.getNbVariables();

		List<Clause> listeClauses = baseClauses.getClauses();
		int nbClauses = listeClauses.size();

		FileWriter f = null;
		try {
			f = new FileWriter(nomFichier);
			BufferedWriter out = new BufferedWriter(f);

			String s = null;
			s = new StringBuilder("p cnf ").append(nbVariables).append(" ").append(nbClauses).toString();

			out.write(s);
			out.newLine();

			for (int i = 0; i < nbClauses; i++) {
				s = "";
				Clause clause = listeClauses.get(i);
				// Clause ids are expected to run 1, 2, 3 in list order. A mismatch only prints a
				// warning, and the clause is still written.
				if (clause.getId() != i + 1) {
					System.out.println("Careful... issue with clauses numbering");
				}
				for (Literal l : clause.getLiterals()) {
					if (l.isPositive() == false) {
						s += "-";
					}
					// Example: the literals not-x2 and x5 produce the line "-2 5 0".
					s += l.getVariable().getId() + " ";
				}
				s += "0";
				out.write(s);
				out.newLine();
			}

			out.close();
			f.close();
			
			baseClauses.setNomFichierOrigine(nomFichier);
			baseClauses.setIsComingFromFile(true);

		} catch (IOException e) {
			System.out.println("IO Exception");
			e.printStackTrace();
		}
	}

	public String getNomFichier() {
		return nomFichier;
	}

	public void setNomFichier(String nomFichier) {
		this.nomFichier = nomFichier;
	}

	public ClausesBase getBaseClauses() {
		return baseClauses;
	}

	public void setBaseClauses(ClausesBase baseClauses) {
		this.baseClauses = baseClauses;
	}

}
