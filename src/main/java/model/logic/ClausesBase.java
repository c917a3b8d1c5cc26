/*
 * A named list of clauses, with its source file recorded; getNbVariables scans every literal for
 * the largest variable id, and toString prints the name, then one "id : clause" line per clause.
 */
package model.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * A base of clauses, as the cnf and gcnf readers build it.
 */
public class ClausesBase {
    private long id;
    private String name;
    private boolean comingFromFile;
    private String nomFichierOrigine;
    private List<Clause> clauses;

    public ClausesBase(long id, String name, boolean isComingFromFile, String fileName) {
        this.id = id;
        this.name = name;
        this.comingFromFile = isComingFromFile;
        this.nomFichierOrigine = fileName;
        this.clauses = new ArrayList<Clause>();
    }

    public List<Clause> getClauses() {
        return clauses;
    }

    public void setClauses(List<Clause> clauses) {
        // The list is kept by reference, so later changes the caller makes to it show up here.
        this.clauses = clauses;
    }

    /**
     * @return the highest variable id
     */
    public int getNbVariables() {
        // Starting from 0 makes a base with no literals report 0. The result is the highest id,
        // not a count: a base using only ids 1 and 5 reports 5.
        int max = 0;
        for (Clause c : clauses)
            for (Literal l : c.getLiterals())
                max = Math.max(max, l.getVariable().getId());
        return max;
    }

    public void setNomFichierOrigine(String nomFichierOrigine) {
        this.nomFichierOrigine = nomFichierOrigine;
    }

    public void setIsComingFromFile(boolean isComingFromFile) {
        this.comingFromFile = isComingFromFile;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(name).append(" :\n");
        for (Clause c : clauses)
            s.append(c.getId()).append(" : ").append(c).append("\n");
        return s.toString();
    }
}
