package kd.wtc.wtpm.common.vo.cardmatch;

import java.time.LocalDateTime;

/**
 * The window (UTC) in which a rest day's cards are picked.
 */
public class OffRangeVo {

    private LocalDateTime rangeStart;
    private LocalDateTime rangeEnd;

    public LocalDateTime getRangeStart() {
        return this.rangeStart;
    }

    public void setRangeStart(LocalDateTime rangeStart) {
        this.rangeStart = rangeStart;
    }

    public LocalDateTime getRangeEnd() {
        return this.rangeEnd;
    }

    public void setRangeEnd(LocalDateTime rangeEnd) {
        this.rangeEnd = rangeEnd;
    }
}
