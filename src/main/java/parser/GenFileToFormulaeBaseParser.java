package parser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.Problem;
import model.logic.Formula;

/**
 * Classe assurant le parsing d'un fichier FORMULAEBASE,
 * et la création d'un FormulaeBase dans l'application
 *
 */
public class GenFileToFormulaeBaseParser {

	//variables pour la lecture
	private String fileName;
	private Problem problem;
	
	
	/**
	 * construit un parser
	 * @param naFich
	 * 		le nom du fichier a open
	 * @param problem
	 * 		le probleme qui va contenir les donnees acquises
	 */
	public GenFileToFormulaeBaseParser(String naFich, Problem problem) {
		this.fileName = naFich;	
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
			
			StringBuffer setFormulae = new StringBuffer();
			
			List<Integer> listeGroups = new ArrayList<Integer>(); 
			
			/*
			 * lecture du fichier
			 */
			//1) on parcourt les lignes, jusqu'au header :
			//ligne commençant par p formulae
			line = reader.readLine();
			// The reader first skips to a line starting with "p", then on to the "p formulae "
			// line.
			while (line != null && !line.startsWith("p")) {
				line = reader.readLine();
			}
			
			while(line != null && !line.startsWith("p formulae ")) {
				line = reader.readLine();
			}
			
			// the header is not a formula: the test is on the first formula line
			if(line != null && (line = reader.readLine()) != null) {
				if(line.trim().startsWith("{")) {			
					problem.setUseGroups(true);	
					// Splitting on "}" separates the group from the text. For example, "{2} a |
					// b;" gives level 2 and the text " a | b;".
					String[] g_tab = line.trim().split("}");
					int level = Integer.parseInt(g_tab[0].trim().substring(1).trim());
					listeGroups.add(new Integer(level));
					setFormulae.append(g_tab[1]);						
				}
				else {
					problem.setUseGroups(false);
					setFormulae.append(line);
				}			
			}
			
			while((line = reader.readLine()) != null) {
				
				// a blank line holds no formula
				if(line.trim().length() == 0)
					continue;
				// In group mode every following line must start with {n}. Otherwise parseInt
				// throws and reading stops with a message.
				if(problem.isUseGroups()){
					String[] g_tab = line.trim().split("}");
					if(g_tab.length < 1)
						throw new WaitingForGroupException();
					
					int level = Integer.parseInt(g_tab[0].trim().substring(1).trim());
					listeGroups.add(new Integer(level));
					setFormulae.append(g_tab[1]);				
				}
				else {
					// Lines are concatenated with no separator added.
					setFormulae.append(line);
				}		
			}
			
			// The formulae are cleared only after the whole file has been read. A read error
			// before this point leaves the previous formulae in place.
			problem.removeAllFormulae();

			problem.getFormulaeBase().setOriginaleFileName(fileName);
	
			problem.addSetFormulae(setFormulae.toString());
			
			if(problem.isUseGroups()){
				for(int i = 0; i< problem.getFormulae().size() ;i++){
					Formula formula = problem.getFormulae().get(i);

					// The i-th formula gets the i-th group. This assumes addSetFormulae yields one
					// formula per grouped line, in line order.
					problem.getPartition().addFormulaToGroup(formula, listeGroups.get(i));
					formula.setGroup(listeGroups.get(i));
				}
				problem.getPartition().renumber();
			}
			
		}
		
		catch (WaitingForGroupException e) {
			System.out.println(e.getMessage());
		}
		catch (NumberFormatException e) {
			System.out.println("Could not read an integer inside {} : " +e);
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
	
	/**
	 * This is an inner, non-static class, so it is created through an instance of the parser.
	 */
	public class WaitingForGroupException extends Exception
	{
	    public WaitingForGroupException()
	    {
	        super("Group of formula could not be found inside {}");
	    }
	}

}
