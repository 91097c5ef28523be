/*
 * Holds a non-null list of log requests as an immutable value, with equality and hashing based
 * only on that list.
 */
package unnamed;

import java.util.List;

final class BatchedLogRequest extends BaseBatchedLogRequest {

    private final List logRequests;

    BatchedLogRequest(List logRequests) {
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public List getLogRequests() {
        return logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BaseBatchedLogRequest with an equal list counts as equal, not only this class.
        if (o instanceof BaseBatchedLogRequest) {
            BaseBatchedLogRequest that = (BaseBatchedLogRequest) o;
            return this.logRequests.equals(that.getLogRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Yields (1 × 1000003) ^ list hash, so equal lists give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.logRequests.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{"
                + "logRequests=" + logRequests
                + "}";
    }

}
