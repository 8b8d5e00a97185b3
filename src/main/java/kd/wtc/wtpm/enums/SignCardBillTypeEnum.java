package kd.wtc.wtpm.enums;

/**
 * Kinds of supplementary-sign bill. Each names the form whose attendance-file field
 * (permPropKey) decides the files a user may pick.
 */
public enum SignCardBillTypeEnum {

    /**
     * 补签（为他人）
     */
    OTHER_BILL(true, "wtpm_supsignpc", "attfile"),
    /**
     * 补签（本人）
     */
    SELF_BILL(true, "wtpm_supsignself", "attfile"),
    /**
     * 批量补签
     */
    SUPSIGN_BATCHBILL(true, "wtpm_supsignbatch", "attfile"),
    /**
     * 签卡申请
     */
    SIGNCARD_BILL(true, "wtpm_signcardapply", "attfile");

    private final boolean checkPerm;
    private final String permEntityId;
    private final String permPropKey;

    SignCardBillTypeEnum(boolean checkPerm, String permEntityId, String permPropKey) {
        this.checkPerm = checkPerm;
        this.permEntityId = permEntityId;
        this.permPropKey = permPropKey;
    }

    public boolean isCheckPerm() {
        return this.checkPerm;
    }

    public String getPermEntityId() {
        return this.permEntityId;
    }

    public String getPermPropKey() {
        return this.permPropKey;
    }
}
