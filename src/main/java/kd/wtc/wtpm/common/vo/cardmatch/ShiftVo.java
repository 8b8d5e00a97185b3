/*
 * Six independent LocalDateTime bounds, each null until set. Nothing here orders them, so a reader
 * must null-check each one and cannot assume, for example, that preMustSignLast comes before
 * nextMustSignFirst.
 */
package kd.wtc.wtpm.common.vo.cardmatch;

import java.time.LocalDateTime;

/**
 * Bounds around a day's shift, all UTC: the day's overtime range and the neighbouring days'
 * last and first must and actual points.
 */
public class ShiftVo {

    /**
     * otStartFirst and otEndLast bound one range, but either may be null on its own, so a range
     * with only one end must be handled.
     */
    private LocalDateTime otStartFirst;
    private LocalDateTime otEndLast;
    /**
     * Being UTC, these compare directly with MatchTaskVo's work start and end maps, but not with
     * MustSignInfoVo.absoluteSign, which is local time.
     */
    private LocalDateTime preMustSignLast;
    private LocalDateTime preActualSignLast;
    private LocalDateTime nextMustSignFirst;
    private LocalDateTime nextActualSignFirst;

    public LocalDateTime getOtStartFirst() {
        return this.otStartFirst;
    }

    public void setOtStartFirst(LocalDateTime otStartFirst) {
        this.otStartFirst = otStartFirst;
    }

    public LocalDateTime getOtEndLast() {
        return this.otEndLast;
    }

    public void setOtEndLast(LocalDateTime otEndLast) {
        this.otEndLast = otEndLast;
    }

    public LocalDateTime getPreMustSignLast() {
        return this.preMustSignLast;
    }

    public void setPreMustSignLast(LocalDateTime preMustSignLast) {
        this.preMustSignLast = preMustSignLast;
    }

    public LocalDateTime getPreActualSignLast() {
        return this.preActualSignLast;
    }

    public void setPreActualSignLast(LocalDateTime preActualSignLast) {
        this.preActualSignLast = preActualSignLast;
    }

    public LocalDateTime getNextMustSignFirst() {
        return this.nextMustSignFirst;
    }

    public void setNextMustSignFirst(LocalDateTime nextMustSignFirst) {
        this.nextMustSignFirst = nextMustSignFirst;
    }

    public LocalDateTime getNextActualSignFirst() {
        return this.nextActualSignFirst;
    }

    public void setNextActualSignFirst(LocalDateTime nextActualSignFirst) {
        this.nextActualSignFirst = nextActualSignFirst;
    }
}
