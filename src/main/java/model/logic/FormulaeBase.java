/*
 * Keeps the formulae of a problem in a list and derives the rest from it on each call: clauses,
 * variables and next free ids are recomputed by scanning, so they follow every add or remove at
 * once. copy builds a separate copy in which every literal of one id points to the same new
 * Variable. sortFormulae reorders the list in place, by group and then by id.
 */
package model.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of formulae of a problem. The next free ids are the highest ids in use plus one, so an
 * empty base numbers its first variable 1, as sat4j needs.
 */
public class FormulaeBase {
    private long id;
    private String name;
    private boolean comingFromFile;
    private String originalFileName;
    private List<Formula> formulae;

    public FormulaeBase(long id, String name, boolean isComingFromFile, String originalFileName) {
        this.id = id;
        this.name = name;
        this.comingFromFile = isComingFromFile;
        this.originalFileName = originalFileName;
        this.formulae = new ArrayList<Formula>();
    }

    public FormulaeBase(List<Formula> formulae, String name, boolean isComingFromFile) {
        this(1L, name, isComingFromFile, "");
        // addAll fills this base's own list, so changing the given list later leaves the base
        // alone, but the Formula objects themselves are shared.
        this.formulae.addAll(formulae);
    }

    public List<Formula> getFormulae() {
        return formulae;
    }

    public void addFormula(Formula f) {
        this.formulae.add(f);
    }

    public void removeFormulae(List<Formula> l) {
        // removeAll drops every element that equals one in l; Formula shows no equals of its own,
        // so a formula is matched by identity.
        this.formulae.removeAll(l);
    }

    public void removeAllFormulae() {
        this.formulae.clear();
    }

    /**
     * @return the clauses of all the formulae
     */
    public List<Clause> getClauses() {
        // A new list on each call, so adding to it changes no formula, though the clauses in it
        // are the formulae's own objects.
        List<Clause> l = new ArrayList<Clause>();
        for (Formula f : formulae)
            l.addAll(f.getClauses());
        return l;
    }

    /**
     * @return the distinct variables of the formulae, one per id
     */
    public List<Variable> getVariables() {
        // Keyed by id, so literals of one id give a single entry: its place is where the id first
        // appears, and its value is the last Variable object seen for it.
        Map<Integer, Variable> m = new LinkedHashMap<Integer, Variable>();
        for (Clause c : getClauses())
            for (Literal l : c.getLiterals())
                m.put(l.getVariable().getId(), l.getVariable());
        return new ArrayList<Variable>(m.values());
    }

    /**
     * @return the highest variable id
     */
    public int getNbVariables() {
        // Gives 0 when no formula has a literal.
        int max = 0;
        for (Variable v : getVariables())
            max = Math.max(max, v.getId());
        return max;
    }

    public int getNextFreeVariableId() {
        // Highest id plus one, not a count: ids 1 and 7 give 8, and an empty base gives 1.
        return getNbVariables() + 1;
    }

    public int getNextFreeClauseId() {
        int max = 0;
        // Clause ids are taken from every formula's clauses; with no clauses the first free id is
        // 1.
        for (Clause c : getClauses())
            max = Math.max(max, c.getId());
        return max + 1;
    }

    public int getNextFreeFormuleId() {
        int max = 0;
        // Every formula counts here, including one with no clauses.
        for (Formula f : formulae)
            max = Math.max(max, f.getId());
        return max + 1;
    }

    /**
     * sort the formulae by group, then by id
     */
    public void sortFormulae() {
        Collections.sort(formulae, new Comparator<Formula>() {
            public int compare(Formula f1, Formula f2) {
                // Group first: (group 0, id 5), (group 1, id 2), (group 0, id 3) sort to (0,3),
                // (0,5), (1,2).
                if (f1.getGroup() != f2.getGroup())
                    return Integer.compare(f1.getGroup(), f2.getGroup());
                return Integer.compare(f1.getId(), f2.getId());
            }
        });
    }

    /**
     * @return a new base of copied formulae, sharing nothing with this one
     */
    public FormulaeBase copy() {
        FormulaeBase base = new FormulaeBase(id, name, comingFromFile, originalFileName);
        Map<Integer, Variable> variables = new HashMap<Integer, Variable>();
        // The map always has an entry for each id that the loop below looks up, because
        // getVariables collects the variable of every literal.
        for (Variable v : getVariables())
            variables.put(v.getId(), new Variable(v.getName(), v.getId()));
        for (Formula f : formulae) {
            List<Clause> clauses = new ArrayList<Clause>();
            for (Clause c : f.getClauses()) {
                List<Literal> literals = new ArrayList<Literal>();
                for (Literal l : c.getLiterals())
                    literals.add(new Literal(variables.get(l.getVariable().getId()), l.isPositive()));
                clauses.add(new Clause(literals, c.getId()));
            }
            Formula nf = new Formula(f.getId(), clauses, f.getFormula());
            nf.setGroup(f.getGroup());
            // Group and Shapley value are carried over, so the copy starts with the same values as
            // this base.
            nf.setShapleyValue(f.getShapleyValue());
            base.addFormula(nf);
        }
        return base;
    }

    public String getName() {
        return name;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginaleFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public boolean isComingFromFile() {
        return comingFromFile;
    }

    public void isComingFromFile(boolean comingFromFile) {
        this.comingFromFile = comingFromFile;
    }
}
