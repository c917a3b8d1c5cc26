package model.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * A formula of the base: its text and the clauses of its CNF, the group it belongs to (0 for the
 * constraints) and its Shapley inconsistency value.
 */
public class Formula {
    /** a formula with no clauses, what the drastic weakening makes of any formula */
    public static final Formula TAUTOLOGIE = new Formula(0, new ArrayList<Clause>(), "TAUTOLOGIE");

    private int id;
    private List<Clause> clauses;
    private String formula;
    private int group;
    private double shapleyValue;

    public Formula(int id, List<Clause> clauses, String formula) {
        this.id = id;
        this.clauses = clauses;
        this.formula = formula;
    }

    public Formula(int id) {
        this(id, new ArrayList<Clause>(), "");
    }

    public int getId() {
        return id;
    }

    public List<Clause> getClauses() {
        return clauses;
    }

    public void addClause(Clause c) {
        this.clauses.add(c);
    }

    /**
     * @return the text of the formula, as PrettyPrint gave it
     */
    public String getFormula() {
        return formula;
    }

    /**
     * @return the text shown in the tables
     */
    public String getRepresentation() {
        return formula;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public double getShapleyValue() {
        return shapleyValue;
    }

    public void setShapleyValue(double shapleyValue) {
        this.shapleyValue = shapleyValue;
    }

    @Override
    public String toString() {
        return formula;
    }
}
