/*
 * Exposes one punch record to extensions by forwarding every getter to the wrapped SignCard,
 * including local and UTC forms of the punch time as both LocalDateTime and Date.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.time.LocalDateTime;
import java.util.Date;

import kd.sdk.wtc.wtpm.model.cardmatch.SignCardExt;
import kd.wtc.wtbs.common.model.sign.SignCard;

/**
 * description: 打卡记录内部实现扩展
 */
public class SignCardExtImpl implements SignCardExt {
    /**
     * Fixed at construction; the adapter holds no other state.
     */
    private final SignCard signCard;

    public SignCardExtImpl(SignCard signCard) {
        this.signCard = signCard;
    }

    @Override
    public Long getId() {
        return this.signCard.getId();
    }

    /**
     * Four time getters cover the local and UTC punch time, each as LocalDateTime and as Date, all
     * read as stored on the SignCard.
     */
    @Override
    public LocalDateTime getSignPoint() {
        return this.signCard.getSignPoint();
    }

    @Override
    public Date getSignDateTime() {
        return this.signCard.getSignDateTime();
    }

    @Override
    public LocalDateTime getSignPointUtc() {
        return this.signCard.getSignPointUtc();
    }

    @Override
    public Date getSignDateTimeUtc() {
        return this.signCard.getSignDateTimeUtc();
    }

    @Override
    public Long getTimeZoneId() {
        return this.signCard.getTimeZoneId();
    }

    /**
     * getTimeDiff returns a primitive int alongside the Long time zone id, both taken from the
     * same record.
     */
    @Override
    public int getTimeDiff() {
        return this.signCard.getTimeDiff();
    }

    @Override
    public Long getAttPersonId() {
        return this.signCard.getAttPersonId();
    }

    @Override
    public Long getAttFileBoId() {
        return this.signCard.getAttFileBoId();
    }

    @Override
    public Long getAttFileId() {
        return this.signCard.getAttFileId();
    }

    @Override
    public String getAttCard() {
        return this.signCard.getAttCard();
    }

    @Override
    public Long getSource() {
        // source is a Long id here, not a text code.
        return this.signCard.getSource();
    }

    @Override
    public String getAccessTag() {
        return this.signCard.getAccessTag();
    }

    @Override
    public String getPresetBiz1() {
        return this.signCard.getPresetBiz1();
    }

    @Override
    public String getPresetBiz2() {
        return this.signCard.getPresetBiz2();
    }
}
