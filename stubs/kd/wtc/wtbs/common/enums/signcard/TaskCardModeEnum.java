// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.enums.signcard;

/**
 * Take-card modes: take the earliest or the latest punch in range.
 */
public enum TaskCardModeEnum {

    EARLIEST("A"),
    LATEST("B");

    private final String code;

    TaskCardModeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
