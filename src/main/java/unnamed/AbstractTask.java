/*
 * Defines an abstract Task subtype that adds nothing to Task.
 */
package unnamed;

public abstract class AbstractTask extends Task {}
