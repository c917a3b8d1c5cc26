package model.conciliation;

import java.util.List;

import model.Problem;
import model.conciliation.choice.ChoiceOperator;
import model.conciliation.weakening.WeakOperator;
import model.logic.Formula;

import gui.inferenceTab.StratifiedBaseTableModel;

/**
 * The merging game: round after round, the formulae that the choice operator blames most are
 * replaced, at their place, by what the weakening operator makes of them, until the base is
 * consistent or nothing is chosen.
 */
public class MergingGame {
    private Problem problem;
    private ChoiceOperator choiceOperator;
    private WeakOperator weakOperator;
    private StringBuilder historique;

    /**
     * @param problem : the problem to play on (a copy: its base is changed)
     */
    public MergingGame(Problem problem, ChoiceOperator choiceOperator, WeakOperator weakOperator) {
        this.problem = problem;
        this.choiceOperator = choiceOperator;
        this.weakOperator = weakOperator;
        this.historique = new StringBuilder();
    }

    /**
     * play the rounds until the base is consistent or no formula is chosen
     */
    public void jouer() {
        for (int round = 1;; round++) {
            problem.computeShapleyValues();
            if (problem.getMuses().isEmpty()) {
                historique.append("End : the base is consistent\n");
                return;
            }
            List<Formula> chosen = choiceOperator.chooseFormulae(problem.getFormulae());
            if (chosen.isEmpty()) {
                historique.append("End : no formula chosen\n");
                return;
            }
            historique.append("Round ").append(round).append(" :");
            for (Formula f : chosen) {
                Formula weakened = weakOperator.weakFormula(f);
                problem.getFormulae().set(problem.getFormulae().indexOf(f), weakened);
                historique.append(" ").append(f).append(" (").append(StratifiedBaseTableModel.df.format(f.getShapleyValue()))
                        .append(") -> ").append(weakened).append(";");
            }
            historique.append("\n");
        }
    }

    /**
     * @return the copy of the problem, with the merged base
     */
    public Problem getProblem() {
        return problem;
    }

    /**
     * @return the history as text, a line per round, then the end
     */
    public String getJoliHistorique() {
        return historique.toString();
    }
}
