/*
 * Round trip: parses a cnf file into a clauses base, prints it, then writes that base to a second
 * cnf file so the two can be compared. Both paths are relative to the working directory.
 */
package parser;

import model.logic.ClausesBase;

public class TestBaseClausesToCnfParser {

	public static void main(String args[]){
		String nomFichier
			= "ressources/test_facile.cnf";
		
		CnfToBaseClausesParser cnfParser
			= new CnfToBaseClausesParser(nomFichier);
		cnfParser.acquerirDonneesFichier();
		ClausesBase base = cnfParser.getBaseClauses();
				
		
		System.out.println(base);
		
		String nomNouveauFichier = "ressources/testParserToCnf.cnf";
		BaseClausesToCnfParser baseParser
			= new BaseClausesToCnfParser(nomNouveauFichier, base);
		
		baseParser.creerFichier();
				
	}
}
