/*
 * Exposes multi-time-zone punch data to extensions by forwarding to a MultiCard. The entry list is
 * rebuilt as MultiCardEntryExtStdImpl adapters, and every other getter passes the value through.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardEntryExtStd;
import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardExtStd;
import kd.wtc.wtbs.common.model.sign.MultiCard;
import kd.wtc.wtbs.common.model.sign.MultiCardEntry;

/**
 * description: 多时区打卡数据内部实现扩展
 */
public class MultiCardExtStdImpl implements MultiCardExtStd {

    /**
     * Fixed at construction; all getters read from it.
     */
    private final MultiCard multiCard;

    public MultiCardExtStdImpl(MultiCard multiCard) {
        this.multiCard = multiCard;
    }

    @Override
    public String getAttCard() {
        return this.multiCard.getAttCard();
    }

    @Override
    public List<MultiCardEntryExtStd> getEntryList() {
        // Each call makes a new list in source order with one adapter per entry, e.g. three
        // entries give a three-element list; changing the result leaves the MultiCard's list
        // unchanged.
        List<MultiCardEntry> list = this.multiCard.getEntryList();
        List<MultiCardEntryExtStd> extList = new ArrayList<>(list.size());
        for (MultiCardEntry entry : list) {
            MultiCardEntryExtStd entryExt = new MultiCardEntryExtStdImpl(entry);
            extList.add(entryExt);
        }
        return extList;
    }

    @Override
    public Long getAttPersonId() {
        return this.multiCard.getAttPersonId();
    }

    @Override
    public Long getAttFileId() {
        return this.multiCard.getAttFileId();
    }

    @Override
    public Long getOrgId() {
        return this.multiCard.getOrgId();
    }

    @Override
    public LocalDate getShiftDate() {
        return this.multiCard.getShiftDate();
    }

    @Override
    public Long getShiftId() {
        return this.multiCard.getShiftId();
    }

    @Override
    public Long getAttFileBoId() {
        return this.multiCard.getAttFileBoId();
    }

    @Override
    public String getWeek() {
        return this.multiCard.getWeek();
    }

    @Override
    public Long getDateTypeId() {
        return this.multiCard.getDateTypeId();
    }

    /**
     * isOffShift and isNotPlan are primitive booleans read straight from the MultiCard.
     */
    @Override
    public boolean isOffShift() {
        return this.multiCard.isOffShift();
    }

    @Override
    public boolean isNotPlan() {
        return this.multiCard.isNotPlan();
    }

    /**
     * The file's time zone id is a separate getter from each entry's own time zone id.
     */
    @Override
    public Long getAttFileTimeZoneId() {
        return this.multiCard.getAttFileTimeZoneId();
    }
}
