/*
 * Static guards that return their argument when it is not null and throw otherwise, each with its
 * own exception type or message.
 */
package unnamed;

public abstract class NullChecks {
    public static void checkBuilderRequirement(Object object, Class clazz) {
        if (object == null) {
            // The message names the class's canonical name, for example "Foo must be set".
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static Object checkNotNullObject(Object object) {
        // Calling getClass on null throws NullPointerException, so this line is the whole check.
        object.getClass();
        return object;
    }

    public static Object checkNotNullComponentMethod(Object object) {
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        return object;
    }

    public static Object checkNotNullProvidesMethod(Object object) {
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
