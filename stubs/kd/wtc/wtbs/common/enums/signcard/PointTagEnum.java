// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.enums.signcard;

/**
 * Day a punch is tagged to (current, previous or next), set automatically or by hand.
 */
public enum PointTagEnum {

    AUTO_CURRENT("0"),
    AUTO_PREVIOUS("1"),
    AUTO_NEXT("2"),
    MANUAL_CURRENT("3"),
    MANUAL_PREVIOUS("4"),
    MANUAL_NEXT("5");

    private final String code;

    PointTagEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
