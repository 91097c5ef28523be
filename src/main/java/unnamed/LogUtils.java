package unnamed;

/**
 * The name some callers use for Logger: the same static methods.
 */
public class LogUtils extends Logger {
}
