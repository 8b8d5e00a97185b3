// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.enums.file;

/**
 * Attendance status of a file; only the stopped status is compared.
 */
public enum AttStatusEnum {

    ATT_STOP("2");

    private final String code;

    AttStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
