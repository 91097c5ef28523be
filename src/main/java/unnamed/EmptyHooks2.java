package unnamed;

/**
 * 抽象的空鉤子類別。
 */
public abstract class EmptyHooks2 {
    /**
     * 不做任何事。
     */
    public static void init() {
    }
}
