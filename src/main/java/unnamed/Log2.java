/*
 * Static logging calls that forward each message, and any throwable, to one shared LogWriter, an
 * AndroidLogWriter.
 */
package unnamed;

public abstract class Log2 {

  private static LogWriter logger = new AndroidLogWriter();

  public static void debug(String logMessage) {
    logger.debug(logMessage);
  }

  public static void warning(String logMessage, Throwable throwable) {
    logger.warning(logMessage, throwable);
  }

  public static void info(String logMessage) {
    logger.info(logMessage);
  }

  public static void error(String logMessage, Throwable throwable) {
    logger.error(logMessage, throwable);
  }
}
