/*
 * Caches the hashCode of an I6 map in cachedHash and computes it at most once between changes.
 * Every overridden mutator (clear, put, h, i and j) zeroes the cache before delegating, so the
 * next hashCode call recomputes it.
 */
package unnamed;

public final class CachedHashMap extends I6 {
    private int cachedHash;

    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public void h(It0 from) {
        cachedHash = 0;
        super.h(from);
    }

    @Override
    public int hashCode() {
        int h = cachedHash;
        // Zero also means "not computed", so a map whose real hash is 0 recomputes it on every
        // call.
        if (h == 0) {
            h = super.hashCode();
            cachedHash = h;
        }
        return h;
    }

    @Override
    public Object i(int index) {
        cachedHash = 0;
        return super.i(index);
    }

    @Override
    public Object j(int index, Object value) {
        cachedHash = 0;
        return super.j(index, value);
    }

    @Override
    public Object put(Object key, Object value) {
        cachedHash = 0;
        return super.put(key, value);
    }
}
