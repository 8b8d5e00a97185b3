/*
 * Gathers, for one file and one match day, the ids, offsets, zone, card number, shifts and
 * take-card rules that the day's match reads. Every field is filled by its setter with no
 * validation. Object fields start null and the int offsets start at 0.
 */
package kd.wtc.wtpm.common.vo.cardmatch;

import java.time.LocalDate;
import java.util.Date;

import kd.wtc.wtbs.common.model.evaluation.Shift;
import kd.wtc.wtbs.common.model.takecard.TakeCardRule;

/**
 * One file's data for one match day: the file's org and position data, the day's attendance
 * mode, card no. and time zone, and the shifts and take-card rules of the day and the next day.
 */
public class MatchVo {

    private Long attPersonId;
    private Long attFileBoId;
    /**
     * As in MatchDetailVo, the file id and the boid are separate values. ExLogVo's attFileId takes
     * a boid, so copy attFileBoId, not this field, into a log.
     */
    private Long attFileId;
    private String attMode;
    /**
     * localDate and matchDate are set apart, and nothing here keeps them in step, so code that
     * sets one must set the other to the same day.
     */
    private LocalDate localDate;
    private Date matchDate;
    /**
     * Hours between local time and UTC on the match day.
     */
    private int timeDiff;
    /**
     * preTimeDiff, nextTimeDiff and timeDiff are ints that default to 0, so reading one before its
     * setter runs gives 0, which cannot be told apart from a real 0. Being int, none can hold a
     * fractional value such as 5.5.
     */
    private int preTimeDiff;
    private int nextTimeDiff;
    /**
     * timeZoneId and timeZoneNo are set separately, and nothing here checks that they name the
     * same zone.
     */
    private Long timeZoneId;
    private String timeZoneNo;
    /**
     * adminOrgId, orgId and the ids from positionId to agreedLocationId are plain nullable Longs.
     * None is derived from another inside this class.
     */
    private Long adminOrgId;
    private Long orgId;
    private String attCardNo;
    /**
     * The day's shift and the next day's shift are held side by side, and either may be null if it
     * was not set.
     */
    private Shift shift;
    private Shift nextShift;
    private Long positionId;
    private Long jobId;
    private Long managingScopeId;
    private Long companyId;
    private Long affiliateAdminOrgId;
    private Long empGroupId;
    private Long dependencyId;
    private Long dependencyTypeId;
    private Long workplaceId;
    private Long agreedLocationId;
    /**
     * Held as a String, not a DayOfWeek, so its format is whatever the setter was given.
     */
    private String week;
    private Long dateTypeId;
    /**
     * Pairs with nextTakeCardRule the same way shift pairs with nextShift; a null rule means none
     * was set.
     */
    private TakeCardRule takeCardRule;
    private TakeCardRule nextTakeCardRule;
    /**
     * Both frozen bounds may be null, and nothing checks that the start is not after the end. A
     * reader should test each for null before comparing it against matchDate.
     */
    private Date frozenStartDate;
    private Date frozenEndDate;

    public Long getAttPersonId() {
        return this.attPersonId;
    }

    public void setAttPersonId(Long attPersonId) {
        this.attPersonId = attPersonId;
    }

    public Long getAttFileBoId() {
        return this.attFileBoId;
    }

    public void setAttFileBoId(Long attFileBoId) {
        this.attFileBoId = attFileBoId;
    }

    public Long getAttFileId() {
        return this.attFileId;
    }

    public void setAttFileId(Long attFileId) {
        this.attFileId = attFileId;
    }

    public String getAttMode() {
        return this.attMode;
    }

    public void setAttMode(String attMode) {
        this.attMode = attMode;
    }

    public LocalDate getLocalDate() {
        return this.localDate;
    }

    public void setLocalDate(LocalDate localDate) {
        this.localDate = localDate;
    }

    public Date getMatchDate() {
        return this.matchDate;
    }

    public void setMatchDate(Date matchDate) {
        this.matchDate = matchDate;
    }

    public int getTimeDiff() {
        return this.timeDiff;
    }

