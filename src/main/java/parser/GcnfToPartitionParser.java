package parser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.logic.Clause;
import model.logic.ClausesBase;
import model.logic.Formula;
import model.logic.Literal;
import model.logic.Variable;

/**
 * Classe assurant le parsing d'un fichier gcnf,
 * et la création d'un ClausesBase dans l'application
 *
 */
public class GcnfToPartitionParser {

	//variables pour la lecture
	private String nomFichier;
	private ClausesBase baseClauses;
	
	
	/**
	 * construit un parser
	 * @param naFich
	 * 		le nom du fichier a open
	 */
	public GcnfToPartitionParser(String naFich) {
		this.nomFichier = naFich;	
		this.baseClauses  
			= new ClausesBase(
					1L,
					"base from file: "+naFich,
					true,
					naFich
					);
	}
	
	/**
	 * acquiert les donnees, puis rend la base
	 */
	public ClausesBase calculeBase(){
		// This fills the base created in the constructor and returns that same instance.
		this.acquerirDonneesFichier();
		return this.baseClauses;
	}
	
	
	/**
	 * procede a l'acquisition des donnees
	 */
	public void acquerirDonneesFichier() {
		
		FileReader fileReader = null;
		
		try {

			fileReader = new FileReader(nomFichier);
			
			BufferedReader reader = new BufferedReader(fileReader);
			
			//variables pour la "lecture"
			String line = null;
			
			//infos sur lesquelles on a besoin en particulier
			int ligneCourante = 1;
	
			//listes a remplir
			List<Variable> listeVariables = new ArrayList<Variable>();
			List<Clause> listeClauses = new ArrayList<Clause>();
			List<Formula> listeFormules = new ArrayList<Formula>();

			/*
			 * lecture du fichier
			 */
			//1) on parcourt les lignes, jusqu'au header
			line = reader.readLine();
			while (line != null && !line.startsWith("p"))
				line = reader.readLine();
			
			if(line != null) {
				//on separe en elements
				String[] infosCnf = line.split(" ");
				
				//on verifie que c'est bien un gcnf
				if(!infosCnf[0].equals("p") || !infosCnf[1].equals("gcnf"))
					throw new NonCnfException();			
				

				
				// The header fields are variables, clauses and groups. For example, "p gcnf 3 5 2"
				// creates variables 1..3, clauses 1..5 and formulae 1..2.
				int nbVariables = new Integer(infosCnf[2]).intValue();	
				int nbClauses = new Integer(infosCnf[3]).intValue();	
				int nbFormules = new Integer(infosCnf[4]).intValue();	
				
				//on cree les variables...
				String nom = "";
				for (int i=0;i<nbVariables;i++){
					nom = "";
					// With 26 or fewer variables they are named a to z. Otherwise the names are
					// built from "x" and the index.
					if (nbVariables<27)
						nom = new Character((char) (97+i)).toString();
					else
						nom = Clause.toStringWithIndexes("x", i+1);
					
					listeVariables.add(
							new Variable(nom,i+1));
				}
				
				//on cree les clauses...
				for (int i=0;i<nbClauses;i++)
					listeClauses.add(
							new Clause(i+1));
					
				for (int i=0;i<nbFormules;i++)
					listeFormules.add(
						new Formula(i+1));
					
			}
			
			//lecture des clauses; parse et ajout, a la volee
			
			while((line = reader.readLine()) != null) {

				// a blank line holds no clause
				if(line.trim().length() == 0)
					continue;
				//on coupe la ligne en morceaux : littereauxString
				String[] litterauxString = line.split(" ");
				if(litterauxString.length == 1)
					litterauxString = line.split("\t");
				
				//on regarde le premier, qui est le group
				String groupString = litterauxString[0];
				int level = 0;
				if(groupString.startsWith("{") && groupString.endsWith("}"))
					level = new Integer(groupString.substring(1,groupString.length()-1)).intValue();
				else
					throw new NonCnfException();
				
				//on recupere les litteraux de la formule...

				String litteralString;
				// Token 0 (the group) and the last token (the closing 0) are skipped.
				for (int i=1;i<litterauxString.length-1;i++){
					
					litteralString = litterauxString[i];
					
					if (litteralString.length()>0){
					
						boolean positif;
						// A leading '-' makes the literal negative and is stripped before the id
						// lookup.
						if(litteralString.substring(0,1).equals("-")){
							positif=false;
							litteralString = litteralString.substring(1);
									
						}
						else{
							positif=true;
						}
						
						Variable variable = null;
						boolean trouveAtome = false;
						for (int j=0;!trouveAtome && j<listeVariables.size();j++){
							if (listeVariables.get(j).getId() == new Integer(litteralString).intValue()){
								variable = listeVariables.get(j);
								trouveAtome=true;
							}
						}
						if(!trouveAtome)
							throw new NonCnfException();
						
						
						// The n-th clause line fills clause n. The file must not hold more clause
						// lines than the header declares.
						listeClauses.get(ligneCourante-1).addLitteral(
								new Literal(variable, positif));
					}
				}
				
				// The group value n attaches the clause to formula n, so n must lie between 1 and
				// the header's group count. Group 0 holds the hard clauses, in no formula.
				if (level > 0)
					listeFormules.get(level-1).addClause(listeClauses.get(ligneCourante-1));

				ligneCourante++;
			}


			// The base receives the clause list. Each clause was also attached to its group's
			// formula above.
			baseClauses.setClauses(listeClauses);
			baseClauses.setNomFichierOrigine(nomFichier);
			
		}
		
		catch (NonCnfException e) {
			// Errors are printed only. The base keeps whatever state it had.
			System.out.println(e.getMessage() + e);
		}
		catch (FileNotFoundException e) {
			System.out.println("File not found : " +e);
		} 
		catch (IOException e) {
			System.out.println("IO exception : " +e);
		}
		finally {
			
			if(fileReader != null) {
				try {
					
					fileReader.close();
				}
				catch (IOException e) {
					System.out.println("Couldn't close file: " + e);
				}
			}		
		}
	
	}


	/**
	 * @return the nomFichier
	 */
	public String getNomFichier() {
		return nomFichier;
	}


	/**
	 * @param nomFichier the nomFichier to set
	 */
	public void setNomFichier(String nomFichier) {
		this.nomFichier = nomFichier;
	}


	/**
	 * @return the baseClauses
	 */
	public ClausesBase getBaseClauses() {
		return baseClauses;
	}



}
