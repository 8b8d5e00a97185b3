/*
 * Adapts a card match vo to the extension interface. Nine getters read from matchVo. The
 * next-shift flag and the next shift's first must-sign time are passed in by the caller and held
 * here.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import kd.sdk.wtc.wtpm.model.cardmatch.CardMatchVoExt;
import kd.wtc.wtpm.common.vo.cardmatch.MatchVo;

/**
 * description: 取卡匹配内部实现扩展
 */
public class MatchVoExtImpl implements CardMatchVoExt {
    private final MatchVo matchVo;
    /**
     * Set once by the constructor and returned unchanged by nextOffShift.
     */
    private final boolean nextOffShift;
    /**
     * Returned exactly as given, so it is null whenever the caller passed null.
     */
    private final LocalDateTime nextShiftMustSignFirst;

    public MatchVoExtImpl(
            MatchVo matchVo,
            boolean nextOffShift,
            LocalDateTime nextShiftMustSignFirst) {
        this.matchVo = matchVo;
        this.nextOffShift = nextOffShift;
        this.nextShiftMustSignFirst = nextShiftMustSignFirst;
    }

    @Override
    public Long getAttPersonId() {
        return this.matchVo.getAttPersonId();
    }

    @Override
    public Long getAttFileBoId() {
        return this.matchVo.getAttFileBoId();
    }

    @Override
    public String getAttMode() {
        return this.matchVo.getAttMode();
    }

    @Override
    public LocalDate getLocalDate() {
        return this.matchVo.getLocalDate();
    }

    @Override
    public Long getAttFileId() {
        return this.matchVo.getAttFileId();
    }

    @Override
    public int getTimeDiff() {
        return this.matchVo.getTimeDiff();
    }

    /**
     * getNextTimeDiff reads matchVo alone, apart from the next-shift values held in this object.
     */
    @Override
    public int getNextTimeDiff() {
        return this.matchVo.getNextTimeDiff();
    }

    @Override
    public Long getTimeZoneId() {
        return this.matchVo.getTimeZoneId();
    }

    @Override
    public Date getMatchDate() {
        return this.matchVo.getMatchDate();
    }

    @Override
    public boolean nextOffShift() {
        return this.nextOffShift;
    }

    @Override
    public LocalDateTime getNextShiftMustSignFirst() {
        return this.nextShiftMustSignFirst;
    }
}
