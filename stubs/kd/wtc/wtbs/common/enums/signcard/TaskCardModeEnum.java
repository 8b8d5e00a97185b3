// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.enums.signcard;

/**
 * Take-card modes; only taking the earliest punch in range is compared.
 */
public enum TaskCardModeEnum {

    EARLIEST("A");

    private final String code;

    TaskCardModeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
