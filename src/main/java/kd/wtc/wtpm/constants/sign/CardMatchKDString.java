package kd.wtc.wtpm.constants.sign;

import kd.bos.dataentity.resource.ResManager;

/**
 * Message texts of card matching.
 */
public class CardMatchKDString {

    /**
     * Only static texts; no instances.
     */
    private CardMatchKDString() {

    }

    /**
     * The current user may see none of the files asked for.
     */
    public static String notAuthAttFiles() {
        return ResManager.loadKDString("没有可匹配的考勤档案，请检查考勤档案权限。", "CardMatchKDString_0",
                "wtc-wtpm-business", new Object[0]);
    }

    /**
     * The task was stopped before the file was matched.
     */
    public static String stopNotRun() {
        return ResManager.loadKDString("任务已终止，未执行。", "CardMatchKDString_1", "wtc-wtpm-business",
                new Object[0]);
    }

    /**
     * Prefix of a rerun's description; the old version code follows it.
     */
    public static String reRun() {
        return ResManager.loadKDString("重跑，原版本号：", "CardMatchKDString_2", "wtc-wtpm-business",
                new Object[0]);
    }
}
