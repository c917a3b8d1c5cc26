package parser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import model.Problem;
import model.logic.Formula;
import model.logic.Variable;

/**
 * Classe assurant le parsing d'un fichier gcnf,
 * et l'ajout de ses formules au probleme
 *
 */
public class GcnfToFormulaeBaseParser {

	//variables pour la lecture
	private String fileName;
	private Problem problem;
	
	
	/**
	 * construit un parser
	 * @param nomFichier
	 * 		le nom du fichier a open
	 * @param problem
	 * 		le probleme qui va contenir les donnees acquises
	 */
	public GcnfToFormulaeBaseParser(String nomFichier, Problem problem) {
		this.fileName = nomFichier;	
		this.problem = problem;
	}
	
	
	/**
	 * procede a l'acquisition des donnees
	 */
	public void acquerirDonneesFichier() {
		
		FileReader fileReader = null;
		
		try {

			fileReader = new FileReader(fileName);
			
			BufferedReader reader = new BufferedReader(fileReader);
			
			//variables pour la "lecture"
			String line = null;
			
			//infos sur lesquelles on a besoin en particulier
	
			List<Variable> listeVariables = new ArrayList<Variable>();
			List<Integer> groupsList = new ArrayList<Integer>();
			
			// The existing formulae are cleared before parsing. An error thrown midway therefore
			// leaves only the clauses already added.
			problem.removeAllFormulae();
			/*
			 * lecture du fichier
			 */
			//1) on parcourt les lignes, jusqu'au header
			line = reader.readLine();
			// Any lines before the first line starting with "p" are skipped.
			while (line != null && !line.startsWith("p"))
				line = reader.readLine();
			
			if(line != null) {
				//on separe en elements
				String[] infosCnf = line.split(" ");
				
				//on verifie que c'est bien un gcnf
				if(!infosCnf[0].equals("p") || !infosCnf[1].equals("gcnf"))
					throw new NonCnfException();			
				

				
				int nbVariables = new Integer(infosCnf[2]).intValue();	
				
				//on cree les variables...
				String nom = "";
				for (int i=0;i<nbVariables;i++){
					nom = "";
					// Up to 26 variables are named a to z (97 is 'a'). More than 26 are named x1,
					// x2 and so on. The id is i+1, to match gcnf numbering.
					if (nbVariables<27)
						nom = new Character((char) (97+i)).toString();
					else
						nom = "x"+(i+1);
					
					listeVariables.add(
							new Variable(nom,i+1));
				}
			}
			
			//lecture des clauses; parse et ajout, a la volee
			
			while((line = reader.readLine()) != null) {

				// a blank line holds no clause
				if(line.trim().length() == 0)
					continue;
				//on coupe la ligne en morceaux : littereauxString
				String[] litterauxString = line.split(" ");
				// If a line holds no spaces, it is split on tabs instead.
				if(litterauxString.length == 1)
					litterauxString = line.split("\t");
				
				//on regarde le premier, qui est le group
				String groupString = litterauxString[0];
				int level = 0;
				// The first token must be "{n}". For example, "{3}" gives group 3. Groups are
				// stored in line order, so groupsList.get(i) belongs to the i-th clause line.
				if(groupString.startsWith("{") && groupString.endsWith("}")){
					level = new Integer(groupString.substring(1,groupString.length()-1)).intValue();
					groupsList.add(new Integer(level));
				}
				else {
					reader.close();
					throw new NonCnfException();
				}
				
				//on recupere les litteraux de la formule...
				StringBuffer buf = new StringBuffer();
				String litteralString;
				// The loop skips token 0 (the group) and the last token (the closing 0). Empty
				// tokens from repeated spaces are ignored.
				for (int i=1;i<litterauxString.length-1;i++){
					
					litteralString = litterauxString[i];
					
					if (litteralString.length()>0){
					
						buf.append(" ");
						if(litteralString.substring(0,1).equals("-")){
							buf.append("~");
							litteralString = litteralString.substring(1);
	
						}
						buf.append(" ");
						
						Variable variable = null;
						boolean trouveAtome = false;
						for (int j=0;!trouveAtome && j<listeVariables.size();j++){
							
							// Literal ids are looked up by id. An id with no matching variable
							// raises NonCnfException.
							if (listeVariables.get(j).getId() == new Integer(litteralString).intValue()){
								variable = listeVariables.get(j);
								buf.append(variable.getName()+"|");
								trouveAtome=true;
							}
						}
						if(!trouveAtome){
							reader.close();
							throw new NonCnfException();
						}
					}
				}
				String clause = buf.toString();
				int length = clause.length();
				// The trailing "|" is dropped. For example, "{1} -2 3 0" gives " ~ b|  c|", which
				// becomes " ~ b|  c;".
				clause = clause.substring(0, length-1);
				clause = clause+";";
				System.out.println(clause);
				problem.addFormula(clause);
				
				
			}

			problem.setUseGroups(true);
			problem.getFormulaeBase().setOriginaleFileName(fileName);
			
			// Groups are paired with formulae by index. This assumes addFormula produced one
			// formula per clause line, in reading order.
			// A group {n} of the file becomes the rank of n among the groups of the file, so that
			// it is one of the groups 1..size that addFormula made.
			List<Integer> fileGroups = new ArrayList<Integer>(new TreeSet<Integer>(groupsList));
			fileGroups.remove(Integer.valueOf(0));
			for(int i = 0; i< problem.getFormulae().size() ;i++){
				Formula formula = problem.getFormulae().get(i);
				int group = groupsList.get(i) == 0 ? 0 : fileGroups.indexOf(groupsList.get(i)) + 1;
				problem.getPartition().addFormulaToGroup(formula, group);
				formula.setGroup(group);

			}
			// Renumbering runs only after every formula has been placed in its group.
			problem.getPartition().renumber();
			
		}
		
		catch (NonCnfException e) {
			// Errors are printed only. The method returns normally with whatever was read so far.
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
		return fileName;
	}


	/**
	 * @param nomFichier the nomFichier to set
	 */
	public void setNomFichier(String nomFichier) {
		this.fileName = nomFichier;
	}


}
