/*
 * Holds the count-limit figures for the mobile page: the display text, the limit and the remaining
 * count, set and read through plain accessors.
 */
package kd.wtc.wtpm.vo.mobile.suppleapply;

/**
 * The supplementary-sign count limit shown on mobile: its text, the limit and what remains.
 */
public class MultipleCountLimitVo {

    private String countLimitDesc;
    /**
     * Both counts are plain ints, 0 until set, and no setter compares remainCount with limitCount.
     */
    private int limitCount;
    private int remainCount;

    public String getCountLimitDesc() {
        return this.countLimitDesc;
    }

    public void setCountLimitDesc(String countLimitDesc) {
        this.countLimitDesc = countLimitDesc;
    }

    public int getLimitCount() {
        return this.limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getRemainCount() {
        return this.remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
