// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.sign;

/**
 * One take-card sequence of a take-card rule: how the start and the end
 * points of a work period are taken (rule, scopes before and after, same length).
 */
public class TimeSeq {

    private Integer timeSeq;
    private String startTakeCardRule;
    private Integer startBeforeScope;
    private Integer startAfterScope;
    private Integer startTakeCardSameLen;
    private String endTakeCardRule;
    private Integer endBeforeScope;
    private Integer endAfterScope;
    private Integer endTakeCardSameLen;

    public Integer getTimeSeq() {
        return timeSeq;
    }

    public String getStartTakeCardRule() {
        return startTakeCardRule;
    }

    public void setStartTakeCardRule(String startTakeCardRule) {
        this.startTakeCardRule = startTakeCardRule;
    }

    public Integer getStartBeforeScope() {
        return startBeforeScope;
    }

    public void setStartBeforeScope(Integer startBeforeScope) {
        this.startBeforeScope = startBeforeScope;
    }

    public Integer getStartAfterScope() {
        return startAfterScope;
    }

    public Integer getStartTakeCardSameLen() {
        return startTakeCardSameLen;
    }

    public String getEndTakeCardRule() {
        return endTakeCardRule;
    }

    public void setEndTakeCardRule(String endTakeCardRule) {
        this.endTakeCardRule = endTakeCardRule;
    }

    public Integer getEndBeforeScope() {
        return endBeforeScope;
    }

    public Integer getEndAfterScope() {
        return endAfterScope;
    }

    public void setEndAfterScope(Integer endAfterScope) {
        this.endAfterScope = endAfterScope;
    }

    public Integer getEndTakeCardSameLen() {
        return endTakeCardSameLen;
    }
}
