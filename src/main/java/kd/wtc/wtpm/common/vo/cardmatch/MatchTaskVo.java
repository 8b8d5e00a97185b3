/*
 * Bundles what one match sub-task works on and produces: its ids and date range, its person and
 * file sets, per-key input maps the caller supplies, and the output maps and sets the match fills.
 * Collections created at construction have a getter but no setter, so a worker adds to them
 * through the getter and every holder of this VO sees the same instance. Inputs with a setter stay
 * null until set, so a step that reads one must run after the caller has loaded it.
 */
package kd.wtc.wtpm.common.vo.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.model.bill.va.VaBillWithTimeVo;
import kd.wtc.wtbs.common.model.evaluation.DutyShiftResponse;
import kd.wtc.wtbs.common.model.sign.CheckCard;
import kd.wtc.wtbs.common.model.sign.MultiCard;
import kd.wtc.wtbs.common.model.sign.OnceCard;
import kd.wtc.wtbs.common.model.sign.SignCard;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;

/**
 * Data of one match sub-task: its files and persons, the inputs loaded for them (grouped by
 * file boid or person), and what the match collects. The maps and sets the match fills are
 * created with the VO; everything else is set by the caller.
 */
public class MatchTaskVo {

    private Long taskId;
    private Long subTaskId;
    /**
     * startDate and endDate are set apart from start and end, and nothing here keeps the Date and
     * LocalDate forms of the range in step, so a caller changing one pair must change the other
     * too.
     */
    private Date startDate;
    private Date endDate;
    /**
     * When the sub-task started running.
     */
    private Date startTime;
    private LocalDate start;
    private LocalDate end;
    private Set<Long> attPersonIds;
    /**
     * The per-file maps, such as retainMap, are keyed by file boid, so the ids held here and the
     * keys used in those maps must both be boids, not file ids.
     */
    private Set<Long> attFileBoIds;
    private List<MatchDetailVo> detailList;
    /**
     * The 16 is only an initial capacity and the set grows as cards are added. Duplicates collapse
     * only as far as MultiCard's equals and hashCode treat two cards as equal.
     */
    private Set<MultiCard> multiCardSet = new HashSet<>(16);
    private Set<OnceCard> onceCardSet = new HashSet<>(16);
    /**
     * Unlike the two card sets above, this one is not created here and has a setter, so it is null
     * until the caller sets it.
     */
    private Set<CheckCard> checkCardSet;
    /**
     * Created empty with no setter, so each key's list is added in place through getVaBillMap.
     */
    private Map<Long, List<VaBillWithTimeVo>> vaBillMap = new HashMap<>(16);
    /**
     * This map and the ones after it, down to otApplyMap, are null until their setters run.
     * Looking up a key with no entry returns null, not an empty list.
     */
    private Map<Long, List<DynamicObject>> personAttFileMap;
    private Map<Long, List<DynamicObject>> attModeMap;
    private Map<Long, List<DynamicObject>> attCardMap;
    private Map<Long, List<DynamicObject>> timeZoneMap;
    private Map<Long, List<DynamicObject>> ruleConfigMap;
    private Map<Long, List<DynamicObject>> ruleMap;
    private Map<Long, List<DynamicObject>> shiftMap;
    /**
     * The inner key is a Date, and Date keys match only an equal millisecond value, so a lookup
     * must use the same instant that filled the map.
     */
    private Map<Long, Map<Date, OtDutyDateStartEndTime>> otApplyMap;
    /**
     * Per person and day, the first effective point (UTC).
     */
    private Map<Long, Map<LocalDate, LocalDateTime>> workStartMap = new HashMap<>(16);
    /**
     * Per person and day, the last effective point (UTC).
     */
    private Map<Long, Map<LocalDate, LocalDateTime>> workEndMap = new HashMap<>(16);
    /**
     * Values for SDK extensions, e.g. "multiCardExtMap".
     */
    private Map<String, Object> extMap = new HashMap<>(16);
    /**
     * The off and on sign maps are nullable inputs set by the caller, unlike multiMap below, which
     * is created empty and filled in place.
     */
    private Map<Long, Map<LocalDate, SignCard>> offSignMap;
    private Map<Long, Map<LocalDate, SignCard>> onSignMap;
    private Map<Long, Map<LocalDate, DynamicObject>> multiMap = new HashMap<>(16);
    /**
     * Per file boid, the frozen range to keep, as "startMillis_endMillis".
     */
    private Map<Long, String> retainMap = new HashMap<>(16);
    private Map<Long, List<SignCard>> signCardMap;
    /**
     * Defaults to false until the setter runs.
     */
    private boolean manualPointTag;
    /**
     * Null until set, so a reader must check it before use.
     */
    private DutyShiftResponse dutyShift;

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getSubTaskId() {
        return this.subTaskId;
    }

