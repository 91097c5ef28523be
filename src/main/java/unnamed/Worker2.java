/*
 * Contract offering a dispose action and a factory that builds a ResourceLoader from a
 * WorkerContext.
 */
package unnamed;

public interface Worker2 {

    void dispose();
    ResourceLoader createWorker(WorkerContext context);

}
