// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.task.common;

/**
 * Where a task was started from.
 */
public enum WTCSource {
    MANUAL("MANUAL");

    public final String code;

    WTCSource(String code) {
        this.code = code;
    }
}
