/*
 * Writes a problem's formula base to a gcnf text file: a "p gcnf" header with the variable, clause
 * and formula counts, then one line per clause. Each line starts with its formula's id in braces,
 * lists the literals as signed variable ids and ends with 0. The constructor takes the formula
 * base from the problem once. createFile then builds the whole text in memory, writes it, and
 * records the file on the base. I/O errors are printed, not thrown.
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

public class FormulaeBaseToGcnfParser {
	
	private String fileName;
	private Problem problem;
	private FormulaeBase formulaeBase;
	
	
	/**
	 * 
	 * @param naFich
	 * 		le nom du fichier a ecrire
	 * @param problem
	 * 		le probleme dont la base de formules est ecrite
	 */
	public FormulaeBaseToGcnfParser(String naFich, Problem problem){
		this.fileName = naFich;
		this.problem = problem;
		formulaeBase = problem.getFormulaeBase();
	}
	
	public FormulaeBaseToGcnfParser(Problem problem){
		this.fileName = "ressources/formulaeBase.cnf";
		this.problem = problem;
		formulaeBase = problem.getFormulaeBase();
	}
	
	public void createFile(){
		
		int nbVariables = formulaeBase.getNbVariables();
		List<Formula> listeFormulae = formulaeBase.getFormulae();
		int nbFormulae = listeFormulae.size();
		// The clause count comes from the problem's current base, not the formulaeBase field, so
		// after setFormulaeBase the header counts can come from two bases.
		int nbClauses = problem.getFormulaeBase().getClauses().size();
		
		FileWriter fileWriter = null;
		
		try{
			fileWriter = new FileWriter(fileName);
			
			
			BufferedWriter out = new BufferedWriter(fileWriter);
			
			
			
			/*ecriture du header*/
			StringBuffer buffer = new StringBuffer();
			// Example: 3 variables, 4 clauses and 2 formulae give the header "p gcnf 3 4 2".
			buffer.append("p gcnf "+nbVariables+" "+nbClauses+" "+nbFormulae+"\n");
			
			Formula formula;
			String group;
			List<Literal> literaux;
			for (int i=0;i<nbFormulae;i++){
				formula = listeFormulae.get(i);
				int id = formula.getId();
				for (Clause c : formula.getClauses()){
					// Every clause of a formula gets that formula's id as its group, so the clause
					// (1 or not 3) in formula 2 is written as "{2} 1 -3 0".
					group = "{"+id+"} ";
					buffer.append(group);
					
					literaux = c.getLiterals();
					
					for(Literal l : literaux){
						if (l.isPositive())
							buffer.append(l.getVariable().getId()+" ");
						else
							buffer.append("-"+l.getVariable().getId()+" ");
					}
					buffer.append("0\n");
						
				}
			}
			
			out.write(buffer.toString());
			out.close();
			fileWriter.close();
			
			// These run only after a successful write; an IOException skips them and leaves the
			// base unmarked.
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
