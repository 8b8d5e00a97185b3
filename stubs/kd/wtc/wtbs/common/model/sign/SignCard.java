// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.sign;

import java.time.LocalDateTime;
import java.util.Date;

/**
 * One punch record of an attendance person, as read for card matching.
 * Times are local wall times; the *Utc ones are the same point in UTC.
 */
public class SignCard {

    private Long id;
    private LocalDateTime signPoint;
    private Date signDateTime;
    private LocalDateTime signPointUtc;
    private Date signDateTimeUtc;
    private Long timeZoneId;
    private int timeDiff;
    private Long attPersonId;
    private Long attFileBoId;
    private Long attFileId;
    private Long orgId;
    private String attCard;
    private Long source;
    private Long deviceId;
    private String accessTag;
    private String pointTag;
    private Long applyReasonId;
    private String presetBiz1;
    private String presetBiz2;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDateTime getSignPoint() {
        return signPoint;
    }

    public void setSignPoint(LocalDateTime signPoint) {
        this.signPoint = signPoint;
    }

    public Date getSignDateTime() {
        return signDateTime;
    }

    public LocalDateTime getSignPointUtc() {
        return signPointUtc;
    }

    public void setSignPointUtc(LocalDateTime signPointUtc) {
        this.signPointUtc = signPointUtc;
    }

    public Date getSignDateTimeUtc() {
        return signDateTimeUtc;
    }

    public Long getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(Long timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(int timeDiff) {
        this.timeDiff = timeDiff;
    }

    public Long getAttPersonId() {
        return attPersonId;
    }

    public void setAttPersonId(Long attPersonId) {
        this.attPersonId = attPersonId;
    }

    public Long getAttFileBoId() {
        return attFileBoId;
    }

    public Long getAttFileId() {
        return attFileId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getAttCard() {
        return attCard;
    }

    public Long getSource() {
        return source;
    }

    public void setSource(Long source) {
        this.source = source;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccessTag() {
        return accessTag;
    }

    public void setAccessTag(String accessTag) {
        this.accessTag = accessTag;
    }

    public void setPointTag(String pointTag) {
        this.pointTag = pointTag;
    }

    public Long getApplyReasonId() {
        return applyReasonId;
    }

    public void setApplyReasonId(Long applyReasonId) {
        this.applyReasonId = applyReasonId;
    }

    public String getPresetBiz1() {
        return presetBiz1;
    }

    public void setPresetBiz1(String presetBiz1) {
        this.presetBiz1 = presetBiz1;
    }

    public String getPresetBiz2() {
        return presetBiz2;
    }

    public void setPresetBiz2(String presetBiz2) {
        this.presetBiz2 = presetBiz2;
    }
}
