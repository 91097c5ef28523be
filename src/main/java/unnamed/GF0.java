package unnamed;

/** ViewFinder under the name some bindings call it by. */
public class GF0 extends ViewFinder {
}
