package unnamed;

// A generic interface for the task that returns a certain result.
public interface Task2 {
    /**
     * Executes task and returns its result.
     */
    Object execute();
}
