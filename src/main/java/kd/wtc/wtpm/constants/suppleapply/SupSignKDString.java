package kd.wtc.wtpm.constants.suppleapply;

import kd.bos.dataentity.resource.ResManager;

/**
 * Message texts of the supplementary-sign checks. The texts are MessageFormat patterns.
 */
public class SupSignKDString {

    /**
     * Only static texts; no instances.
     */
    private SupSignKDString() {

    }

    /**
     * {0} the person's name, {1} the sign date.
     */
    public static String outPerm() {
        return ResManager.loadKDString("您没有{0}在{1}的考勤档案权限。", "SupSignKDString_0",
                "wtc-wtpm-business", new Object[0]);
    }

    /**
     * {0} the sign date.
     */
    public static String outPermSelf() {
        return ResManager.loadKDString("您没有{0}的考勤档案权限。", "SupSignKDString_1",
                "wtc-wtpm-business", new Object[0]);
    }

    /**
     * {0} the date ranges without work experience.
     */
    public static String workExpChangeSingle() {
        return ResManager.loadKDString("{0}期间工作经历有变更，不能补签。", "SupSignKDString_2",
                "wtc-wtpm-business", new Object[0]);
    }

    public static String workExpChange() {
        return ResManager.loadKDString("补签日期处于工作经历变更期间。", "SupSignKDString_3",
                "wtc-wtpm-business", new Object[0]);
    }

    public static String attFileDiscard() {
        return ResManager.loadKDString("考勤档案已废弃。", "SupSignKDString_4", "wtc-wtpm-business",
                new Object[0]);
    }
}
