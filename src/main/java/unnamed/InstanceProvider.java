/*
 * Wraps one object and returns it unchanged from get. The of method passes its argument through
 * Checks.checkNotNull before wrapping it.
 */
package unnamed;

/**
 * 用來提供執行個體的容器
 */
public final class InstanceProvider implements Marker {
    private final Object value;
    private static final InstanceProvider EMPTY = new InstanceProvider(null);

    private InstanceProvider(Object value) {
        this.value = value;
    }

    public static Marker of(Object instance){
        return new InstanceProvider(Checks.checkNotNull(instance,"instance cannot be null"));
    }

    @Override
    public Object get() {
        return value;
    }
}
