/*
 * Immutable value holding three long timestamps captured together, with value equality. equals
 * accepts any StartupTimeBase and compares through its accessors, so an instance of another
 * subclass with the same three values counts as equal.
 */
package unnamed;

final class StartupTime extends StartupTimeBase {
    private final long epochMillis;
    private final long elapsedRealtime;
    private final long uptimeMillis;

    StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public long elapsedRealtime() {
        return this.elapsedRealtime;
    }

    @Override
    public long epochMillis() {
        return this.epochMillis;
    }

    @Override
    public long uptimeMillis() {
        return this.uptimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StartupTimeBase) {
            StartupTimeBase c = (StartupTimeBase) o;
            if (this.epochMillis != c.epochMillis() || this.elapsedRealtime != c.elapsedRealtime() || this.uptimeMillis != c.uptimeMillis()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        long epochMillis = this.epochMillis;
        long elapsedRealtime = this.elapsedRealtime;
        long uptimeMillis = this.uptimeMillis;
        // Each long is folded to an int by XORing its upper 32 bits into its lower ones, then
        // mixed in order with the multiplier 1000003. Two objects with the same three values get
        // the same hash, matching equals.
        return (((int) (epochMillis ^ epochMillis >>> 32) ^ 0xf4243) * 1000003 ^ (int) (elapsedRealtime ^ elapsedRealtime >>> 32)) * 1000003 ^ (int) (uptimeMillis >>> 32 ^ uptimeMillis);
    }

    @Override
    public String toString() {
        return "StartupTime{epochMillis=" + this.epochMillis + ", elapsedRealtime=" + this.elapsedRealtime + ", uptimeMillis=" + this.uptimeMillis + "}";
    }
}
