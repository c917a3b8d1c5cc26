/*
 * A variable with a sign; toString puts "~" before the variable's text for a negative literal, so
 * a negative variable named x1 prints "~x1".
 */
package model.logic;

/**
 * A variable or its negation.
 */
public class Literal {
    private Variable variable;
    private boolean positive;

    public Literal(Variable variable, boolean positive) {
        this.variable = variable;
        this.positive = positive;
    }

    public Variable getVariable() {
        return variable;
    }

    public boolean isPositive() {
        return positive;
    }

    @Override
    public String toString() {
        return (positive ? "" : "~") + variable;
    }
}
