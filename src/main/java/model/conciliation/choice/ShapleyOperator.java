package model.conciliation.choice;

import java.util.ArrayList;
import java.util.List;

import model.computation.shapleyValue.MaxShapleyValueSet;
import model.computation.shapleyValue.ShapleyValueSet;
import model.logic.Formula;

/**
 * Keeps every formula tied for the maximal Shapley value, so the result may hold several formulae.
 */
public class ShapleyOperator extends ChoiceOperator {

	public static final String NAME= "Shapley";

	
	@Override
	public List<Formula> chooseFormulae(List<Formula> formulae) {
		List<Formula> listeRetour = new ArrayList<Formula>();
		//On stocke ici les formules ayant le plus fort score dans le MaxSet
		
		
		//On calcule le score maximal de la base
		ShapleyValueSet sEns= new MaxShapleyValueSet();
		// A maximum of zero or below yields an empty list.
		double valeurMax= sEns.computeShapleyValue(formulae);
		
		//Si on a un score maximal différent de zéro
		if (valeurMax > 0){
			//Pour chaque formule de la base, on regarde si elle possède le score maximal 
			// et dans ce cas, on l'ajoute à la liste de retour...
			for (Formula f : formulae) {
				// Exact double equality: only values identical to the maximum are kept.
				if (f.getShapleyValue() == valeurMax) {
					listeRetour.add(f);
				}
			}
		}
		
		//Penser à créer une copie surtout si l'on souhaite un traitement ensuite
		return listeRetour;
	}

	@Override
	public String getName() {
		return "Shapley";
	}

	@Override
	public String getComment() {
		return "This operator selects the subset of formulae that have the greatest Shapley value";
	}
	
}
