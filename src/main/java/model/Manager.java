package model;

/**
 * The model of the whole program: the Shapley manager, which makes the Problem, and the
 * inference and conciliation managers, both on that same Problem.
 */
public class Manager {
    private ManagerShapley managerShapley;
    private ManagerInference managerInference;
    private ManagerConciliation managerConciliation;

    public Manager() {
        this.managerShapley = new ManagerShapley();
        this.managerInference = new ManagerInference(managerShapley.getProbleme());
        this.managerConciliation = new ManagerConciliation(managerShapley.getProbleme());
    }

    public Problem getProblem() {
        return managerShapley.getProbleme();
    }

    public ManagerShapley getManagerShapley() {
        return managerShapley;
    }

    public ManagerInference getManagerInference() {
        return managerInference;
    }

    public ManagerConciliation getManagerConciliation() {
        return managerConciliation;
    }
}
