package kd.wtc.wtpm.enums;

import java.util.function.Supplier;

import kd.bos.dataentity.resource.ResManager;

/**
 * Messages of the supplementary-sign checks, one per bill kind. Each is a String.format pattern
 * with %s placeholders, loaded when it is asked for.
 */
public enum SupSignCheckErrorMsgEnum {

    /**
     * The sign date lies outside the file's effective range. Args: sign date, range start, range end.
     */
    AttFileEffCheck(
            () -> ResManager.loadKDString("补签日期%s不在考勤档案有效期%s至%s内。",
                    "SupSignCheckErrorMsgEnum_0", "wtc-wtpm-business", new Object[0]),
            () -> ResManager.loadKDString("补签日期%s不在考勤档案有效期%s至%s内，不能批量补签。",
                    "SupSignCheckErrorMsgEnum_1", "wtc-wtpm-business", new Object[0]),
            () -> ResManager.loadKDString("签卡日期%s不在考勤档案有效期%s至%s内。",
                    "SupSignCheckErrorMsgEnum_2", "wtc-wtpm-business", new Object[0])),
    /**
     * The file has stopped attendance. Arg: sign date.
     */
    AttFileStatusCheck(
            () -> ResManager.loadKDString("%s考勤档案已停止考勤，不能补签。",
                    "SupSignCheckErrorMsgEnum_3", "wtc-wtpm-business", new Object[0]),
            () -> ResManager.loadKDString("%s考勤档案已停止考勤，不能批量补签。",
                    "SupSignCheckErrorMsgEnum_4", "wtc-wtpm-business", new Object[0]),
            () -> ResManager.loadKDString("%s考勤档案已停止考勤，不能签卡。",
                    "SupSignCheckErrorMsgEnum_5", "wtc-wtpm-business", new Object[0]));

    private final Supplier<String> singleSupSign;
    private final Supplier<String> batchSupSign;
    private final Supplier<String> signCardApply;

    SupSignCheckErrorMsgEnum(Supplier<String> singleSupSign, Supplier<String> batchSupSign,
                             Supplier<String> signCardApply) {
        this.singleSupSign = singleSupSign;
        this.batchSupSign = batchSupSign;
        this.signCardApply = signCardApply;
    }

    public Supplier<String> getSingleSupSign() {
        return this.singleSupSign;
    }

    public Supplier<String> getBatchSupSign() {
        return this.batchSupSign;
    }

    public Supplier<String> getSignCardApply() {
        return this.signCardApply;
    }
}
