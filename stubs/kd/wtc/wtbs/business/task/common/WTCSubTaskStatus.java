// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.task.common;

/**
 * State of a sub-task (one shard of a task), stored by its code in the sub-task row.
 * WAITING is the state a new shard is stored with.
 */
public enum WTCSubTaskStatus {
    WAITING("0"), FINISHED("1"), ERROR("2"), TERMINATED("3");

    private final String code;

    WTCSubTaskStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
