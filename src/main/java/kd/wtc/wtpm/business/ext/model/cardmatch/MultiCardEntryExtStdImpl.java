/*
 * Exposes one entry of multi-time-zone punch data to extensions by forwarding every getter to the
 * wrapped MultiCardEntry, without storing or converting anything itself.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;

import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardEntryExtStd;
import kd.wtc.wtbs.common.model.sign.MultiCardEntry;

/**
 * description: 多时区打卡数据-分录内部实现扩展
 */
public class MultiCardEntryExtStdImpl implements MultiCardEntryExtStd {

    /**
     * Unlike in the sibling adapters this field is not final, but nothing in the class reassigns
     * it after the constructor.
     */
    private MultiCardEntry multiCardEntry;

    public MultiCardEntryExtStdImpl(MultiCardEntry multiCardEntry) {
        this.multiCardEntry = multiCardEntry;
    }

    @Override
    public Long getSourceId() {
        return this.multiCardEntry.getSourceId();
    }

    @Override
    public Long getDeviceId() {
        return this.multiCardEntry.getDeviceId();
    }

    @Override
    public String getAccessTag() {
        return this.multiCardEntry.getAccessTag();
    }

    @Override
    public String getPointTag() {
        return this.multiCardEntry.getPointTag();
    }

    /**
     * The point description id and the sign card id are primitive long in this interface, while
     * the other ids are Long and can carry null.
     */
    @Override
    public long getPointDescId() {
        return this.multiCardEntry.getPointDescId();
    }

    @Override
    public Long getTimeZoneId() {
        return this.multiCardEntry.getTimeZoneId();
    }

    @Override
    public LocalDateTime getEffectivePoint() {
        return this.multiCardEntry.getEffectivePoint();
    }

    /**
     * The UTC and local must points are separate getters; no conversion between them happens here.
     */
    @Override
    public LocalDateTime getMustPointUtc() {
        return this.multiCardEntry.getMustPointUtc();
    }

    @Override
    public LocalDateTime getMultiPointUtc() {
        return this.multiCardEntry.getMultiPointUtc();
    }

    @Override
    public LocalDateTime getMustPoint() {
        return this.multiCardEntry.getMustPoint();
    }

    @Override
    public Long getAttPersonId() {
        return this.multiCardEntry.getAttPersonId();
    }

    @Override
    public LocalDate getMatchDate() {
        return this.multiCardEntry.getMatchDate();
    }

    @Override
    public long getSignCardId() {
        return this.multiCardEntry.getSignCardId();
    }

    /**
     * The two preset business fields are plain strings passed through from the entry.
     */
    @Override
    public String getPresetBiz1() {
        return this.multiCardEntry.getPresetBiz1();
    }

    @Override
    public String getPresetBiz2() {
        return this.multiCardEntry.getPresetBiz2();
    }
}
