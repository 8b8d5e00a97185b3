// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.enums;

/**
 * Attendance modes of a file: many cards a day, one card a day, or no card.
 */
public enum AttModeEnum {

    MANY_CARD("A"),
    ONES_CARD("B"),
    NO_CARD("C");

    private final String code;

    AttModeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
