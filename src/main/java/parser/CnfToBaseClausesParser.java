/*
 * Reads a DIMACS CNF file into a ClausesBase. Lines before the first line starting with "p" are
 * skipped. The header's variable count creates variables with ids 1..n, and its clause count
 * pre-creates empty clauses 1..m. Each following line fills the next clause in order. calculeBase
 * runs the read and returns the base. Parse, missing-file and IO failures are only printed, and in
 * those cases setClauses is never called.
 */
package parser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.logic.Clause;
import model.logic.ClausesBase;
import model.logic.Literal;
import model.logic.Variable;

public class CnfToBaseClausesParser {
	private String nomFichier;
	private ClausesBase baseClauses;




	public CnfToBaseClausesParser(String nomFichier) {
		super();
		this.nomFichier = nomFichier;
		this.baseClauses = new ClausesBase(1, "base from file: " + nomFichier, true, nomFichier);
	}

	public ClausesBase calculeBase() {
		acquerirDonneesFichier();
		return baseClauses;
	}

	public void acquerirDonneesFichier() {

		FileReader f = null;
		try {

			f = new FileReader(nomFichier);
			BufferedReader in = new BufferedReader(f);

			String s = null;
			int ligneCourante = 1;

			List<Variable> listeVariables = new ArrayList<Variable>();
			List<Clause> listeClauses = new ArrayList<Clause>();

			// If no line starts with "p", s ends as null and the reader is exhausted, so no
			// variables are created and no clauses are filled.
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

				int nbVariables = new Integer(infosCnf[2]);
				int nbClauses = new Integer(infosCnf[3]);

				int i;
				for (i = 0; i < nbVariables; i++) {
					String nom = "";
					// up to 26 variables are named with single letters
					if (nbVariables < 27) {
						// Up to 26 variables are named from 'a' upward, so three variables become
						// a, b and c with ids 1, 2 and 3. Larger counts use
						// Clause.toStringWithIndexes("x", id).
						nom = (new Character((char) (97 + i))).toString();
					}
					else {
						nom = Clause.toStringWithIndexes("x", i + 1);
					}
					listeVariables.add(new Variable(nom, i + 1));
				}

				for (i = 0; i < nbClauses; i++) {
					listeClauses.add(new Clause(i + 1));
				}
			}

			while ((s = in.readLine()) != null) {
				String[] litterauxString = s.split(" ");
				// When splitting on spaces yields a single token, the line is split on tabs
				// instead.
				if (litterauxString.length == 1) {
					litterauxString = s.split("\t");
				}

				// The last token is skipped because it is taken as the terminating 0, and empty
				// tokens from repeated separators are ignored. Example: "1 -3 0" adds a and not-c
				// to the current clause.
				for (int i = 0; i < litterauxString.length - 1; i++) {
					String litteralString = litterauxString[i];

					if (litteralString.length() <= 0) {
						continue;
					}

					boolean positif = true;

					if (litteralString.substring(0, 1).equals("-")) {
						positif = false;
						litteralString = litteralString.substring(1);
					}

					Variable variable = null;

					boolean trouveAtome = false;
					// Linear search of the variables by id. An id outside 1..n raises
					// NonCnfException, which ends the read before any clauses are stored in the
					// base.
					for (int j = 0; (trouveAtome == false) && (j < listeVariables.size()); j++) {
						if (listeVariables.get(j).getId() == new Integer(litteralString)) {
							variable = listeVariables.get(j);
							trouveAtome = true;
						}
					}
					if (!trouveAtome) {
						throw new NonCnfException();
					}

					// ligneCourante advances for every line after the header, including blank
					// ones, so line k fills clause k.
					listeClauses.get(ligneCourante - 1).addLitteral(new Literal(variable, positif));
				}

				ligneCourante++;
			}

			baseClauses.setClauses(listeClauses);
			baseClauses.setNomFichierOrigine(nomFichier);

		} catch (NonCnfException e) {
			System.out.println(e.getMessage() + e);
		} catch (FileNotFoundException e) {
			System.out.println("File not found : " + e);
		} catch (IOException e) {
			System.out.println("IO exception : " + e);
		} finally {
			// Only the FileReader is closed; this releases the file that the BufferedReader wraps.
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					System.out.println("Couldn't close file: " + e);
				}
			}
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

}
