// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.shift;

/**
 * Day a shift time point refers to, relative to the roster day.
 */
public enum RefDateType {

    LASTDAY("-1"),
    NEXTDAY("1");

    public final String code;

    RefDateType(String code) {
        this.code = code;
    }
}
