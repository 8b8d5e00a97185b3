// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.task.common;

/**
 * State of one file in a task, stored by its code in the task-detail row.
 */
public enum WTCTaskDetailStatus {
    NOT_ACCOUNT("0"), SUCCESS("1"), FAIL("2");

    private final String code;

    WTCTaskDetailStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The status with this code; an unknown code throws IllegalArgumentException.
     */
    public static WTCTaskDetailStatus from(String code) {
        for (WTCTaskDetailStatus status : values()) {
            if (status.code.equals(code)) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown task detail status code: " + code);
    }
}
