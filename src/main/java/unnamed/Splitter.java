package unnamed;

public final class Splitter {
    private final CharMatcher trimmer;
    private final boolean omitEmptyStrings;
    private final Strategy strategy;
    private final int limit;

    private Splitter(Strategy strategy) {
        // Defaults: no trimming, empty strings kept, no limit on the number of parts.
        this(strategy, false, CharMatcher.none(), Integer.MAX_VALUE);
    }

    /** Creates a splitter from a matcher for the given character. */
    public static Splitter on(char separator) {
        return onMatcher(CharMatcher.is(separator));
    }

    /** Creates a splitter with default settings after checking that the matcher is non-null. */
    public static Splitter onMatcher(CharMatcher separatorMatcher) {
        // A null matcher is rejected here, when the splitter is created, not later when splitting.
        Preconditions.checkNotNull(separatorMatcher);

        return new Splitter(
                new Strategy() {

                });
    }

    /** Returns a copy that uses the whitespace matcher as trimmer. */
    public Splitter trimResults() {
        return withTrimmer(CharMatcher.whitespace());
    }

    /** Returns a copy that uses the given trimmer. */
    public Splitter withTrimmer(CharMatcher trimmer) {
        Preconditions.checkNotNull(trimmer);
        // Splitters are immutable. Each setting returns a new instance that shares the same
        // strategy.
        return new Splitter(strategy, omitEmptyStrings, trimmer, limit);
    }

    private Splitter(
            Strategy strategy, boolean omitEmptyStrings, CharMatcher trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    private interface Strategy {
    }
}
