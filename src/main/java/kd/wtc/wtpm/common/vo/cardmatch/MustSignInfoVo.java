/*
 * Describes one point at which a shift requires a card: its day, its sequence, its direction, and
 * the take-card settings of both sides in parallel four-field groups. The numeric settings are
 * boxed Integers and signOn is a Boolean, so each may be null, and unboxing a null one throws
 * NullPointerException. The accessors keep the field's lower-case first letter, as in
 * getsTakeCardRule.
 */
package kd.wtc.wtpm.common.vo.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * One must-sign point of a shift, with the take-card rule of its side: the s* fields for a
 * work start, the e* fields for a work end.
 */
public class MustSignInfoVo {

    private LocalDate localDate;
    /**
     * The point in local wall time.
     */
    private LocalDateTime absoluteSign;
    private Integer timeSeq;
    /**
     * Has three states. Test it with Boolean.TRUE.equals(...) so that a null value reads as false
     * instead of throwing.
     */
    private Boolean signOn;
    private String sTakeCardRule;
    /**
     * These are Integer, not int, so a null scope means unset and must be checked before any
     * arithmetic, such as subtracting it from a time.
     */
    private Integer sBeforeScope;
    private Integer sAfterScope;
    private Integer sTakeCardSameLen;
    private String eTakeCardRule;
    private Integer eBeforeScope;
    private Integer eAfterScope;
    private Integer eTakeCardSameLen;
    private Long shiftParPointId;

    public LocalDate getLocalDate() {
        return this.localDate;
    }

    public void setLocalDate(LocalDate localDate) {
        this.localDate = localDate;
    }

    /**
     * The value is local wall time, while ShiftVo, OffRangeVo and MatchTaskVo's work start and end
     * maps hold UTC. Convert it with the file's MatchVo.timeDiff before comparing, or the point is
     * off by that many hours.
     */
    public LocalDateTime getAbsoluteSign() {
        return this.absoluteSign;
    }

    public void setAbsoluteSign(LocalDateTime absoluteSign) {
        this.absoluteSign = absoluteSign;
    }

    public Integer getTimeSeq() {
        return this.timeSeq;
    }

    public void setTimeSeq(Integer timeSeq) {
        this.timeSeq = timeSeq;
    }

    public Boolean getSignOn() {
        return this.signOn;
    }

    public void setSignOn(Boolean signOn) {
        this.signOn = signOn;
    }

    public String getsTakeCardRule() {
        return this.sTakeCardRule;
    }

    public void setsTakeCardRule(String sTakeCardRule) {
        this.sTakeCardRule = sTakeCardRule;
    }

    public Integer getsBeforeScope() {
        return this.sBeforeScope;
    }

    public void setsBeforeScope(Integer sBeforeScope) {
        this.sBeforeScope = sBeforeScope;
    }

    public Integer getsAfterScope() {
        return this.sAfterScope;
    }

    public void setsAfterScope(Integer sAfterScope) {
        this.sAfterScope = sAfterScope;
    }

    public Integer getsTakeCardSameLen() {
        return this.sTakeCardSameLen;
    }

    public void setsTakeCardSameLen(Integer sTakeCardSameLen) {
        this.sTakeCardSameLen = sTakeCardSameLen;
    }

    public String geteTakeCardRule() {
        return this.eTakeCardRule;
    }

    public void seteTakeCardRule(String eTakeCardRule) {
        this.eTakeCardRule = eTakeCardRule;
    }

    public Integer geteBeforeScope() {
        return this.eBeforeScope;
    }

    public void seteBeforeScope(Integer eBeforeScope) {
        this.eBeforeScope = eBeforeScope;
    }

    public Integer geteAfterScope() {
        return this.eAfterScope;
    }

    public void seteAfterScope(Integer eAfterScope) {
        this.eAfterScope = eAfterScope;
    }

    public Integer geteTakeCardSameLen() {
        return this.eTakeCardSameLen;
    }

    public void seteTakeCardSameLen(Integer eTakeCardSameLen) {
        this.eTakeCardSameLen = eTakeCardSameLen;
    }

    public Long getShiftParPointId() {
        return this.shiftParPointId;
    }

    public void setShiftParPointId(Long shiftParPointId) {
        this.shiftParPointId = shiftParPointId;
    }
}
