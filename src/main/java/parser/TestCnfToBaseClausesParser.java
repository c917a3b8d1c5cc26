/*
 * Parses a fixed cnf file, relative to the working directory, and prints the resulting clauses
 * base.
 */
package parser;

public class TestCnfToBaseClausesParser {

	public static void main(String args[]){
		String nomFichier
			= "ressources/test_facile.cnf";
		
		CnfToBaseClausesParser cnfParser
			= new CnfToBaseClausesParser(nomFichier);
		cnfParser.acquerirDonneesFichier();
		
		System.out.println(cnfParser.getBaseClauses());
	}
}
