// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.logging;

/**
 * A logger. Messages use "{}" placeholders; a Throwable as the last argument is logged as the
 * cause.
 */
public interface Log {

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);
}
