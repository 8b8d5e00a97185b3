/*
 * Gives each match outcome a string code: "1" for success, "2" for failure and "0" for
 * NOT_ACCOUNT.
 */
package kd.wtc.wtpm.enums;

/**
 * Outcome of one file's match.
 */
public enum MatchStatusEnum {

    SUCCESS("1"),
    FAIL("2"),
    NOT_ACCOUNT("0");

    private final String code;

    MatchStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