    public void setSubTaskId(Long subTaskId) {
        this.subTaskId = subTaskId;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public LocalDate getStart() {
        return this.start;
    }

    public void setStart(LocalDate start) {
        this.start = start;
    }

    public LocalDate getEnd() {
        return this.end;
    }

    public void setEnd(LocalDate end) {
        this.end = end;
    }

    public Set<Long> getAttPersonIds() {
        return this.attPersonIds;
    }

    public void setAttPersonIds(Set<Long> attPersonIds) {
        this.attPersonIds = attPersonIds;
    }

    public Set<Long> getAttFileBoIds() {
        return this.attFileBoIds;
    }

    public void setAttFileBoIds(Set<Long> attFileBoIds) {
        this.attFileBoIds = attFileBoIds;
    }

    public List<MatchDetailVo> getDetailList() {
        return this.detailList;
    }

    public void setDetailList(List<MatchDetailVo> detailList) {
        this.detailList = detailList;
    }

    public Set<MultiCard> getMultiCardSet() {
        return this.multiCardSet;
    }

    public Set<OnceCard> getOnceCardSet() {
        return this.onceCardSet;
    }

    public Set<CheckCard> getCheckCardSet() {
        return this.checkCardSet;
    }

    public void setCheckCardSet(Set<CheckCard> checkCardSet) {
        this.checkCardSet = checkCardSet;
    }

    public Map<Long, List<VaBillWithTimeVo>> getVaBillMap() {
        return this.vaBillMap;
    }

    public Map<Long, List<DynamicObject>> getPersonAttFileMap() {
        return this.personAttFileMap;
    }

    public void setPersonAttFileMap(Map<Long, List<DynamicObject>> personAttFileMap) {
        this.personAttFileMap = personAttFileMap;
    }

    public Map<Long, List<DynamicObject>> getAttModeMap() {
        return this.attModeMap;
    }

    public void setAttModeMap(Map<Long, List<DynamicObject>> attModeMap) {
        this.attModeMap = attModeMap;
    }

    public Map<Long, List<DynamicObject>> getAttCardMap() {
        return this.attCardMap;
    }

    public void setAttCardMap(Map<Long, List<DynamicObject>> attCardMap) {
        this.attCardMap = attCardMap;
    }

    public Map<Long, List<DynamicObject>> getTimeZoneMap() {
        return this.timeZoneMap;
    }

    public void setTimeZoneMap(Map<Long, List<DynamicObject>> timeZoneMap) {
        this.timeZoneMap = timeZoneMap;
    }

    public Map<Long, List<DynamicObject>> getRuleConfigMap() {
        return this.ruleConfigMap;
    }

    public void setRuleConfigMap(Map<Long, List<DynamicObject>> ruleConfigMap) {
        this.ruleConfigMap = ruleConfigMap;
    }

    public Map<Long, List<DynamicObject>> getRuleMap() {
        return this.ruleMap;
    }

    public void setRuleMap(Map<Long, List<DynamicObject>> ruleMap) {
        this.ruleMap = ruleMap;
    }

    public Map<Long, List<DynamicObject>> getShiftMap() {
        return this.shiftMap;
    }

    public void setShiftMap(Map<Long, List<DynamicObject>> shiftMap) {
        this.shiftMap = shiftMap;
    }

    public Map<Long, Map<Date, OtDutyDateStartEndTime>> getOtApplyMap() {
        return this.otApplyMap;
    }

    public void setOtApplyMap(Map<Long, Map<Date, OtDutyDateStartEndTime>> otApplyMap) {
        this.otApplyMap = otApplyMap;
    }

    /**
     * Returns the live map, not a copy. A caller adds a day with
     * getWorkStartMap().computeIfAbsent(personId, k -> new HashMap<>()).put(day, time), and
     * workEndMap is filled the same way.
     */
    public Map<Long, Map<LocalDate, LocalDateTime>> getWorkStartMap() {
        return this.workStartMap;
    }

    public Map<Long, Map<LocalDate, LocalDateTime>> getWorkEndMap() {
        return this.workEndMap;
    }

    /**
     * Returns the live map, so a value put under a key such as "multiCardExtMap" is seen by every
     * later reader of this VO.
     */
    public Map<String, Object> getExtMap() {
        return this.extMap;
    }

    public Map<Long, Map<LocalDate, SignCard>> getOffSignMap() {
        return this.offSignMap;
    }

    public void setOffSignMap(Map<Long, Map<LocalDate, SignCard>> offSignMap) {
        this.offSignMap = offSignMap;
    }

    public Map<Long, Map<LocalDate, SignCard>> getOnSignMap() {
        return this.onSignMap;
    }

    public void setOnSignMap(Map<Long, Map<LocalDate, SignCard>> onSignMap) {
        this.onSignMap = onSignMap;
    }

    public Map<Long, Map<LocalDate, DynamicObject>> getMultiMap() {
        return this.multiMap;
    }

    /**
     * A range from 1000 to 5000 ms is stored as "1000_5000", and a reader splits on the underscore
     * to get both numbers back.
     */
    public Map<Long, String> getRetainMap() {
        return this.retainMap;
    }

    public Map<Long, List<SignCard>> getSignCardMap() {
        return this.signCardMap;
    }

    public void setSignCardMap(Map<Long, List<SignCard>> signCardMap) {
        this.signCardMap = signCardMap;
    }

    public boolean isManualPointTag() {
        return this.manualPointTag;
    }

    public void setManualPointTag(boolean manualPointTag) {
        this.manualPointTag = manualPointTag;
    }

    public DutyShiftResponse getDutyShift() {
        return this.dutyShift;
    }

    public void setDutyShift(DutyShiftResponse dutyShift) {
        this.dutyShift = dutyShift;
    }
}
