/*
 * Contract for running a Task2 block, whose execute yields an Object.
 */
package unnamed;

public interface CallbackRunner {
    Object runWith(Task2 block);

    public interface Task2 {
        Object execute();
    }
}
