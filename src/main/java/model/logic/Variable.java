package model.logic;

/**
 * A propositional variable. Its id is the number sat4j knows it by, so ids start at 1.
 */
public class Variable {
    private String name;
    private int id;

    public Variable(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * The name alone: ShapleyScala keys the known variables by it.
     */
    @Override
    public String toString() {
        return name;
    }
}