    public void setTimeDiff(int timeDiff) {
        this.timeDiff = timeDiff;
    }

    public int getPreTimeDiff() {
        return this.preTimeDiff;
    }

    public void setPreTimeDiff(int preTimeDiff) {
        this.preTimeDiff = preTimeDiff;
    }

    public int getNextTimeDiff() {
        return this.nextTimeDiff;
    }

    public void setNextTimeDiff(int nextTimeDiff) {
        this.nextTimeDiff = nextTimeDiff;
    }

    public Long getTimeZoneId() {
        return this.timeZoneId;
    }

    public void setTimeZoneId(Long timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getTimeZoneNo() {
        return this.timeZoneNo;
    }

    public void setTimeZoneNo(String timeZoneNo) {
        this.timeZoneNo = timeZoneNo;
    }

    public Long getAdminOrgId() {
        return this.adminOrgId;
    }

    public void setAdminOrgId(Long adminOrgId) {
        this.adminOrgId = adminOrgId;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getAttCardNo() {
        return this.attCardNo;
    }

    public void setAttCardNo(String attCardNo) {
        this.attCardNo = attCardNo;
    }

    public Shift getShift() {
        return this.shift;
    }

    public void setShift(Shift shift) {
        this.shift = shift;
    }

    public Shift getNextShift() {
        return this.nextShift;
    }

    public void setNextShift(Shift nextShift) {
        this.nextShift = nextShift;
    }

    public Long getPositionId() {
        return this.positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public Long getJobId() {
        return this.jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getManagingScopeId() {
        return this.managingScopeId;
    }

    public void setManagingScopeId(Long managingScopeId) {
        this.managingScopeId = managingScopeId;
    }

    public Long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getAffiliateAdminOrgId() {
        return this.affiliateAdminOrgId;
    }

    public void setAffiliateAdminOrgId(Long affiliateAdminOrgId) {
        this.affiliateAdminOrgId = affiliateAdminOrgId;
    }

    public Long getEmpGroupId() {
        return this.empGroupId;
    }

    public void setEmpGroupId(Long empGroupId) {
        this.empGroupId = empGroupId;
    }

    public Long getDependencyId() {
        return this.dependencyId;
    }

    public void setDependencyId(Long dependencyId) {
        this.dependencyId = dependencyId;
    }

    public Long getDependencyTypeId() {
        return this.dependencyTypeId;
    }

    public void setDependencyTypeId(Long dependencyTypeId) {
        this.dependencyTypeId = dependencyTypeId;
    }

    public Long getWorkplaceId() {
        return this.workplaceId;
    }

    public void setWorkplaceId(Long workplaceId) {
        this.workplaceId = workplaceId;
    }

    public Long getAgreedLocationId() {
        return this.agreedLocationId;
    }

    public void setAgreedLocationId(Long agreedLocationId) {
        this.agreedLocationId = agreedLocationId;
    }

    public String getWeek() {
        return this.week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public Long getDateTypeId() {
        return this.dateTypeId;
    }

    public void setDateTypeId(Long dateTypeId) {
        this.dateTypeId = dateTypeId;
    }

    public TakeCardRule getTakeCardRule() {
        return this.takeCardRule;
    }

    public void setTakeCardRule(TakeCardRule takeCardRule) {
        this.takeCardRule = takeCardRule;
    }

    public TakeCardRule getNextTakeCardRule() {
        return this.nextTakeCardRule;
    }

    public void setNextTakeCardRule(TakeCardRule nextTakeCardRule) {
        this.nextTakeCardRule = nextTakeCardRule;
    }

    public Date getFrozenStartDate() {
        return this.frozenStartDate;
    }

    public void setFrozenStartDate(Date frozenStartDate) {
        // Stores the caller's Date object itself, and the getters return it as is, so later
        // changes made through setTime show up here. The same holds for every Date field of this
        // class.
        this.frozenStartDate = frozenStartDate;
    }

    public Date getFrozenEndDate() {
        return this.frozenEndDate;
    }

    public void setFrozenEndDate(Date frozenEndDate) {
        this.frozenEndDate = frozenEndDate;
    }
}
