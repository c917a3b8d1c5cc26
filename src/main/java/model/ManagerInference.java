package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import model.inference.fromListFormulae.BaseInferenceOperator;
import model.inference.fromListFormulae.InferenceOperator;
import model.inference.fromListFormulae.LinearInferenceOperator;
import model.logic.Formula;
import model.logic.FormulaeBase;

import scala.ShapleyScala;

/**
 * Answers the entailment queries of the Inference tab with the chosen inference operator, on the
 * base stratified by the Shapley values.
 */
public class ManagerInference {
    private Problem problem;
    private List<InferenceOperator> listeInferenceOperator;
    private InferenceOperator inferenceOperator;

    public ManagerInference(Problem problem) {
        this.problem = problem;
        this.listeInferenceOperator = new ArrayList<InferenceOperator>();
        this.listeInferenceOperator.add(new BaseInferenceOperator());
        this.listeInferenceOperator.add(new LinearInferenceOperator());
        this.inferenceOperator = listeInferenceOperator.get(0);
    }

    public Problem getProblem() {
        return problem;
    }

    public List<InferenceOperator> getListeInferenceOperator() {
        return listeInferenceOperator;
    }

    public InferenceOperator getInferenceOperator() {
        return inferenceOperator;
    }

    /**
     * @param name : the name of the operator to use; an unknown name leaves the operator as it was
     */
    public void setInferenceOperator(String name) {
        for (InferenceOperator op : listeInferenceOperator) {
            if (op.getName().equals(name))
                this.inferenceOperator = op;
        }
    }

    /**
     * Is the query entailed by the base, its formulae sorted by increasing Shapley value (least
     * blamed first) ? The query is not added to the base.
     * @param text : the query, ended by ';'
     * @return "true,query" or "false,query"
     */
    public String calculeSolution(String text) {
        if (!problem.isCalculDone())
            problem.computeShapleyValues();
        FormulaeBase base = problem.getFormulaeBase();
        Formula query = ShapleyScala.stringToScalaListClause(text, base.getVariables(), base.getNextFreeVariableId(),
                base.getNextFreeClauseId(), base.getNextFreeFormuleId()).get(0);
        List<Formula> strata = new ArrayList<Formula>(problem.getFormulae());
        Collections.sort(strata, new Comparator<Formula>() {
            public int compare(Formula f1, Formula f2) {
                return Double.compare(f1.getShapleyValue(), f2.getShapleyValue());
            }
        });
        return inferenceOperator.isAFormulaEntailed(strata, query) + "," + query.getFormula();
    }
}
