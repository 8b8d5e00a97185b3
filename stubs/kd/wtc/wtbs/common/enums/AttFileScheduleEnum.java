// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.enums;

/**
 * Kinds of attendance file schedule rows. The key names the field that holds the scheduled
 * value: the attendance mode code or the card number.
 */
public enum AttFileScheduleEnum {

    MODE("attmode"),
    CARD("attcard");

    private final String key;

    AttFileScheduleEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
