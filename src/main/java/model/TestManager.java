package model;

public class TestManager {

    /**
     * The entry point only constructs a Manager; the reference is not kept.
     */
    public static void main(String[] args) {
        // create the manager
        new Manager();
    }
}
