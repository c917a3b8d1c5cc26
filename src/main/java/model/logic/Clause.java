/*
 * Holds a clause as an id and a list of literals that can grow; toString joins the literals with "
 * | ", so a clause with no literals prints as an empty string.
 */
package model.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * A disjunction of literals.
 */
public class Clause {
    private int id;
    private List<Literal> literals;

    public Clause(List<Literal> literals, int id) {
        // The given list is stored as it is, so addLitteral and the caller change the same list.
        this.literals = literals;
        this.id = id;
    }

    public Clause(int id) {
        this(new ArrayList<Literal>(), id);
    }

    /**
     * name of an indexed variable: ("x", 3) gives "x3"
     */
    public static String toStringWithIndexes(String s, int index) {
        return s + index;
    }

    public int getId() {
        return id;
    }

    public List<Literal> getLiterals() {
        return literals;
    }

    public void addLitteral(Literal l) {
        this.literals.add(l);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (Literal l : literals) {
            // The separator goes only before the second and later literals: [x1, ~x2] gives "x1 |
            // ~x2".
            if (s.length() > 0)
                s.append(" | ");
            s.append(l);
        }
        return s.toString();
    }
}
