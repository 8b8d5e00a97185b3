// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.takecard;

import java.util.List;

import kd.wtc.wtbs.common.model.sign.TimeSeq;

/**
 * Take-card rule of a day: whether cards are shared and its take-card sequences.
 */
public class TakeCardRule {

    private boolean cardShare;
    private List<TimeSeq> timeSeqList;

    public boolean isCardShare() {
        return cardShare;
    }

    public void setCardShare(boolean cardShare) {
        this.cardShare = cardShare;
    }

    public List<TimeSeq> getTimeSeqList() {
        return timeSeqList;
    }

    public void setTimeSeqList(List<TimeSeq> timeSeqList) {
        this.timeSeqList = timeSeqList;
    }
}
