/*
 * Computes and stores card-matching results for attendance files. Static helpers turn shift
 * details and take-card sequences into must-sign points, convert local times to the UTC basis by
 * subtracting the time-zone hour difference, and pick first or last punches for rest days and
 * single-card days. Picked results are collected in the shared MatchTaskVo (once, multi and check
 * card sets, per-person workStart/workEnd maps, cached multi-card rows, the frozen-date retain
 * map) and are not written at once. batchSaveEffectiveCards persists them: it deletes earlier
 * results in the task range except retained frozen ranges, saves multi, check, once and lack
 * cards, then patches the cached multi cards of the days just outside the range. The
 * workStart/workEnd maps and the multi-card cache are filled by getWorkEffectivePoints,
 * saveOnceCard and the rest-day entry builder, and are read by getOffStart, getOffEnd and
 * batchUpdateMultiCards, so those loads must come first.
 */
package kd.wtc.wtpm.business.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardEntryExt;
import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardExt;
import kd.wtc.wtbs.business.bill.VaBillService;
import kd.wtc.wtbs.business.caltask.common.WTCCalSubTaskEntity;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskDetailEntity;
import kd.wtc.wtbs.business.helper.WTCTaskServiceHelper;
import kd.wtc.wtbs.business.servicehelper.WTCServiceHelper;
import kd.wtc.wtbs.business.task.common.WTCSubTaskStatus;
import kd.wtc.wtbs.business.task.common.WTCTaskDetailStatus;
import kd.wtc.wtbs.business.web.evaluation.EvaluationServiceHelper;
import kd.wtc.wtbs.business.web.file.AttFileQueryHelper;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.business.web.file.schedule.AttFileScheduleServiceImpl;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.enums.AttModeEnum;
import kd.wtc.wtbs.common.enums.signcard.PointTagEnum;
import kd.wtc.wtbs.common.enums.signcard.TaskCardModeEnum;
import kd.wtc.wtbs.common.model.Page;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.model.attfile.AttFileScheduleQueryParam;
import kd.wtc.wtbs.common.model.bill.va.VaBillParseParam;
import kd.wtc.wtbs.common.model.bill.va.VaBillVo;
import kd.wtc.wtbs.common.model.bill.va.VaBillWithTimeVo;
import kd.wtc.wtbs.common.model.bill.va.rpc.AttFilesVaBillReq;
import kd.wtc.wtbs.common.model.evaluation.DutyShift;
import kd.wtc.wtbs.common.model.evaluation.DutyShiftResponse;
import kd.wtc.wtbs.common.model.evaluation.Shift;
import kd.wtc.wtbs.common.model.evaluation.ShiftDetail;
import kd.wtc.wtbs.common.model.shift.RefDateType;
import kd.wtc.wtbs.common.model.sign.CheckCard;
import kd.wtc.wtbs.common.model.sign.CheckCardEntry;
import kd.wtc.wtbs.common.model.sign.MultiCard;
import kd.wtc.wtbs.common.model.sign.MultiCardEntry;
import kd.wtc.wtbs.common.model.sign.OnceCard;
import kd.wtc.wtbs.common.model.sign.PointTagLog;
import kd.wtc.wtbs.common.model.sign.SignCard;
import kd.wtc.wtbs.common.model.sign.TimeSeq;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCInteDateUtil;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtbs.common.util.third.util.BeanUtils;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;
import kd.wtc.wtpm.common.vo.cardmatch.ExLogVo;
import kd.wtc.wtpm.common.vo.cardmatch.MatchDetailVo;
import kd.wtc.wtpm.common.vo.cardmatch.MatchTaskVo;
import kd.wtc.wtpm.common.vo.cardmatch.MatchVo;
import kd.wtc.wtpm.common.vo.cardmatch.MustSignInfoVo;
import kd.wtc.wtpm.common.vo.cardmatch.OffRangeVo;
import kd.wtc.wtpm.common.vo.cardmatch.ShiftVo;
import kd.wtc.wtpm.common.vo.cardmatch.TaskSummaryVo;
import kd.wtc.wtpm.constants.sign.CardMatchConstants;
import kd.wtc.wtpm.constants.sign.CardMatchKDString;
import kd.wtc.wtpm.enums.MatchStatusEnum;

/**
 * @Description 取卡匹配相关工具类
 */
public class CardMatchHelper implements CardMatchConstants {

    private static final Log LOG = LogFactory.getLog(CardMatchHelper.class);

    /**
     * Not instantiable; every member is static and the only state lives in the MatchTaskVo and
     * MatchVo objects passed in.
     */
    private CardMatchHelper() {

    }

    /**
     * 根据取卡序列构建应打卡点信息
     *
     * @param localDate        考勤日期
     * @param absoluteDateTime 应打时点当地的绝对时间
     * @param isSignOn         是否为上班
     * @param timeSeq          取卡序列
     */
    public static MustSignInfoVo getMustSignInfo(LocalDate localDate, LocalDateTime absoluteDateTime, Boolean isSignOn, TimeSeq timeSeq) {

        // Fills only one side of the VO: a sign-on point gets the start-side rule, scopes and
        // same-length values through the s-prefixed setters, a sign-off point gets the end-side
        // values through the e-prefixed setters, and the other side's fields are left unset.
        MustSignInfoVo mustSignInfoVo = new MustSignInfoVo();
        mustSignInfoVo.setLocalDate(localDate);
        mustSignInfoVo.setAbsoluteSign(absoluteDateTime);
        mustSignInfoVo.setTimeSeq(timeSeq.getTimeSeq());

        // Boolean.TRUE.equals treats a null isSignOn as a sign-off point instead of throwing on
        // unboxing.
        if (Boolean.TRUE.equals(isSignOn)) {
            mustSignInfoVo.setSignOn(Boolean.TRUE);
            mustSignInfoVo.setsTakeCardRule(timeSeq.getStartTakeCardRule());
            mustSignInfoVo.setsBeforeScope(timeSeq.getStartBeforeScope());
            mustSignInfoVo.setsAfterScope(timeSeq.getStartAfterScope());
            mustSignInfoVo.setsTakeCardSameLen(timeSeq.getStartTakeCardSameLen());
        } else {
            mustSignInfoVo.setSignOn(Boolean.FALSE);
            mustSignInfoVo.seteTakeCardRule(timeSeq.getEndTakeCardRule());
            mustSignInfoVo.seteBeforeScope(timeSeq.getEndBeforeScope());
            mustSignInfoVo.seteAfterScope(timeSeq.getEndAfterScope());
            mustSignInfoVo.seteTakeCardSameLen(timeSeq.getEndTakeCardSameLen());
        }

        return mustSignInfoVo;
    }

    /**
     * 将考勤日期的相对时点转为绝对时间
     *
     * @param matchDate   考勤日期
     * @param refDay      时点相对天
     * @param startTime   时点相对于0点的间隔秒数
     */
    public static LocalDateTime getAbsoluteDateTime(LocalDate matchDate, String refDay, int startTime) {
        // Starts at midnight of the attendance date and moves one day forward for the next-day
        // code or one day back for the last-day code; any other refDay, null included, stays on
        // matchDate. Example: refDay next-day with startTime 3600 gives 01:00 on day D+1.
        LocalDateTime result = matchDate.atStartOfDay();
        if (RefDateType.NEXTDAY.code.equals(refDay)) {
            result = result.plusDays(1);
        } else if (RefDateType.LASTDAY.code.equals(refDay)) {
            result = result.minusDays(1);
        }
        // startTime is added as plain seconds, so values past 86400 roll into the following day
        // and no range check is made.
        result = result.plusSeconds(startTime);
        return result;
    }

    /**
     * 加班部分计算范围
     *
     * @param matchVo  匹配数据VO
     * @param shiftVo  班次数据VO
     * @param taskVo   匹配任务数据vo
     */
    public static void getOverTime(MatchVo matchVo, ShiftVo shiftVo, MatchTaskVo taskVo) {
        // Sets the earliest overtime start and latest overtime end on the shift VO, using the
        // overtime map keyed by attendance person and then by the match Date. A missing outer map,
        // no entry for the person, or no entry for the date leaves the shift VO untouched.
        if (taskVo.getOtApplyMap() == null) {
            return;
        }
        Map<Date, OtDutyDateStartEndTime> map = taskVo.getOtApplyMap().get(matchVo.getAttPersonId());
        if (CollectionUtils.isEmpty(map)) {
            return;
        }
        // Looked up with matchVo.getMatchDate(), a java.util.Date, so the key must be equal to the
        // millisecond; a key holding a time of day other than the match date's would not be found.
        OtDutyDateStartEndTime otApply = map.get(matchVo.getMatchDate());
        if (null != otApply) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("取卡匹配任务,考勤人[{}]考勤日期[{}]最早加班[{}]最晚加班[{}]", matchVo.getAttPersonId(),
                        matchVo.getLocalDate(), otApply.getStartTime(), otApply.getEndTime());
            }
            if (otApply.getStartTime() != null) {
                LocalDateTime start = WTCDateUtils.toLocalDateTime(otApply.getStartTime());
                // Converts to the same basis as the signPointUtc values by subtracting the file's
                // hour difference; for example a local start of 18:00 with timeDiff 8 becomes
                // 10:00. Each bound is set on its own, so an apply with only an end time sets only
                // OtEndLast.
                shiftVo.setOtStartFirst(start.minusHours(matchVo.getTimeDiff()));
            }
            if (otApply.getEndTime() != null) {
                LocalDateTime end = WTCDateUtils.toLocalDateTime(otApply.getEndTime());
                shiftVo.setOtEndLast(end.minusHours(matchVo.getTimeDiff()));
            }
        }
    }

    /**
     * 保存取卡匹配任务执行日志
     *
     * @param taskVo        匹配任务数据VO
     * @param stop          此次是否被终止执行
     * @param exLogList     异常数据VO
     */
    public static void saveMatchExLogs(MatchTaskVo taskVo, boolean stop, List<ExLogVo> exLogList) {
        // Writes exception rows for the match task into wtpm_matchexdetail. A stopped run writes
        // one fixed "stopped, not run" row per task detail, dated with the task start date.
        // Otherwise it writes the supplied exception logs, filtered by the type-1 rule below; an
        // empty or null list writes nothing.
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtpm_matchexdetail");
        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType("wtpm_matchexdetail");
        // On stop the given exLogList is ignored entirely; the array is sized to the detail list
        // and every slot is filled in the loop, so no null element reaches save.
        if (stop) {
            int num = 0;
            DynamicObject[] result = new DynamicObject[taskVo.getDetailList().size()];
            for (MatchDetailVo detailVo : taskVo.getDetailList()) {
                DynamicObject data = new DynamicObject(mainEntityType);
                data.set("attfileid", detailVo.getAttFileBoId());
                data.set("evadate", taskVo.getStartDate());
                data.set("exinfo", CardMatchKDString.stopNotRun());
                data.set("taskid", taskVo.getTaskId());
                result[num] = data;
                num++;
            }
            helper.save(result);
        } else {
            if (!CollectionUtils.isEmpty(exLogList)) {

                DynamicObjectCollection collection = new DynamicObjectCollection();
                // Groups details by file bo id so each type-1 log can look up the match status of
                // its own attendance file.
                final Map<Long, List<MatchDetailVo>> detailMap = taskVo.getDetailList().stream().collect(Collectors.groupingBy(MatchDetailVo::getAttFileBoId));
                for (ExLogVo ex : exLogList) {
                    boolean recordEx = true;
                    long attFileBoId = ex.getAttFileId();
                    // A type-1 log is dropped only when the file has details and the first
                    // detail's status is not SUCCESS; when the file has no detail, or the detail
                    // map is empty, the log is still recorded.
                    if (ex.getType() == 1 && !HRMapUtils.isEmpty(detailMap)) {
                        //类型为1的异常日志只在该档案匹配成功时记录
                        List<MatchDetailVo> list = detailMap.get(attFileBoId);
                        if (HRCollUtil.isNotEmpty(list)) {
                            MatchDetailVo detailVo = list.get(0);
                            if (detailVo.getMatchStatusEnum() != MatchStatusEnum.SUCCESS) {
                                recordEx = false;
                            }
                        }
                    }
                    if (recordEx) {
                        DynamicObject data = new DynamicObject(mainEntityType);
                        data.set("attfileid", ex.getAttFileId());
                        data.set("evadate", ex.getMatchDate());
                        data.set("exinfo", ex.getDesc());
                        data.set("taskid", ex.getMatchTaskId());
                        collection.add(data);
                    }
                }
                helper.save(collection);
            }
        }
    }


    /**
     * 匹配结束后回调调度任务
     * @param taskVo
     */
    public static void callBackDispatchTask(MatchTaskVo taskVo, TaskSummaryVo summary, boolean success, boolean stop) {
        // 更新匹配任务详情里的状态
        List<WTCCalTaskDetailEntity> detail = new ArrayList<>(taskVo.getDetailList().size());
        // One task-detail entity per match detail. A stopped run marks every detail NOT_ACCOUNT;
        // otherwise the detail state is derived from the match status code through
        // WTCTaskDetailStatus.from, so both enums must share their codes.
        for (MatchDetailVo vo : taskVo.getDetailList()) {
            WTCCalTaskDetailEntity entity = new WTCCalTaskDetailEntity();
            entity.setTaskId(vo.getTaskId());
            entity.setSubTaskId(vo.getSubTaskId());
            entity.setAttPersonId(vo.getAttPersonId());
            entity.setAttFileId(vo.getAttFileId());
            entity.setAttFileBoId(vo.getAttFileBoId());
            entity.setRealCalStartDate(vo.getStartDate());
            entity.setRealCalEndDate(vo.getEndDate());
            // 被终止的任务,将任务明细更新为未执行
            entity.setTaskDetailState(stop ? WTCTaskDetailStatus.NOT_ACCOUNT : WTCTaskDetailStatus.from(vo.getMatchStatusEnum().getCode()));
            detail.add(entity);
        }
        // Detail rows are updated by sub-task id plus file bo id under the wtpm_match task type,
        // before the sub-task summary below is written.
        WTCTaskServiceHelper.batchUpdateTaskDetailInfoBySubTaskIdAndAttFileBoId(detail, "wtpm_match");
        // 更新匹配任务计算子任务里的状态
        WTCCalSubTaskEntity subTask = new WTCCalSubTaskEntity();
        subTask.setId(taskVo.getSubTaskId());
        subTask.setTaskId(taskVo.getTaskId());
        subTask.setStartDate(taskVo.getStartTime());
        subTask.setEndDate(new Date());
        subTask.setRefreshTime(new Date());
        // Failure wins over termination: success false gives ERROR even when stop is true; only a
        // successful run is split into TERMINATED or FINISHED.
        subTask.setSubTaskStatus(!success ? WTCSubTaskStatus.ERROR
                : stop ? WTCSubTaskStatus.TERMINATED : WTCSubTaskStatus.FINISHED);
        //统计考勤档案各个状态值
        List<MatchDetailVo> notRunList = taskVo.getDetailList().stream()
                .filter(detailVo -> detailVo.getMatchStatusEnum() == MatchStatusEnum.NOT_ACCOUNT).collect(Collectors.toList());
        // When stopped, every file and person in the summary counts as not run and the run, failed
        // and succeeded counts are forced to 0, whatever statuses the details hold.
        subTask.setNotRunAttFile(stop ? summary.getAttFileBoIds().size() : notRunList.size());
        List<MatchDetailVo> failList = taskVo.getDetailList().stream()
                .filter(detailVo -> detailVo.getMatchStatusEnum() == MatchStatusEnum.FAIL).collect(Collectors.toList());
        subTask.setFailedAttFile(stop ? 0 : failList.size());
        List<MatchDetailVo> successList = taskVo.getDetailList().stream()
                .filter(detailVo -> detailVo.getMatchStatusEnum() == MatchStatusEnum.SUCCESS).collect(Collectors.toList());
        subTask.setSucceedAttFile(stop ? 0 : successList.size());
        subTask.setRunAttFile(stop ? 0 : successList.size() + failList.size());
        // Total files is the sum of the three status lists, so details in any other status are not
        // counted.
        subTask.setTotalAttFile(notRunList.size() + successList.size() + failList.size());
        //统计考勤人各个状态值
        subTask.setTotalAttPerson(summary.getAttPersonIds().size());
        // Persons are bucketed with priority not-run, then failed, then succeeded: a person with
        // one failed file and one successful file counts only as failed, and a person with any
        // not-run file counts only as not run.
        Set<Long> notRunPersons = notRunList.stream().map(MatchDetailVo::getAttPersonId).collect(Collectors.toSet());
        subTask.setNotRunAttPerson(stop ? summary.getAttPersonIds().size() : notRunPersons.size());
        Set<Long> failPersons = failList.stream().map(MatchDetailVo::getAttPersonId).collect(Collectors.toSet());
        failPersons.removeAll(notRunPersons);
        subTask.setFailedAttPerson(stop ? 0 : failPersons.size());
        Set<Long> successPersons = successList.stream().map(MatchDetailVo::getAttPersonId).collect(Collectors.toSet());
        successPersons.removeAll(failPersons);
        successPersons.removeAll(notRunPersons);
        subTask.setSucceedAttPerson(stop ? 0 : successPersons.size());
        subTask.setRunAttPerson(stop ? 0 : (failPersons.size() + successPersons.size()));
        // This assignment replaces the summary-based person total set earlier, so the stored total
        // equals not-run plus failed plus succeeded persons.
        subTask.setTotalAttPerson(notRunPersons.size() + failPersons.size() + successPersons.size());
        WTCTaskServiceHelper.updateTaskSub("wtpm_match", subTask);
    }

    /**
     * 将单次卡计算结果保存到内存中
     * @param taskVo
     * @param offShift
     * @param signCard
     * @param matchVo
     */
    public static void saveOnceCard(MatchTaskVo taskVo, boolean offShift, SignCard signCard, MatchVo matchVo) {
        // Builds a single-card result for one person-day from the day's match VO and adds it to
        // the task's once-card set; nothing is saved here, batchSaveOnceCards and
        // batchSaveLackCards persist the set later.
        OnceCard onceCard = new OnceCard();

        onceCard.setAttPersonId(matchVo.getAttPersonId());
        onceCard.setAdminOrgId(matchVo.getAdminOrgId());
        onceCard.setOrgId(matchVo.getOrgId());
        onceCard.setAttCard(matchVo.getAttCardNo());
        onceCard.setShiftDate(matchVo.getLocalDate());
        onceCard.setShiftId(matchVo.getShift().getId());
        onceCard.setAttFileId(matchVo.getAttFileId());
        onceCard.setAttFileBoId(matchVo.getAttFileBoId());
        onceCard.setAttFileTimeZoneId(matchVo.getTimeZoneId());
        // Rest-day once cards get an empty range string; working days take the shift's one-card
        // type.
        onceCard.setOnceRange(offShift ? "" : matchVo.getShift().getOneCardType());
        onceCard.setPositionId(matchVo.getPositionId());
        onceCard.setJobId(matchVo.getJobId());
        onceCard.setManagingScopeId(matchVo.getManagingScopeId());
        onceCard.setCompanyId(matchVo.getCompanyId());
        onceCard.setAffiliateAdminOrgId(matchVo.getAffiliateAdminOrgId());
        onceCard.setEmpGroupId(matchVo.getEmpGroupId());
        onceCard.setDependencyId(matchVo.getDependencyId());
        onceCard.setDependencyTypeId(matchVo.getDependencyTypeId());
        onceCard.setWorkplaceId(matchVo.getWorkplaceId());
        onceCard.setAgreedLocationId(matchVo.getAgreedLocationId());
        onceCard.setWeek(matchVo.getWeek());
        onceCard.setDateTypeId(matchVo.getDateTypeId());
        onceCard.setOffShift(matchVo.getShift().isOff());
        onceCard.setNotPlan(matchVo.getShift().getOffNonPlan());

        // Punch fields are filled only when a card with both a local and a UTC point is given; an
        // empty SignCard leaves oncePoint null, which batchSaveLackCards turns into a lack row
        // unless the day is a rest or non-plan day.
        if (!HRObjectUtils.isEmpty(signCard) && null != signCard.getSignPointUtc() && null != signCard.getSignPoint()) {
            Map<LocalDate, LocalDateTime> workStartMap = taskVo.getWorkStartMap().get(matchVo.getAttPersonId());
            if (null == workStartMap) {
                workStartMap = new HashMap<>(16);
            }
            // The same UTC punch is stored as both the day's work start and work end, so
            // getOffStart and getOffEnd of neighbouring rest days use it as their boundary.
            workStartMap.put(matchVo.getLocalDate(), signCard.getSignPointUtc());
            taskVo.getWorkStartMap().put(matchVo.getAttPersonId(), workStartMap);
            Map<LocalDate, LocalDateTime> workEndMap = taskVo.getWorkEndMap().get(matchVo.getAttPersonId());
            if (null == workEndMap) {
                workEndMap = new HashMap<>(16);
            }
            workEndMap.put(matchVo.getLocalDate(), signCard.getSignPointUtc());
            taskVo.getWorkEndMap().put(matchVo.getAttPersonId(), workEndMap);

            onceCard.setTimeZoneId(signCard.getTimeZoneId());
            onceCard.setSourceId(signCard.getSource());
            onceCard.setDeviceId(signCard.getDeviceId());
            onceCard.setOncePointUtc(signCard.getSignPointUtc());
            onceCard.setOncePoint(signCard.getSignPoint());
            onceCard.setAccessTag(signCard.getAccessTag());

            // The tag is computed from the UTC point shifted by the file's hour difference, so a
            // punch just after local midnight is compared on its local date.
            String pointTag = getPointTag(signCard.getSignPointUtc(), matchVo.getLocalDate(), matchVo.getTimeDiff());
            onceCard.setPointTag(pointTag);
            onceCard.setSignCardId(signCard.getId());
            onceCard.setApplyReasonId(signCard.getApplyReasonId());
            onceCard.setPresetBiz1(signCard.getPresetBiz1());
            onceCard.setPresetBiz2(signCard.getPresetBiz2());
        }
        taskVo.getOnceCardSet().add(onceCard);
    }

    /**
     * 判断打卡时间所在日与匹配日的关系
     *
     * @param signPoint 签卡时间
     * @param matchDate 匹配日期
     */
    public static String getPointTag(LocalDateTime signPoint, LocalDate matchDate) {
        // Maps the punch date against the match date: a punch dated before the match date returns
        // AUTO_NEXT, one dated after returns AUTO_PREVIOUS, the same date returns AUTO_CURRENT.
        // Example: punch on day D-1 for match day D gives AUTO_NEXT.
        LocalDate sign = signPoint.toLocalDate();
        int time = Integer.signum(sign.compareTo(matchDate));
        switch (time) {
            case -1:
                return PointTagEnum.AUTO_NEXT.getCode();
            case 1:
                return PointTagEnum.AUTO_PREVIOUS.getCode();
            default:
                return PointTagEnum.AUTO_CURRENT.getCode();
        }
    }


    public static String getPointTag(LocalDateTime signPointUtc, LocalDate matchDate, int timeDiff) {
        // Same mapping after adding timeDiff hours to the UTC point. Example: UTC 17:00 on day D-1
        // with timeDiff 8 becomes 01:00 on day D, so the tag for match day D is AUTO_CURRENT.
        LocalDateTime localDateTime = signPointUtc.plusHours(timeDiff);
        LocalDate sign = localDateTime.toLocalDate();
        int time = Integer.signum(sign.compareTo(matchDate));
        switch (time) {
            case -1:
                return PointTagEnum.AUTO_NEXT.getCode();
            case 1:
                return PointTagEnum.AUTO_PREVIOUS.getCode();
            default:
                return PointTagEnum.AUTO_CURRENT.getCode();
        }
    }

    /**
     * 人工标记：判断打卡时间所在日与匹配日的关系
     *
     * @param signPoint 签卡时间
     * @param matchDate 匹配日期
     */
    public static String getManualPointTag(LocalDateTime signPoint, LocalDate matchDate) {
        // The same mapping as getPointTag with the manual tag codes.
        LocalDate sign = signPoint.toLocalDate();
        int time = Integer.signum(sign.compareTo(matchDate));
        switch (time) {
            case -1:
                return PointTagEnum.MANUAL_NEXT.getCode();
            case 0:
                return PointTagEnum.MANUAL_CURRENT.getCode();
            case 1:
                return PointTagEnum.MANUAL_PREVIOUS.getCode();
            default:
                return PointTagEnum.MANUAL_CURRENT.getCode();
        }
    }

    /**
     * 保存休息日的有效打卡点
     *
     * @param taskVo       匹配任务数据vo
     * @param matchVo      当天匹配数据vo
     * @param signCardList 打卡记录
     * @return boolean
     */
    @Deprecated
    public static boolean saveEffectiveCardForOffShift(MatchTaskVo taskVo, MatchVo matchVo, List<SignCard> signCardList) {
        // Builds the rest-day result from the whole card list: many-card mode produces a multi
        // card with a first and a last entry, one-card mode takes the first card of the list or an
        // empty card. Any other attendance mode adds nothing.
        if (AttModeEnum.MANY_CARD.getCode().equals(matchVo.getAttMode())) {
            MultiCard multiCard = new MultiCard();

            multiCard.setAttPersonId(matchVo.getAttPersonId());
            multiCard.setAdminOrgId(matchVo.getAdminOrgId());
            multiCard.setOrgId(matchVo.getOrgId());
            multiCard.setAttCard(matchVo.getAttCardNo());
            multiCard.setShiftDate(matchVo.getLocalDate());
            multiCard.setShiftId(matchVo.getShift().getId());
            multiCard.setAttFileId(matchVo.getAttFileId());
            multiCard.setAttFileBoId(matchVo.getAttFileBoId());
            multiCard.setAttFileTimeZoneId(matchVo.getTimeZoneId());
            multiCard.setPositionId(matchVo.getPositionId());
            multiCard.setJobId(matchVo.getJobId());
            multiCard.setManagingScopeId(matchVo.getManagingScopeId());
            multiCard.setCompanyId(matchVo.getCompanyId());
            multiCard.setAffiliateAdminOrgId(matchVo.getAffiliateAdminOrgId());
            multiCard.setEmpGroupId(matchVo.getEmpGroupId());
            multiCard.setDependencyId(matchVo.getDependencyId());
            multiCard.setDependencyTypeId(matchVo.getDependencyTypeId());
            multiCard.setWorkplaceId(matchVo.getWorkplaceId());
            multiCard.setAgreedLocationId(matchVo.getAgreedLocationId());
            multiCard.setWeek(matchVo.getWeek());
            multiCard.setDateTypeId(matchVo.getDateTypeId());
            multiCard.setOffShift(matchVo.getShift().isOff());
            multiCard.setNotPlan(matchVo.getShift().getOffNonPlan());
            List<MultiCardEntry> entryList = setMultiCardEntryForOffShift(taskVo, matchVo, signCardList);
            multiCard.setEntryList(entryList);

            taskVo.getMultiCardSet().add(multiCard);
        } else if (AttModeEnum.ONES_CARD.getCode().equals(matchVo.getAttMode())) {
            //单次卡取第一条打卡记录
            saveOnceCard(taskVo, true, (null != signCardList && signCardList.size() > 0) ? signCardList.get(0) : new SignCard(), matchVo);
        }

        // The result is always true, whatever mode or card list was given.
        return true;
    }

    /**
     * 初始化休息考勤数据
     *
     * @param matchVo
     * @return
     */
    public static MultiCard initOffMultiCard(MatchVo matchVo) {
        // Copies only identity, file, time-zone, week, date-type and rest flags; position, job,
        // scope, company, group, dependency and workplace ids and the entry list are not set here,
        // so the caller must add entries before the card is saved.
        MultiCard multiCard = new MultiCard();

        multiCard.setAttPersonId(matchVo.getAttPersonId());
        multiCard.setAdminOrgId(matchVo.getAdminOrgId());
        multiCard.setOrgId(matchVo.getOrgId());
        multiCard.setAttCard(matchVo.getAttCardNo());
        multiCard.setShiftDate(matchVo.getLocalDate());
        multiCard.setShiftId(matchVo.getShift().getId());
        multiCard.setAttFileId(matchVo.getAttFileId());
        multiCard.setAttFileBoId(matchVo.getAttFileBoId());
        multiCard.setAttFileTimeZoneId(matchVo.getTimeZoneId());
        multiCard.setAffiliateAdminOrgId(matchVo.getAffiliateAdminOrgId());
        multiCard.setWeek(matchVo.getWeek());
        multiCard.setDateTypeId(matchVo.getDateTypeId());
        multiCard.setOffShift(matchVo.getShift().isOff());
        multiCard.setNotPlan(matchVo.getShift().getOffNonPlan());

        return multiCard;
    }

    /**
     * 保存休息日的有效打卡点，单次卡取休息时段内的打卡记录
     *
     * @param taskVo       匹配任务数据vo
     * @param matchVo      当天匹配数据vo
     * @param signCardList 打卡记录
     * @param startUtc
     * @param endUtc
     * @return boolean
     */
    @Deprecated
    public static boolean saveEffectiveCardForOffShift(MatchTaskVo taskVo, MatchVo matchVo, List<SignCard> signCardList,
                                                       ShiftVo shiftVo, LocalDateTime startUtc, LocalDateTime endUtc) {
        // Same as the older overload for many-card mode; in one-card mode the card is chosen only
        // inside the rest window narrowed by the neighbouring days' sign points.
        if (AttModeEnum.MANY_CARD.getCode().equals(matchVo.getAttMode())) {
            MultiCard multiCard = new MultiCard();

            multiCard.setAttPersonId(matchVo.getAttPersonId());
            multiCard.setAdminOrgId(matchVo.getAdminOrgId());
            multiCard.setOrgId(matchVo.getOrgId());
            multiCard.setAttCard(matchVo.getAttCardNo());
            multiCard.setShiftDate(matchVo.getLocalDate());
            multiCard.setShiftId(matchVo.getShift().getId());
            multiCard.setAttFileId(matchVo.getAttFileId());
            multiCard.setAttFileBoId(matchVo.getAttFileBoId());
            multiCard.setAttFileTimeZoneId(matchVo.getTimeZoneId());
            multiCard.setPositionId(matchVo.getPositionId());
            multiCard.setJobId(matchVo.getJobId());
            multiCard.setManagingScopeId(matchVo.getManagingScopeId());
            multiCard.setCompanyId(matchVo.getCompanyId());
            multiCard.setAffiliateAdminOrgId(matchVo.getAffiliateAdminOrgId());
            multiCard.setEmpGroupId(matchVo.getEmpGroupId());
            multiCard.setDependencyId(matchVo.getDependencyId());
            multiCard.setDependencyTypeId(matchVo.getDependencyTypeId());
            multiCard.setWorkplaceId(matchVo.getWorkplaceId());
            multiCard.setAgreedLocationId(matchVo.getAgreedLocationId());
            multiCard.setWeek(matchVo.getWeek());
            multiCard.setDateTypeId(matchVo.getDateTypeId());
            multiCard.setOffShift(matchVo.getShift().isOff());
            multiCard.setNotPlan(matchVo.getShift().getOffNonPlan());
            List<MultiCardEntry> entryList = setMultiCardEntryForOffShift(taskVo, matchVo, signCardList);
            multiCard.setEntryList(entryList);

            taskVo.getMultiCardSet().add(multiCard);
        } else if (AttModeEnum.ONES_CARD.getCode().equals(matchVo.getAttMode())) {
            // The chosen card may be an empty SignCard, which makes saveOnceCard store a once card
            // without a point.
            SignCard signCard = getOffShiftOnceSignCard(matchVo, startUtc, endUtc, shiftVo, signCardList);
            saveOnceCard(taskVo, true, signCard, matchVo);
        }

        return true;
    }

    /**
     * 获取休息时段内的第一条打卡记录，没有时返回空打卡记录
     *
     * @param matchVo
     * @param startUtc
     * @param endUtc
     * @param shiftVo
     * @param signCardList
     * @return
     */
    public static SignCard getOffShiftOnceSignCard(MatchVo matchVo, LocalDateTime startUtc, LocalDateTime endUtc,
                                                   ShiftVo shiftVo, List<SignCard> signCardList) {
        // Narrows the window: start moves to the latest of startUtc, the previous day's last must
        // point and its last actual point, end moves to the earliest of endUtc, the next day's
        // first must point and its first actual point. Example: startUtc 00:00, pre must 18:00 on
        // the previous day, pre actual 18:30 gives start 18:30.
        LocalDateTime start = startUtc;
        LocalDateTime end = endUtc;
        if (null != shiftVo.getPreMustSignLast() && shiftVo.getPreMustSignLast().isAfter(startUtc)) {
            start = shiftVo.getPreMustSignLast();
        }
        // Compared with the already moved start, not with startUtc, so the actual point wins only
        // when it is later than both.
        if (null != shiftVo.getPreActualSignLast() && shiftVo.getPreActualSignLast().isAfter(start)) {
            start = shiftVo.getPreActualSignLast();
        }
        if (null != shiftVo.getNextMustSignFirst() && shiftVo.getNextMustSignFirst().isBefore(endUtc)) {
            end = shiftVo.getNextMustSignFirst();
        }
        if (null != shiftVo.getNextActualSignFirst() && shiftVo.getNextActualSignFirst().isBefore(end)) {
            end = shiftVo.getNextActualSignFirst();
        }
        List<SignCard> list;
        if (!CollectionUtils.isEmpty(signCardList)) {
            LocalDateTime finalStart = start;
            LocalDateTime finalEnd = end;
            // A start moved past startUtc is exclusive, so a card exactly on the neighbour's last
            // point is not taken again; the end bound is always exclusive.
            if (start.isAfter(startUtc)) {
                list = signCardList.stream().filter(sign ->
                        sign.getSignPointUtc().isAfter(finalStart) && sign.getSignPointUtc().isBefore(finalEnd))
                        .collect(Collectors.toList());
            } else {
                // Start stays inclusive only when it was not moved and there is no previous must
                // point or it lies before startUtc; when the previous must point equals startUtc
                // exactly, the else branch makes the start exclusive.
                if (start.isEqual(startUtc) && (null == shiftVo.getPreMustSignLast() || shiftVo.getPreMustSignLast().isBefore(startUtc))) {
                    list = signCardList.stream().filter(sign ->
                            (sign.getSignPointUtc().isEqual(finalStart) || sign.getSignPointUtc().isAfter(finalStart))
                                    && sign.getSignPointUtc().isBefore(finalEnd)).collect(Collectors.toList());
                } else {
                    list = signCardList.stream().filter(sign ->
                            sign.getSignPointUtc().isAfter(finalStart) && sign.getSignPointUtc().isBefore(finalEnd))
                            .collect(Collectors.toList());
                }
            }
        } else {
            list = new ArrayList<>(1);
        }
        // Returns the first card in the list's own order, or an empty SignCard rather than null,
        // so callers can pass the result straight to saveOnceCard.
        return CollectionUtils.isEmpty(list) ? new SignCard() : list.get(0);
    }

    /**
     * 设置每天的多记录关联实体
     *
     * @param taskVo       匹配任务vo
     * @param matchVo      当天匹配数据vo
     * @param signCardList 打卡记录
     * @return 每日的考勤多记录关联实体
     */
    private static List<MultiCardEntry> setMultiCardEntryForOffShift(MatchTaskVo taskVo, MatchVo matchVo, List<SignCard> signCardList) {
        // Always produces exactly two entries, first then last, even with no cards; an entry
        // without a card has no effective point and later becomes a lack row unless the day is a
        // rest and non-plan day.
        List<MultiCardEntry> entryList = new ArrayList<>(2);
        //计算休息时间的首次打卡记录和末次打卡记录，末次打卡需晚于首次打卡
        LocalDateTime firstDateTime = null;
        // The first pass feeds its UTC point into the second, so the last card must be strictly
        // later than the first; when the first pass finds nothing the second pass takes the last
        // allowed card with no lower bound.
        for (int index = 0; index <= 1; index++) {
            boolean first = index == 0;
            SignCard signCard = getOffShiftSignCard(matchVo, first, signCardList, firstDateTime);
            if (first && null != signCard) {
                firstDateTime = signCard.getSignPointUtc();
            }
            MultiCardEntry entry = new MultiCardEntry();
            entry.setAttPersonId(matchVo.getAttPersonId());
            entry.setMatchDate(matchVo.getLocalDate());
            // With no card the entry keeps only person and date, and the workStart/workEnd maps
            // are left unchanged for that day.
            if (null != signCard) {
                entry.setEffectivePoint(signCard.getSignPoint());
                entry.setMultiPointUtc(signCard.getSignPointUtc());
                entry.setTimeZoneId(signCard.getTimeZoneId());
                entry.setSourceId(signCard.getSource());
                entry.setDeviceId(signCard.getDeviceId());
                entry.setAccessTag(signCard.getAccessTag());
                String pointTag = getPointTag(signCard.getSignPointUtc(), matchVo.getLocalDate(), matchVo.getTimeDiff());
                entry.setPointTag(pointTag);
                if (signCard.getId() != null) {
                    entry.setSignCardId(signCard.getId());
                }
                entry.setApplyReasonId(signCard.getApplyReasonId());
                // The first entry's point becomes the day's work start and the second's the day's
                // work end, which the neighbouring days' off range calculations read.
                if (first) {
                    Map<LocalDate, LocalDateTime> workStartMap = taskVo.getWorkStartMap().get(matchVo.getAttPersonId());
                    if (null == workStartMap) {
                        workStartMap = new HashMap<>(16);
                    }
                    workStartMap.put(matchVo.getLocalDate(), signCard.getSignPointUtc());
                    taskVo.getWorkStartMap().put(matchVo.getAttPersonId(), workStartMap);
                } else {
                    Map<LocalDate, LocalDateTime> workEndMap = taskVo.getWorkEndMap().get(matchVo.getAttPersonId());
                    if (null == workEndMap) {
                        workEndMap = new HashMap<>(16);
                    }
                    workEndMap.put(matchVo.getLocalDate(), signCard.getSignPointUtc());
                    taskVo.getWorkEndMap().put(matchVo.getAttPersonId(), workEndMap);
                }
            }
            entryList.add(entry);
        }
        return entryList;
    }

    /**
     * 人工标记当日首次
     *
     * @param firstEntry
     * @param shiftVo
     * @param start
     * @param shiftShare //排班是否时点共享，false不共享，true共享
     */
    private static void fillMultiCardManualStart(MultiCardEntry firstEntry, ShiftVo shiftVo, PointTagLog start, boolean shiftShare) {
        // Accepts a manual first-point tag only when it is not before the previous day's last must
        // point and lies after the later of the previous must and actual points; with shared
        // points an exact tie is also accepted.
        if (null == shiftVo.getPreMustSignLast()) { //如果打卡组为空，无论如何人工标记数据都填入
            fillManualPointTagData(firstEntry, start);
        } else {
            LocalDateTime last = (null != shiftVo.getPreActualSignLast() && shiftVo.getPreActualSignLast().isAfter(shiftVo.getPreMustSignLast())) ?
                    shiftVo.getPreActualSignLast() : shiftVo.getPreMustSignLast();
            // Example: pre must 18:00, pre actual 18:30. A manual point at 18:30 is accepted only
            // when shiftShare is true, 18:31 is accepted either way, 17:59 never. A null manual
            // point is never accepted.
            if (null != start.getMultiPointUtc()
                    && !start.getMultiPointUtc().isBefore(shiftVo.getPreMustSignLast())
                    && ((!shiftShare && start.getMultiPointUtc().compareTo(last) > 0)
                    || (shiftShare && start.getMultiPointUtc().compareTo(last) >= 0))) {
                fillManualPointTagData(firstEntry, start);
            }
        }
    }

    /**
     * 人工标记当日末次
     *
     * @param lastEntry
     * @param shiftVo
     * @param end
     * @param shiftShare
     */
    private static void fillMultiCardManualEnd(MultiCardEntry lastEntry, ShiftVo shiftVo, PointTagLog end, boolean shiftShare) {
        // Mirror of the start rule: accepts a manual last point not after the next day's first
        // must point and before the earlier of the next must and actual points, or equal to it
        // when shiftShare is true. Without a next must point the tag is always applied.
        if (null == shiftVo.getNextMustSignFirst()) { //如果打卡组为空，无论如何人工标记数据都填入
            fillManualPointTagData(lastEntry, end);
        } else {
            LocalDateTime first = (null != shiftVo.getNextActualSignFirst() && shiftVo.getNextActualSignFirst().isBefore(shiftVo.getNextMustSignFirst())) ?
                    shiftVo.getNextActualSignFirst() : shiftVo.getNextMustSignFirst();
            // Example: next must 09:00, next actual 08:45. A manual point at 08:45 is accepted
            // only with shared points, 08:44 is accepted either way, 09:01 never.
            if (null != end.getMultiPointUtc()
                    && !end.getMultiPointUtc().isAfter(shiftVo.getNextMustSignFirst())
                    && ((!shiftShare && end.getMultiPointUtc().compareTo(first) < 0)
                    || (shiftShare && end.getMultiPointUtc().compareTo(first) <= 0))) {
                fillManualPointTagData(lastEntry, end);
            }
        }
    }

    /**
     * Copies tag, local and UTC points, time zone, source, device and access tag from the manual
     * log; sign card id, apply reason and other entry fields keep their previous values.
     */
    private static void fillManualPointTagData(MultiCardEntry entry, PointTagLog pointTagLog) {
        entry.setPointTag(pointTagLog.getPointTag());
        entry.setEffectivePoint(pointTagLog.getMultiPoint());
        entry.setMultiPointUtc(pointTagLog.getMultiPointUtc());
        entry.setTimeZoneId(pointTagLog.getTimeZoneId());
        entry.setSourceId(pointTagLog.getSource());
        entry.setDeviceId(pointTagLog.getDeviceId());
        entry.setAccessTag(pointTagLog.getAccessTag());
    }

    /**
     * 取前日末班打卡组时间
     *
     * @param shiftVo
     * @return
     */
    public static LocalDateTime getPreShiftLastSignPoint(ShiftVo shiftVo) {
        // Returns the later of the previous day's last must point and last actual point, whichever
        // is present; on a tie the must point is returned, and null when both are missing.
        LocalDateTime lastSignPoint = null;
        if (null != shiftVo.getPreMustSignLast() && null == shiftVo.getPreActualSignLast()) {
            lastSignPoint = shiftVo.getPreMustSignLast();
        } else if (null != shiftVo.getPreActualSignLast() && null == shiftVo.getPreMustSignLast()) {
            lastSignPoint = shiftVo.getPreActualSignLast();
        } else if (null != shiftVo.getPreMustSignLast() && null != shiftVo.getPreActualSignLast()) {
            lastSignPoint = (shiftVo.getPreActualSignLast().isAfter(shiftVo.getPreMustSignLast())) ?
                    shiftVo.getPreActualSignLast() : shiftVo.getPreMustSignLast();
        }
        return lastSignPoint;
    }

    /**
     * 获取休息考勤的开始打卡时间和结束打卡时间
     *
     * @param matchVo      当天匹配数据vo
     * @param first        是否是首次打卡记录
     * @param signCardList 打卡记录
     * @param firstDateTime 首次打卡时间
     * @return 首次/末次打卡记录
     */
    private static SignCard getOffShiftSignCard(MatchVo matchVo, boolean first, List<SignCard> signCardList, LocalDateTime firstDateTime) {
        // Empty or null card list returns null. The first card is the earliest in list order whose
        // access tag is not "off"; the last card is the latest in list order whose access tag is
        // not "on".
        SignCard signCard = null;
        if (CollectionUtils.isEmpty(signCardList)) {
            return null;
        }
        if (first) {
            // Cards with a null access tag pass this filter, since only an exact "off" is
            // excluded.
            List<SignCard> list = signCardList.stream().filter(sign -> !StringUtils.equals("off", sign.getAccessTag()))
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(list)) {
                signCard = list.get(0);
            }
        } else {
            // When a first time is given only cards strictly after it are considered; if none
            // remain, null is returned even though earlier cards exist.
            List<SignCard> list = signCardList.stream().filter(sign -> !StringUtils.equals("on", sign.getAccessTag()))
                    .collect(Collectors.toList());
            //没有首次打卡时取最后一条
            if (null == firstDateTime && !CollectionUtils.isEmpty(list)) {
                signCard = list.get(list.size() - 1);
            }
            //有首次打卡时取晚于首次打卡的最后一条
            if (null != firstDateTime && !CollectionUtils.isEmpty(list)) {
                list = list.stream().filter(sign -> sign.getSignPointUtc().isAfter(firstDateTime)).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(list)) {
                    signCard = list.get(list.size() - 1);
                }
            }
        }
        return signCard;
    }

    /**
     * 获取休息时段的首次签到卡
     *
     * @param matchVo
     * @param shiftVo
     * @param offRangeVo
     * @param signCardList
     * @return
     */
    public static SignCard getOffShiftFirstSignCard(OffRangeVo offRangeVo, ShiftVo shiftVo, MatchVo matchVo, List<SignCard> signCardList) {
        // Picks the first sign-on candidate of a rest range after the previous day's last point.
        // The two flags below are exclusive: the actual point is used when it exists and is later
        // than the must point, otherwise the must point; with neither present the list is not
        // narrowed.
        LocalDateTime startUtc = offRangeVo.getRangeStart();
        SignCard signCard = null;

        List<SignCard> list = signCardList.stream().filter(sign -> !StringUtils.equals("off", sign.getAccessTag()))
                .collect(Collectors.toList());
        // The branches below narrow this list, so cards tagged "off" stay out of them too.
        signCardList = list;

        // Example: pre must 18:00, pre actual 18:30 gives isPreActualAfterMust true; pre actual
        // 17:50 gives isPreMustLast true instead, so the must point bounds the search.
        boolean isPreActualAfterMust = (null != shiftVo.getPreActualSignLast() &&
                (null == shiftVo.getPreMustSignLast() || shiftVo.getPreActualSignLast().isAfter(shiftVo.getPreMustSignLast())));
        boolean isPreMustLast = (null != shiftVo.getPreMustSignLast() &&
                (null == shiftVo.getPreActualSignLast() || !shiftVo.getPreActualSignLast().isAfter(shiftVo.getPreMustSignLast())));
        //取共享配置
        if (matchVo.getTakeCardRule().isCardShare()) {
            // With shared points a card exactly on the previous actual point is preferred, so one
            // punch can close the previous day and open this range; only then are strictly later
            // cards used. When the actual point lies before rangeStart neither branch here
            // filters, and the whole list is used.
            if (isPreActualAfterMust && !shiftVo.getPreActualSignLast().isBefore(startUtc)) {
                list = list.stream().filter(sign ->
                        sign.getSignPointUtc().isEqual(shiftVo.getPreActualSignLast())).collect(Collectors.toList());
                //如果等于的无法匹到那么再次进行匹配
                if (CollectionUtils.isEmpty(list)) {
                    list = signCardList.stream().filter(sign ->
                            sign.getSignPointUtc().isAfter(shiftVo.getPreActualSignLast())).collect(Collectors.toList());
                }
            } else if (isPreMustLast) {
                list = signCardList.stream().filter(sign ->
                        sign.getSignPointUtc().isAfter(shiftVo.getPreMustSignLast())).collect(Collectors.toList());
            }
        } else {//非共享配置
            // Without sharing a card equal to the previous point is never reused; only strictly
            // later cards qualify.
            if (isPreActualAfterMust) {
                list = signCardList.stream().filter(sign ->
                        sign.getSignPointUtc().isAfter(shiftVo.getPreActualSignLast())).collect(Collectors.toList());
            } else if (isPreMustLast) {
                list = signCardList.stream().filter(sign ->
                        sign.getSignPointUtc().isAfter(shiftVo.getPreMustSignLast())).collect(Collectors.toList());
            }
        }
        // The first card in list order is taken; null when nothing qualifies.
        if (!CollectionUtils.isEmpty(list)) {
            signCard = list.get(0);
        }
        return signCard;
    }

    /**
     * 获取休息时段的末次签退卡
     *
     * @param matchVo
     * @param shiftVo
     * @param offRangeVo
     * @param signCardList
     * @return
     */
    public static SignCard getOffShiftLastSignCard(OffRangeVo offRangeVo, ShiftVo shiftVo, MatchVo matchVo, List<SignCard> signCardList, LocalDateTime firstDateTime) {
        // Picks the last sign-off candidate of a rest range before the next day's first point,
        // with the same exclusive flags as the first-card search but on the next day's actual and
        // must points; firstDateTime keeps the result strictly after the chosen first card.
        LocalDateTime endUtc = offRangeVo.getRangeEnd();

        SignCard signCard = null;

        List<SignCard> list = signCardList.stream().filter(sign -> !StringUtils.equals("on", sign.getAccessTag()))
                .collect(Collectors.toList());
        // The branches below narrow this list, so cards tagged "on" stay out of them too.
        signCardList = list;

        // Example: next must 09:00, next actual 08:45 gives isNextActualBeforeMust true; next
        // actual 09:10 gives isNextMustFirst true, so 09:00 bounds the search.
        boolean isNextActualBeforeMust = (null != shiftVo.getNextActualSignFirst() &&
                (null == shiftVo.getNextMustSignFirst() || shiftVo.getNextActualSignFirst().isBefore(shiftVo.getNextMustSignFirst())));
        boolean isNextMustFirst = (null != shiftVo.getNextMustSignFirst() &&
                (null == shiftVo.getNextActualSignFirst() || !shiftVo.getNextActualSignFirst().isBefore(shiftVo.getNextMustSignFirst())));

        // With shared points a card exactly on the next actual point is preferred if that point is
        // not after rangeEnd; otherwise strictly earlier cards are used. When the actual point
        // lies after rangeEnd, no filter applies here.
        if (matchVo.getTakeCardRule().isCardShare()) {
            if (isNextActualBeforeMust && !shiftVo.getNextActualSignFirst().isAfter(endUtc)) {
                list = list.stream().filter(sign ->
                        sign.getSignPointUtc().isEqual(shiftVo.getNextActualSignFirst())).collect(Collectors.toList());
                //如果等于的无法匹到那么再次进行匹配
                if (CollectionUtils.isEmpty(list)) {
                    list = signCardList.stream().filter(sign ->
                            sign.getSignPointUtc().isBefore(shiftVo.getNextActualSignFirst())).collect(Collectors.toList());
                }
            } else if (isNextMustFirst) {
                list = signCardList.stream().filter(sign ->
                        sign.getSignPointUtc().isBefore(shiftVo.getNextMustSignFirst())).collect(Collectors.toList());
            }
        } else {//非共享配置
            if (isNextActualBeforeMust) {
                list = signCardList.stream().filter(sign ->
                        sign.getSignPointUtc().isBefore(shiftVo.getNextActualSignFirst())).collect(Collectors.toList());
            } else if (isNextMustFirst) {
                list = signCardList.stream().filter(sign ->
                        sign.getSignPointUtc().isBefore(shiftVo.getNextMustSignFirst())).collect(Collectors.toList());
            }
        }
        //没有首次打卡点时取最后一条
        if (null == firstDateTime && !CollectionUtils.isEmpty(list)) {
            return list.get(list.size() - 1);
        }
        //有首次打卡点时优先取晚于首次打卡点的最后一条
        if (null != firstDateTime && !CollectionUtils.isEmpty(list)) {
            // When no candidate is later than firstDateTime the list becomes empty, so the method
            // ends returning null.
            list = list.stream().filter(sign -> sign.getSignPointUtc().isAfter(firstDateTime)).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(list)) {
                return list.get(list.size() - 1);
            }
        }
        if (!CollectionUtils.isEmpty(list)) {
            signCard = list.get(list.size() - 1);
        }
        return signCard;
    }

    /**
     * 保存多记录卡
     *
     * @param taskVo
     */
    private static void batchSaveMultiCards(MatchTaskVo taskVo) {
        // Deletes the multi-card rows already stored for the task's range and files, keeping
        // retained frozen dates, then saves one header with entry rows per multi card; the delete
        // runs even when the set is empty.
        HRBaseServiceHelper multiCardHelper = new HRBaseServiceHelper("wtpm_multicard");
        removeCurrentEffectiveCards(multiCardHelper, taskVo);
        Set<MultiCard> multiCards = taskVo.getMultiCardSet();
        if (null != multiCards && multiCards.size() > 0) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType("wtpm_multicard");
            for (MultiCard multiCard : multiCards) {
                DynamicObject multiResult = new DynamicObject(mainEntityType);
                multiResult.set("attperson", multiCard.getAttPersonId());
                multiResult.set("org", multiCard.getOrgId());
                multiResult.set("attcard", multiCard.getAttCard());
                // Dates are stored as midnight of the shift date in the server's default time
                // zone.
                multiResult.set("shiftdate", Date.from(multiCard.getShiftDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                multiResult.set("shift", multiCard.getShiftId());
                multiResult.set("attfile", multiCard.getAttFileId());
                multiResult.set("attfilebo", multiCard.getAttFileBoId());
                multiResult.set("week", multiCard.getWeek());
                multiResult.set("datetype", multiCard.getDateTypeId());

                DynamicObjectCollection multiEntryCollection = new DynamicObjectCollection();
                DynamicObjectType multiEntity = multiResult.getDynamicObjectCollection("entryentity").getDynamicObjectType();
                int seq = 0;

                //这里多记录扩展字段
                Map<Long, Map<LocalDate, MultiCardExt>> multiExtMap = (Map<Long, Map<LocalDate, MultiCardExt>>) taskVo.getExtMap().get("multiCardExtMap");
                // Extension data under the "multiCardExtMap" key, keyed by file bo id then shift
                // date, replaces the computed entries of that card completely when present.
                if (!HRMapUtils.isEmpty(multiExtMap) && null != multiExtMap.get(multiCard.getAttFileBoId())
                        && null != multiExtMap.get(multiCard.getAttFileBoId()).get(multiCard.getShiftDate())) {

                    List<MultiCardEntryExt> entryExtList = multiExtMap.get(multiCard.getAttFileBoId()).get(multiCard.getShiftDate()).getEntryList();
                    for (MultiCardEntryExt entryExt : entryExtList) {
                        DynamicObject row = new DynamicObject(multiEntity);
                        // Sequence numbers restart at 0 for each card and follow the order of the
                        // entry list.
                        row.set("seq", seq++);
                        row.set("attpersonid", entryExt.getAttPersonId());
                        row.set("matchdate", WTCDateUtils.toDate(multiCard.getShiftDate()));
                        row.set("mustpoint", null != entryExt.getMustPoint() ? WTCDateUtils.toDate(entryExt.getMustPoint()) : null);
                        row.set("pointdesc", entryExt.getPointDescId());
                        row.set("pointtag", entryExt.getPointTag());
                        row.set("effectivepoint", null != entryExt.getEffectivePoint() ? WTCDateUtils.toDate(entryExt.getEffectivePoint()) : null);
                        row.set("multipointutc", null != entryExt.getMultiPointUtc() ? WTCDateUtils.toDate(entryExt.getMultiPointUtc()) : null);
                        row.set("timezone", entryExt.getTimeZoneId());
                        row.set("source", entryExt.getSourceId());
                        row.set("device", entryExt.getDeviceId());
                        row.set("accesstag", entryExt.getAccessTag());

                        row.set("presetbiz1", entryExt.getPresetBiz1());
                        row.set("presetbiz2", entryExt.getPresetBiz2());

                        // Extension fields are set by their key name on the entry row, so every
                        // key must be a field of the entryentity type or the set fails.
                        if (!HRMapUtils.isEmpty(entryExt.getExtFieldMap())) {
                            for (Map.Entry<String, Object> element : entryExt.getExtFieldMap().entrySet()) {
                                row.set(element.getKey(), element.getValue());
                            }
                        }

                        multiEntryCollection.add(row);
                    }
                } else {
                    // The default path converts through the system default zone and also stores
                    // the apply reason, which the extension path does not set.
                    for (MultiCardEntry entry : multiCard.getEntryList()) {
                        DynamicObject row = new DynamicObject(multiEntity);
                        row.set("seq", seq++);
                        row.set("attpersonid", entry.getAttPersonId());
                        row.set("matchdate", Date.from(multiCard.getShiftDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                        row.set("mustpoint", null != entry.getMustPoint() ? Date.from(entry.getMustPoint().atZone(ZoneId.systemDefault()).toInstant()) : null);
                        row.set("pointdesc", entry.getPointDescId());
                        row.set("pointtag", entry.getPointTag());
                        row.set("effectivepoint", null != entry.getEffectivePoint() ? Date.from(entry.getEffectivePoint().atZone(ZoneId.systemDefault()).toInstant()) : null);
                        row.set("multipointutc", null != entry.getMultiPointUtc() ? Date.from(entry.getMultiPointUtc().atZone(ZoneId.systemDefault()).toInstant()) : null);
                        row.set("timezone", entry.getTimeZoneId());
                        row.set("source", entry.getSourceId());
                        row.set("device", entry.getDeviceId());
                        row.set("accesstag", entry.getAccessTag());
                        row.set("applyreason", entry.getApplyReasonId());

                        row.set("presetbiz1", entry.getPresetBiz1());
                        row.set("presetbiz2", entry.getPresetBiz2());
                        multiEntryCollection.add(row);
                    }

                }

                multiResult.set("entryentity", multiEntryCollection);
                collection.add(multiResult);
            }
            multiCardHelper.save(collection);
        }
    }

    /**
     * 更新前一天的多记录卡末次打卡点，以及后一天的首次打卡点
     *
     * @param taskVo
     */
    private static void batchUpdateMultiCards(MatchTaskVo taskVo) {
        // Patches the multi card of the day before the task start with the sign-off card stored
        // for that day in offSignMap. It works on the rows cached by getWorkEffectivePoints; that
        // day lies outside the deleted range, so the cached row still exists when saved.
        HRBaseServiceHelper multiCardHelper = new HRBaseServiceHelper("wtpm_multicard");
        Map<Long, Map<LocalDate, SignCard>> offSignMap = taskVo.getOffSignMap();
        DynamicObjectCollection collection = new DynamicObjectCollection();
        LocalDate start = taskVo.getStart().minusDays(1);

        if (!HRMapUtils.isEmpty(offSignMap)) {
            for (Map.Entry<Long, Map<LocalDate, SignCard>> entry : offSignMap.entrySet()) {
                Map<LocalDate, DynamicObject> multiMap = taskVo.getMultiMap().get(entry.getKey());
                if (HRMapUtils.isEmpty(multiMap)) continue;
                // Persons whose cache has no card for the previous day are skipped.
                if (null == multiMap.get(start)) continue;
                for (Map.Entry<LocalDate, SignCard> signCardEntry : entry.getValue().entrySet()) {
                    if (signCardEntry.getKey().isEqual(start) ) {
                        //更新昨天的卡
                        DynamicObject multiDy = multiMap.get(signCardEntry.getKey());
                        if (null == multiDy) continue;
                        SignCard signCard = signCardEntry.getValue();

                        DynamicObjectCollection entryEntity = multiDy.getDynamicObjectCollection("entryentity");
                        // Only the last entry row is replaced, as it holds the day's final point.
                        DynamicObject lastRow = entryEntity.get(entryEntity.size() - 1);

                        // The tag uses the sign card's own hour difference, not the file's, with
                        // the cached day as the match date.
                        String pointTag = getPointTag(signCard.getSignPointUtc(), signCardEntry.getKey(), signCard.getTimeDiff());
                        lastRow.set("pointtag", pointTag);
                        lastRow.set("effectivepoint", WTCDateUtils.toDate(signCard.getSignPoint()));
                        lastRow.set("multipointutc", WTCDateUtils.toDate(signCard.getSignPointUtc()));
                        lastRow.set("timezone", signCard.getTimeZoneId());
                        lastRow.set("source", signCard.getSource());
                        lastRow.set("device", signCard.getDeviceId());
                        lastRow.set("accesstag", signCard.getAccessTag());

                        collection.add(multiDy);
                    }
                }
            }
        }

        //更新后一天的首次卡点
        updateMultiCardNextDay(taskVo, collection);
        // Rows changed for the previous day and the next day are saved in one call.
        multiCardHelper.save(collection);
    }

    /**
     * 更新后一天多记录卡的首次卡点
     *
     * @param taskVo
     * @param collection
     */
    private static void updateMultiCardNextDay(MatchTaskVo taskVo, DynamicObjectCollection collection) {
        // Mirror of the previous-day patch: the day after the task end takes its first entry row
        // from onSignMap, again using the cached multi-card row.
        LocalDate end = taskVo.getEnd().plusDays(1);
        Map<Long, Map<LocalDate, SignCard>> onSignMap = taskVo.getOnSignMap();
        if (!HRMapUtils.isEmpty(onSignMap)) {
            for (Map.Entry<Long, Map<LocalDate, SignCard>> entry : onSignMap.entrySet()) {
                Map<LocalDate, DynamicObject> multiMap = taskVo.getMultiMap().get(entry.getKey());
                if (HRMapUtils.isEmpty(multiMap)) continue;
                if (null == multiMap.get(end)) continue;
                for (Map.Entry<LocalDate, SignCard> signCardEntry : entry.getValue().entrySet()) {
                    if (signCardEntry.getKey().isEqual(end) ) {
                        //更新首次卡
                        DynamicObject multiDy = multiMap.get(signCardEntry.getKey());
                        if (null == multiDy) continue;
                        SignCard signCard = signCardEntry.getValue();

                        DynamicObjectCollection entryEntity = multiDy.getDynamicObjectCollection("entryentity");
                        // Only the first row, the day's opening point, is overwritten.
                        DynamicObject firstRow = entryEntity.get(0);

                        String pointTag = getPointTag(signCard.getSignPointUtc(), signCardEntry.getKey(), signCard.getTimeDiff());
                        firstRow.set("pointtag", pointTag);
                        firstRow.set("effectivepoint", WTCDateUtils.toDate(signCard.getSignPoint()));
                        firstRow.set("multipointutc", WTCDateUtils.toDate(signCard.getSignPointUtc()));
                        firstRow.set("timezone", signCard.getTimeZoneId());
                        firstRow.set("source", signCard.getSource());
                        firstRow.set("device", signCard.getDeviceId());
                        firstRow.set("accesstag", signCard.getAccessTag());

                        collection.add(multiDy);
                    }
                }
            }
        }
    }

    /**
     * 删除任务日期范围内已生成的卡数据，保留冻结日期内的数据
     *
     * @param cardHelper 辅助保存
     */
    private static void removeCurrentEffectiveCards(HRBaseServiceHelper cardHelper, MatchTaskVo taskVo) {
        // Selects the helper entity's rows whose shift date is inside the task range and whose
        // file bo id is in the task.
        QFilter filterDefault = new QFilter("shiftdate", ">=", taskVo.getStartDate())
                .and(new QFilter("shiftdate", "<=", taskVo.getEndDate()))
                .and(new QFilter("attfile.boid", "in", taskVo.getAttFileBoIds()));
        // Without any retained frozen ranges everything in the filter is deleted directly,
        // skipping the query.
        if (HRMapUtils.isEmpty(taskVo.getRetainMap())) {
            cardHelper.deleteByFilter(new QFilter[]{filterDefault});
            return;
        }
        // 根据冻结日期，保留冻结日期内的数据
        String selectStr = "id,shiftdate,attfilebo.id";
        if (LOG.isInfoEnabled()) {
            LOG.info("cardmatch,delete[{}],query data", cardHelper.getEntityName());
        }
        DynamicObject[] dynamicObjects = cardHelper.query(selectStr, new QFilter[]{filterDefault});

        Map<Long, List<DynamicObject>> map = Arrays.stream(dynamicObjects)
                .collect(Collectors.groupingBy(dy -> dy.getLong("attfilebo.id")));


        // Starts with every matching id marked for deletion, then removes ids that fall inside a
        // file's retained range.
        Set<Long> removeIds = Arrays.stream(dynamicObjects).map(dy -> dy.getLong("id")).collect(Collectors.toSet());
        if (LOG.isInfoEnabled()) {
            LOG.info("cardmatch,delete[{}],need retain data group size[{}]", cardHelper.getEntityName(), taskVo.getRetainMap().size());
        }
        for (Map.Entry<Long, List<DynamicObject>> entry : map.entrySet()) {
            String dateRangeStr = taskVo.getRetainMap().get(entry.getKey());
            if (HRStringUtils.isEmpty(dateRangeStr)) {
                continue;
            }
            // The range string is built by retainFrozenDate as start and end epoch milliseconds
            // joined by an underscore, for example "100_200" gives start 100 and end 200.
            String[] dateStr = dateRangeStr.split("_");
            long start = Long.parseLong(dateStr[0]);
            long end = Long.parseLong(dateStr[1]);
            notRemoveRetainIds(entry.getValue(), removeIds, start, end);
        }
        // 保留冻结日期内的数据外，其余都删除
        cardHelper.deleteByFilter(new QFilter[]{new QFilter("id", "in", removeIds)});
    }

    /**
     * Both range ends are inclusive: a row dated exactly on the start or end is kept. An empty
     * range where start is after end keeps nothing.
     */
    private static void notRemoveRetainIds(List<DynamicObject> dys, Set<Long> removeIds, long start, long end) {
        if (HRCollUtil.isEmpty(dys)) {
            return;
        }
        for (DynamicObject dy : dys) {
            Date shiftDate = dy.getDate("shiftdate");
            Long id = dy.getLong("id");

            if (shiftDate.before(HRDateTimeUtils.convertDate(start)) || shiftDate.after(HRDateTimeUtils.convertDate(end))) {
                continue;
            }
            removeIds.remove(id);
        }
    }

    /**
     * 取指定日期的班次，优先取实际排班，其次取计划排班
     *
     * @param dutyShiftList 排班
     * @param date          日期
     * @param isCurrentDate 是否当天，当天时回写日期类型
     * @param matchVo       当天匹配数据vo
     * @return 当天班次
     */
    public static Long getShiftId(List<DutyShift> dutyShiftList, Date date, boolean isCurrentDate, MatchVo matchVo) {
        // Returns the shift for one date, first from rows of roster type "1", then from rows of
        // type "0", ignoring rows with shift id 0; the first match in list order wins, and null is
        // returned when neither type matches.
        if (CollectionUtils.isEmpty(dutyShiftList)) {
            return null;
        }
        // The roster date must equal the given date to the millisecond, so both must be built at
        // the same time of day.
        List<DutyShift> factDutyShiftList = dutyShiftList.stream().filter(element -> element.getRosterDate().getTime() == date.getTime() && element.getShiftId() != 0L
                && StringUtils.equals(element.getRosterType(), "1")).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(factDutyShiftList)) {
            List<DutyShift> planDutyShiftList = dutyShiftList.stream().filter(element -> element.getRosterDate().getTime() == date.getTime() && element.getShiftId() != 0L
                    && StringUtils.equals(element.getRosterType(), "0")).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(planDutyShiftList)) {
                // Only the current date writes the date type into matchVo; lookups for
                // neighbouring days leave it alone.
                if (isCurrentDate) {
                    matchVo.setDateTypeId(planDutyShiftList.get(0).getDateTypeModel().getId());
                }
                return planDutyShiftList.get(0).getShiftId();
            }
        } else {
            if (isCurrentDate) {
                matchVo.setDateTypeId(factDutyShiftList.get(0).getDateTypeModel().getId());
            }
            return factDutyShiftList.get(0).getShiftId();
        }
        return null;
    }

    /**
     * 获取班次的所有分组的必打打卡卡组
     *
     * @param details     班次时间分组
     * @param timeSeqList 取卡规则分组
     * @param matchDate   考勤日期
     * @return
     */
    public static List<MustSignInfoVo> getShiftMustSignList(List<ShiftDetail> details, List<TimeSeq> timeSeqList, LocalDate matchDate) {
        // Builds the must-sign points of one shift by pairing each sign position with a take-card
        // rule position. Example: one detail 09:00 to 18:00 marked start and end, plus one TimeSeq
        // with both rules, gives two points: sign-on at 09:00 with the start rule and sign-off at
        // 18:00 with the end rule.
        List<ShiftDetail> mustDetails = getMustSignShiftDetails(details);

        List<MustSignInfoVo> mustSignInfoList = new ArrayList<>();
        // No rules means no points; every failure path returns an empty list, never null.
        if (CollectionUtils.isEmpty(timeSeqList)) {
            return mustSignInfoList;
        }
        //把分组明细是上班开始和下班结束的拆分，然后和取卡规则一一对应，如果有一个和取卡规则不一致，那么返回空
        List<TimeSeq> timeSeqs = new ArrayList<>(timeSeqList.size());
        //找到分组里是上班开始或者下班结束的取卡规则
        for (TimeSeq seq : timeSeqList) {
            // A sequence with both start and end rules is added twice, once per rule, so positions
            // line up with the split shift details below.
            if (HRStringUtils.isNotEmpty(seq.getStartTakeCardRule())) {
                timeSeqs.add(seq);
            }
            if (HRStringUtils.isNotEmpty(seq.getEndTakeCardRule())) {
                timeSeqs.add(seq);
            }
        }
        //重新复制一个新的分组,把分组明细是上班开始和下班结束的拆分成两个
        List<ShiftDetail> shiftSeq = new ArrayList<>(timeSeqList.size());
        try {
            // A detail that is both start and end becomes two copies, a start-only one and an
            // end-only one, so each list position stands for exactly one sign point.
            for (ShiftDetail detail : mustDetails) {
                if (detail.isWorkTimeStart()) {
                    ShiftDetail start = new ShiftDetail();
                    BeanUtils.copyProperties(start, detail);
                    start.setWorkTimeEnd(false);
                    start.setWorkTime(detail.getWorkTime());
                    start.setStartPunchCardPointEntryId(detail.getStartPunchCardPointEntryId());
                    shiftSeq.add(start);
                }
                if (detail.isWorkTimeEnd()) {
                    ShiftDetail end = new ShiftDetail();

                    BeanUtils.copyProperties(end, detail);
                    end.setWorkTimeStart(false);
                    end.setWorkTime(detail.getWorkTime());
                    end.setEndPunchCardPointEntryId(detail.getEndPunchCardPointEntryId());
                    shiftSeq.add(end);
                }
            }
        } catch (Exception exception) {
            // A property copy failure is logged and yields no points instead of propagating.
            LOG.warn("取卡匹配,应打卡点处理异常", exception);
            return mustSignInfoList;
        }
        // Any disagreement in count or in start/end pairing returns no points at all, rather than
        // a partial list.
        boolean isNotSame = !matchTakeShape(shiftSeq, timeSeqs);
        if (isNotSame) {
            return mustSignInfoList;
        }

        // After the split each detail carries exactly one flag, so each position adds exactly one
        // point; its time comes from getAbsoluteDateTime and its point id from the start or end
        // punch-point entry.
        for (int index = 0; index < shiftSeq.size(); index++) {
            ShiftDetail detail = shiftSeq.get(index);
            TimeSeq timeSeq = timeSeqs.get(index);
            if (detail.isWorkTimeStart()) {
                LocalDateTime localDateTime = getAbsoluteDateTime(matchDate, detail.getRefStartDay(), detail.getShiftStartDate());
                MustSignInfoVo mustSignInfo = getMustSignInfo(matchDate, localDateTime, Boolean.TRUE, timeSeq);
                mustSignInfo.setShiftParPointId(detail.getStartPunchCardPointEntryId());
                mustSignInfoList.add(mustSignInfo);

            }
            if (detail.isWorkTimeEnd()) {
                LocalDateTime localDateTime = getAbsoluteDateTime(matchDate, detail.getRefEndDay(), detail.getShiftEndDate());
                MustSignInfoVo mustSignInfo = getMustSignInfo(matchDate, localDateTime, Boolean.FALSE, timeSeq);
                mustSignInfo.setShiftParPointId(detail.getEndPunchCardPointEntryId());
                mustSignInfoList.add(mustSignInfo);
            }
        }
        return mustSignInfoList;
    }

    /**
     * 过滤出需要打卡的班次时间分组
     * outWorkType为B或者既非上班开始也非下班结束的分组不需要打卡
     *
     * @param details
     * @return
     */
    private static List<ShiftDetail> getMustSignShiftDetails(List<ShiftDetail> details) {
        // Drops details with out-work type "B" and details marked neither start nor end; a detail
        // marked both is kept once here and split later.
        List<ShiftDetail> mustDetails = new ArrayList<>(details.size());
        for (ShiftDetail detail : details) {
            String outWorkType = detail.getOutWorkType();
            boolean isRestOrNotSign = (StringUtils.equals(outWorkType, "B") || (!detail.isWorkTimeStart() && !detail.isWorkTimeEnd()));
            if (isRestOrNotSign) {
                continue;
            }
            mustDetails.add(detail);
        }
        return mustDetails;
    }

    /**
     * Checks position by position that a start detail has a start rule and an end detail has an
     * end rule. Example: a rule with only a start rule paired with an end-only detail returns
     * false.
     */
    private static boolean matchTakeShape(List<ShiftDetail> shiftSeq, List<TimeSeq> timeSeqList) {
        //已经把应打卡点和取卡规则拆分，相互匹配
        if (shiftSeq.size() != timeSeqList.size()) {
            return false;
        }
        int num = 0;
        for (ShiftDetail detail : shiftSeq) {
            TimeSeq timeSeq = timeSeqList.get(num);
            boolean sTakeCardRule = !StringUtils.isEmpty(timeSeq.getStartTakeCardRule());
            if (detail.isWorkTimeStart() && !sTakeCardRule) {
                return false;
            }
            // A start detail with a start rule is matched and its end flag is not checked, which
            // is enough after the split into start-only and end-only copies.
            if (sTakeCardRule && detail.isWorkTimeStart()) {
                num++;
                continue;
            }
            boolean eTakeCardRule = !StringUtils.isEmpty(timeSeq.getEndTakeCardRule());
            if (detail.isWorkTimeEnd() && !eTakeCardRule) {
                return false;
            }
            num++;
        }
        return true;

    }

    /**
     * 获取落在班次时间分组内的第一条打卡记录
     *
     * @param matchVo     匹配vo
     * @param signCards   打卡记录
     * @param details     班次时间分组
     * @param matchDate   考勤日期
     * @return
     */
    public static SignCard getFirstSignCard(MatchVo matchVo, List<SignCard> signCards, List<ShiftDetail> details, LocalDate matchDate) {
        // Walks shift details in order and returns the first card, in list order, inside the first
        // detail window that has any; windows are moved to the UTC basis. Example: detail 09:00 to
        // 12:00 with timeDiff 8 checks 01:00 to 04:00. Null when no window holds a card.
        SignCard signCard = null;
        for (ShiftDetail shiftDetail : details) {

            LocalDateTime start = getAbsoluteDateTime(matchDate, shiftDetail.getRefStartDay(), shiftDetail.getShiftStartDate());
            LocalDateTime startFinal = start.minusHours(matchVo.getTimeDiff());

            LocalDateTime end = getAbsoluteDateTime(matchDate, shiftDetail.getRefEndDay(), shiftDetail.getShiftEndDate());
            LocalDateTime endFinal = end.minusHours(matchVo.getTimeDiff());

            // Both window ends are inclusive, as in getSignCardsInRange.
            List<SignCard> legalSignCards = signCards.stream().filter(sign -> (startFinal.isBefore(sign.getSignPointUtc()) && endFinal.isAfter(sign.getSignPointUtc()))
                    || (startFinal.equals(sign.getSignPointUtc())) || (endFinal.equals(sign.getSignPointUtc()))).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(legalSignCards)) {
                signCard = legalSignCards.get(0);
                break;
            }
        }
        return signCard;
    }

    /**
     * 获取备份时间对应的考勤方式
     *
     * @param taskVo 匹配任务vo
     * @param date  考勤日期
     * @param matchVo 当天打卡匹配数据vo
     */
    public static void setAttMode(MatchTaskVo taskVo, Date date, MatchVo matchVo) {
        // Sets the attendance mode from the first schedule row whose start and end dates both
        // contain the date, bounds inclusive; no covering row, or no rows for the file, leaves the
        // mode as it was.
        List<DynamicObject> modeEntry = taskVo.getAttModeMap().get(matchVo.getAttFileBoId());
        if (null == modeEntry) {
            return;
        }

        for (DynamicObject attMode : modeEntry) {
            if (attMode.getDate("bsed") != null && attMode.getDate("bsed").compareTo(date) <= 0 && attMode.getDate("bsled") != null && attMode.getDate("bsled").compareTo(date) >= 0) {
                matchVo.setAttMode(attMode.getString(AttFileScheduleEnum.MODE.getKey()));
                break;
            }
        }
    }

    /**
     * 根据考勤和考勤日期获取当天时区信息,以及各自前日和次日
     *
     * @param taskVo 匹配任务数据vo
     * @param date   考勤日期
     * @param matchVo   当天取卡匹配vo
     */
    public static void setTimeZone(MatchTaskVo taskVo, LocalDate date, MatchVo matchVo) {
        // Sets the current day's hour difference, zone id and number, plus the previous and next
        // days' differences, from the file's time-zone schedule rows. Days not covered keep their
        // old values, and a missing schedule only logs.
        List<DynamicObject> entry = taskVo.getTimeZoneMap().get(matchVo.getAttFileBoId());
        if (CollectionUtils.isEmpty(entry)) {
            LOG.info("取卡匹配任务,考勤人[{}]在考勤日期[{}]不存在考勤档案的时区信息", matchVo.getAttPersonId(), date);
            return;
        }
        LocalDate preDate = date.minusDays(1);
        LocalDate nextDate = date.plusDays(1);
        // There is no break, so when rows overlap the last covering row in list order wins for
        // each of the three days.
        for (DynamicObject timeZone : entry) {
            LocalDate start = timeZone.getDate("bsed").toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            LocalDate end = timeZone.getDate("bsled").toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            // The difference is read as whole hours, as the rest of the helper applies it with
            // plusHours and minusHours.
            int timeDiff = timeZone.getInt("tz.timedif");
            if (start != null && start.compareTo(date) <= 0 && end != null && end.compareTo(date) >= 0) {
                matchVo.setTimeDiff(timeDiff);
                matchVo.setTimeZoneId(timeZone.getLong("tz.id"));
                matchVo.setTimeZoneNo(timeZone.getString("tz.number"));
            }
            if (start != null && start.compareTo(preDate) <= 0 && end != null && end.compareTo(preDate) >= 0) {
                matchVo.setPreTimeDiff(timeDiff);
            }
            if (start != null && start.compareTo(nextDate) <= 0 && end != null && end.compareTo(nextDate) >= 0) {
                matchVo.setNextTimeDiff(timeDiff);
            }
        }
    }

    /**
     * 根据考勤和考勤日期获取当天考勤号
     *
     * @param taskVo 匹配任务数据vo
     * @param date  考勤日期
     * @param matchVo 当天取卡匹配数据vo
     */
    public static void setAttCard(MatchTaskVo taskVo, Date date, MatchVo matchVo) {
        // Same covering-row rule as setAttMode but for the attendance card number.
        List<DynamicObject> cardEntry = taskVo.getAttCardMap().get(matchVo.getAttFileBoId());
        if (null == cardEntry) {
            return;
        }

        for (DynamicObject attCard : cardEntry) {
            if (attCard.getDate("bsed") != null && attCard.getDate("bsed").compareTo(date) <= 0 && attCard.getDate("bsled") != null && attCard.getDate("bsled").compareTo(date) >= 0) {
                matchVo.setAttCardNo(attCard.getString(AttFileScheduleEnum.CARD.getKey()));
                break;
            }
        }
    }

    /**
     * 判断指定日（考勤日期）人员的考勤档案是否在冻结期间、考勤方式是否为多次卡
     *
     * @param date        考勤日期
     * @param attPersonId 考勤人
     * @param attFileBoId 考勤档案
     * @return 返回错误信息
     */
    public static String isLegalAttFile(Date date, Long attPersonId, Long attFileBoId) {
        // Validates a day for manual multi-card edits: returns the date-prefixed message of the
        // first failed check, or null when the day passes. Checks run in order: frozen period or
        // missing file, missing mode schedule, no-card or empty mode, one-card mode.
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        String dateString = WTCInteDateUtil.formatDateBySysTzAndUserFmt(date);

        // A missing file or frozen period returns before any schedule query is made.
        String frozenMsg = isFrozenAttFile(date, attPersonId);
        if (HRStringUtils.isNotEmpty(frozenMsg)) {
            return frozenMsg;
        }

        //校验数据
        Set<Long> attFileBoIds = new HashSet<>(2);
        attFileBoIds.add(attFileBoId);
        AttFileScheduleQueryParam attParam = new AttFileScheduleQueryParam();
        attParam.setFileBoIdSet(attFileBoIds);
        Map<Long, List<DynamicObject>> attModeMap = AttFileScheduleServiceImpl.getInstance().queryAttFileSchedule(AttFileScheduleEnum.MODE, attParam);
        if (attModeMap == null) {
            String msg = ResManager.loadKDString("不存在考勤方式。", "CardMatchHelper_1", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        List<DynamicObject> modeEntry = attModeMap.get(attFileBoId);

        //考勤方式是不是不打卡或者一次卡
        String attMode = getAttMode(modeEntry, localDate);
        // A mode of empty string, meaning no schedule entry covers the date, is reported the same
        // as the no-card mode; any mode code other than no-card and one-card passes.
        if (StringUtils.isEmpty(attMode) || AttModeEnum.NO_CARD.getCode().equals(attMode)) {
            String msg = ResManager.loadKDString("考勤方式为不打卡。", "CardMatchHelper_2", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        } else if (!StringUtils.isEmpty(attMode) && AttModeEnum.ONES_CARD.getCode().equals(attMode)) {
            String msg = ResManager.loadKDString("考勤方式为一次卡。", "CardMatchHelper_3", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }

        return null;
    }

    /**
     * 判断指定日（考勤日期）人员的考勤档案是否在冻结期间
     *
     * @param date        考勤日期
     * @param attPersonId 考勤人
     * @return 返回错误信息
     */
    public static String isFrozenAttFile(Date date, Long attPersonId) {
        // Queries the person's files valid on the date without permission checks; returns a
        // message when none exists or when the date is inside the frozen period, otherwise null.
        String dateString = WTCInteDateUtil.formatDateBySysTzAndUserFmt(date);
        AttFileQueryParam param = new AttFileQueryParam(date, date, attPersonId);
        String queryFields = "id,wtteinfo.frozenstartdate,wtteinfo.frozenenddate";
        param.setProperties(queryFields);
        param.setAuthCheck(Boolean.FALSE);
        List<DynamicObject> attFileList = AttFileQueryServiceImpl.getInstance().queryAttFiles(param);
        if (CollectionUtils.isEmpty(attFileList)) {
            String msg = ResManager.loadKDString("不存在考勤档案。", "CardMatchHelper_0", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        // Only the first returned file's frozen dates are checked.
        Date frozenStart = attFileList.get(0).getDate("wtteinfo.frozenstartdate");
        Date frozenEnd = attFileList.get(0).getDate("wtteinfo.frozenenddate");
        // The date counts as frozen only when both frozen dates are set and the date lies between
        // them, bounds inclusive.
        if (null != frozenStart && (!date.before(frozenStart)) && null != frozenEnd && (!date.after(frozenEnd))) {
            String msg = ResManager.loadKDString("人员考勤期间已冻结，不允许修改。", "CardMatchHelper_10", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        return null;
    }

    /**
     * 返回对应日期所在的考勤方式
     *
     * @param modeEntry 电子考勤档案排班分录实体集合
     * @param date
     * @return
     */
    public static String getAttMode(List<DynamicObject> modeEntry, LocalDate date) {
        // A null entry list returns the empty string, the same as a list with no covering entry.
        String attMode = "";
        if (null == modeEntry) {
            return attMode;
        }
        for (DynamicObject element : modeEntry) {
            LocalDate start = element.getDate("bsed").toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            LocalDate end = element.getDate("bsled").toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            // Both range bounds are inclusive, as in setAttMode. An empty string means no entry
            // covers the date.
            if (start != null && start.compareTo(date) <= 0 && end != null && end.compareTo(date) >= 0) {
                attMode = element.getString(AttFileScheduleEnum.MODE.getKey());
                break;
            }
        }
        return attMode;
    }

    /**
     * 判断指定日（考勤日期）人员的班次信息是否存在
     *
     * @param date        考勤日期
     * @param attFileBoId 考勤档案boId
     * @return 返回错误信息
     */
    public static String isLegalShift(Date date, @Deprecated Long attPersonId, Long attFileBoId) {
        // Looks up the duty shifts by file bo id for just this one day; an empty response or no
        // shift for the file on the date both give the not-scheduled message, otherwise null.
        String dateString = WTCInteDateUtil.formatDateBySysTzAndUserFmt(date);
        //排班接口
        List<Long> attFileBoIds = new ArrayList<>(1);
        attFileBoIds.add(attFileBoId);
        DutyShiftResponse dutyShifts = EvaluationServiceHelper.getDutyShiftsByAttFileBoId(attFileBoIds, date, date);
        if (HRObjectUtils.isEmpty(dutyShifts)) {
            String msg = ResManager.loadKDString("未设置排班", "CardMatchHelper_4", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        } else {
            Optional<Shift> shifts = dutyShifts.getShiftByAttFileBoId(attFileBoId, date);
            if (!shifts.isPresent()) {

                String msg = ResManager.loadKDString("未设置排班", "CardMatchHelper_4", "wtc-wtpm-business", new Object[0]);
                return dateString + msg;

            }
        }
        return null;
    }

    /**
     * 判断点选的人工标记是否合法
     *
     * @param isFirst      是否是首次点
     * @param oldPointTag  另一个点的标记值
     * @param pointTag     当前点的标记值
     * @param signPoint    点选的时间
     * @return
     */
    public static String isLegalTag(boolean isFirst, String oldPointTag, String pointTag, Date signPoint) {
        // Validates a manual tag change against the other point's old tag. For the first point: an
        // old current tag (auto or manual) allows only MANUAL_PREVIOUS, an old next tag allows
        // only MANUAL_CURRENT. For the last point: an old current tag allows only MANUAL_NEXT, an
        // old previous tag allows only MANUAL_CURRENT.
        String dateString = WTCInteDateUtil.formatBySysTzAndUserFmt(signPoint);
        // Example: first point, oldPointTag AUTO_CURRENT and new tag MANUAL_CURRENT returns the
        // message built from the formatted sign time; the same change with MANUAL_PREVIOUS passes.
        if (isFirst && PointTagEnum.AUTO_CURRENT.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_PREVIOUS.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为前一个班次下班卡。",
                    "CardMatchHelper_6", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        if (isFirst && PointTagEnum.MANUAL_CURRENT.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_PREVIOUS.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为前一个班次下班卡。",
                    "CardMatchHelper_6", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        if (isFirst && PointTagEnum.AUTO_NEXT.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_CURRENT.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为当天班次下班卡。",
                    "CardMatchHelper_7", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        if (isFirst && PointTagEnum.MANUAL_NEXT.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_CURRENT.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为当天班次下班卡。",
                    "CardMatchHelper_7", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        if (!isFirst && PointTagEnum.AUTO_CURRENT.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_NEXT.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为后一个班次上班卡。",
                    "CardMatchHelper_8", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        if (!isFirst && PointTagEnum.MANUAL_CURRENT.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_NEXT.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为后一个班次上班卡。",
                    "CardMatchHelper_8", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        if (!isFirst && PointTagEnum.AUTO_PREVIOUS.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_CURRENT.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为当天班次上班卡。",
                    "CardMatchHelper_9", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        if (!isFirst && PointTagEnum.MANUAL_PREVIOUS.getCode().equals(oldPointTag) && !PointTagEnum.MANUAL_CURRENT.getCode().equals(pointTag)) {
            String msg = ResManager.loadKDString("只可改为当天班次上班卡。",
                    "CardMatchHelper_9", "wtc-wtpm-business", new Object[0]);
            return dateString + msg;
        }
        // Old tags not covered above, including null, accept any new tag.
        return null;
    }

    /**
     * 获取在指定时间段内打卡记录
     *
     * @param startDateTimeUtc 开始时间
     * @param endDateTimeUtc   结束时间
     * @param legalSignCards   打卡记录
     * @return 在指定范围的打卡记录
     */
    public static List<SignCard> getSignCardsInRange(LocalDateTime startDateTimeUtc, LocalDateTime endDateTimeUtc, List<SignCard> legalSignCards) {
        // Keeps cards whose UTC point lies in the range with both ends inclusive, in the input's
        // order.
        return legalSignCards.stream().filter(sign -> (startDateTimeUtc.isBefore(sign.getSignPointUtc()) && endDateTimeUtc.isAfter(sign.getSignPointUtc()))
                || (startDateTimeUtc.equals(sign.getSignPointUtc())) || (endDateTimeUtc.equals(sign.getSignPointUtc()))).collect(Collectors.toList());
    }

    /**
     * 取整段休息考勤的开始打卡有效点，取值为前一天的最后一次实际打卡，否则取前一个班次的最后一次班次结束对应的时点
     *
     * @param preShift  前一天班次
     * @param matchVo   当天取卡匹配数据vo
     * @param preDate   前一天的考勤日期
     * @param startDateTime
     * @return
     */
    public static LocalDateTime getOffStart(MatchTaskVo taskVo, Shift preShift, MatchVo matchVo, LocalDate preDate, LocalDateTime startDateTime) {
        // Computes where a rest range may start: the later of startDateTime and the previous day's
        // boundary. The boundary is one second after the previous day's recorded work end, or
        // without one, one second before the end of the previous shift's last detail on the UTC
        // basis. A null or empty previous shift returns startDateTime unchanged.
        LocalDateTime lastDateTime = null;
        if (!HRObjectUtils.isEmpty(preShift)) {
            LocalDateTime preActualSignLast = null;

            Map<LocalDate, LocalDateTime> workEndMap = taskVo.getWorkEndMap().get(matchVo.getAttPersonId());
            if (null != workEndMap) {
                preActualSignLast = workEndMap.get(preDate);
            }

            // The recorded work end is pushed one second later so the previous day's final punch
            // is not picked again.
            if (null != preActualSignLast) {
                lastDateTime = preActualSignLast.plusSeconds(1);
            } else {
                // The fallback uses the current day's hour difference for the previous day's
                // shift. Example: last detail ending 18:00 with timeDiff 8 gives 10:00, minus one
                // second 09:59:59.
                if (null != preShift.getShiftDetailList() && preShift.getShiftDetailList().size() > 0) {
                    ShiftDetail detail = preShift.getShiftDetailList().get(preShift.getShiftDetailList().size() - 1);
                    lastDateTime = getAbsoluteDateTime(preDate, detail.getRefEndDay(), detail.getShiftEndDate());
                    LocalDateTime lastUtc = lastDateTime.minusHours(matchVo.getTimeDiff());
                    lastDateTime = lastUtc.minusSeconds(1);
                }
            }

            // Example: startDateTime 00:00 and a boundary of 18:30:01 on the previous day gives
            // 00:00, since the larger value wins.
            if (null != lastDateTime) {
                //取初始值和参考日的最大值
                startDateTime = startDateTime.isAfter(lastDateTime) ? startDateTime : lastDateTime;
            }
        }
        return startDateTime;
    }


    /**
     * 取整段休息考勤的结束打卡有效点，取值为后一天的第一次实际打卡，否则取后一个班次的第一次班次开始对应的时点
     *
     * @param nextShift 后一天班次
     * @param matchVo   当天取卡匹配数据vo
     * @param nextDate  后一天的考勤日期
     * @param endDateTime
     * @return
     */
    public static LocalDateTime getOffEnd(MatchTaskVo taskVo, Shift nextShift, MatchVo matchVo, LocalDate nextDate, LocalDateTime endDateTime) {
        // Computes where a rest range may end: the earlier of endDateTime and the next day's
        // boundary, taken as the next day's recorded work start plus one second, or without one,
        // the first detail's start on the UTC basis minus one second.
        LocalDateTime firstDateTime = null;
        if (!HRObjectUtils.isEmpty(nextShift)) {
            LocalDateTime nextActualSignFirst = null;
            Map<LocalDate, LocalDateTime> workStartMap = taskVo.getWorkStartMap().get(matchVo.getAttPersonId());
            if (null != workStartMap) {
                nextActualSignFirst = workStartMap.get(nextDate);
            }

            // The recorded work start is moved one second later here, unlike the fallback which is
            // moved one second earlier.
            if (null != nextActualSignFirst) {
                firstDateTime = nextActualSignFirst.plusSeconds(1);
            } else {
                // Example: first detail starting 09:00 with timeDiff 8 gives 01:00, minus one
                // second 00:59:59; an endDateTime of 02:00 is then cut to 00:59:59.
                if (null != nextShift.getShiftDetailList() && nextShift.getShiftDetailList().size() > 0) {
                    ShiftDetail detail = nextShift.getShiftDetailList().get(0);
                    firstDateTime = getAbsoluteDateTime(nextDate, detail.getRefStartDay(), detail.getShiftStartDate());
                    LocalDateTime firstUtc = firstDateTime.minusHours(matchVo.getTimeDiff());
                    firstDateTime = firstUtc.minusSeconds(1);
                }
            }
            if (null != firstDateTime) {
                //取初始值和参考日的最小值
                endDateTime = endDateTime.isBefore(firstDateTime) ? endDateTime : firstDateTime;
            }
        }
        return endDateTime;
    }


    /**
     * 获取考勤人员所有的打卡记录
     *
     * @param personIds
     * @param start
     * @param end
     * @return
     */
    public static List<SignCard> getSignCardsByAttPersons(Set<Long> personIds, LocalDateTime start, LocalDateTime end) {

        // Loads punch records of the given persons between two times and maps them to SignCard
        // objects in the order the query returns them.
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("wtpd_signcard");
        Date startDate = Date.from(start.atZone(ZoneId.systemDefault()).toInstant());
        Date endDate = Date.from(end.atZone(ZoneId.systemDefault()).toInstant());

        // Both bounds are inclusive and apply to the local sign point, not the UTC point.
        QFilter[] qFilters = new QFilter[]{
                new QFilter("signpoint", ">=", startDate),
                new QFilter("signpoint", "<=", endDate),
                new QFilter("attperson", "in", personIds),
        };
        String selects = "id,signpoint,signpointutc, timezone.timedif, timezone.id,"
                + "source.id, device.id, accesstag, pointTag, attperson.id,applyreason.id,status,presetbiz1,presetbiz2";
        DynamicObject[] dynamicObjects = hrBaseServiceHelper.query(selects, qFilters);
        // Rows whose status reads as false are dropped after the query.
        List<DynamicObject> signCardList = Arrays.stream(dynamicObjects)
                .filter(dy -> dy.getBoolean("status")).collect(Collectors.toList());
        List<SignCard> result = new ArrayList<>(signCardList.size());

        for (DynamicObject data : signCardList) {
            SignCard signCard = new SignCard();
            signCard.setId(data.getLong("id"));
            signCard.setAttPersonId(data.getLong("attperson.id"));
            signCard.setTimeZoneId(data.getLong("timezone.id"));
            signCard.setTimeDiff(data.getInt("timezone.timedif"));

            // Both stored dates are turned into LocalDateTime through the server's default zone,
            // so the UTC point keeps the value as stored.
            LocalDateTime signPoint = data.getDate("signpoint").toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            signCard.setSignPoint(signPoint);

            LocalDateTime signPointUtc = data.getDate("signpointutc").toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            signCard.setSignPointUtc(signPointUtc);
            signCard.setSource(data.getLong("source.id"));
            signCard.setDeviceId(data.getLong("device.id"));
            signCard.setAccessTag(data.getString("accesstag"));
            signCard.setPointTag(data.getString("pointtag"));
            signCard.setApplyReasonId(data.getLong("applyreason.id"));

            signCard.setPresetBiz1(data.getString("presetbiz1"));
            signCard.setPresetBiz2(data.getString("presetbiz2"));

            result.add(signCard);
        }
        return result;
    }

    /**
     * 获取开始结束之间的日期（包含结束）
     *
     * @param taskVo
     * @param start   开始
     * @param end     结束
     * @param attFileId
     * @return 日期列表
     */
    public static List<LocalDate> getLocalDates(MatchTaskVo taskVo, Date start, Date end, long attFileId) {
        // Lists every date from start to end inclusive, one per day, after cutting both to
        // midnight; the taskVo and attFileId arguments play no part.
        List<LocalDate> result = new ArrayList<>(16);

        Date startDate = WTCDateUtils.getZeroDate(start);
        Date endDate = WTCDateUtils.getZeroDate(end);

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        // Example: start day D and end day D+2 gives D, D+1, D+2. When start is on or after end
        // the loop does not run and only the start day is returned.
        while (startCal.before(endCal)) {
            LocalDate localDate = startCal.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            result.add(localDate);
            startCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        LocalDate lastDate = startCal.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        result.add(lastDate);
        return result;
    }

    /**
     * 查找该日期时间段内的取卡配置数据
     *
     * @param startDate 考勤开始日期
     * @param endDate   考勤结束日期
     * @return 范围内的取卡配置
     */
    public static Map<Long, List<DynamicObject>> getAllTakeRuleConfigs(Date startDate, Date endDate) {
        // Loads take-card configs whose dates match the range through
        // AttFileQueryHelper.getDateQFilter, restricted to status "C", current-version flag "0"
        // and the listed data statuses, grouped by boid so each list holds one config's versions.
        HRBaseServiceHelper takeCardConfigHelper = new HRBaseServiceHelper("wtbd_takecardconfig");
        QFilter statusFilter = new QFilter("status", "=", "C");
        QFilter versionFilter = new QFilter("iscurrentversion", "=", "0");
        QFilter dateFilter = AttFileQueryHelper.getDateQFilter(startDate, endDate, true);
        QFilter dataStatusFilter = new QFilter("datastatus", "in", Arrays.asList("1", "2", "0"));
        DynamicObject[] data = takeCardConfigHelper.loadDynamicObjectArray(new QFilter[]{statusFilter, versionFilter, dateFilter, dataStatusFilter});
        return Arrays.stream(data).collect(Collectors.groupingBy(dy -> dy.getLong("boid")));
    }

    /**
     * 查找该日期时间段内的取卡规则数据
     *
     * @param startDate 考勤开始日期
     * @param endDate   考勤结束日期
     * @return 范围内的取卡规则
     */
    public static Map<Long, List<DynamicObject>> getAllTakeRules(Date startDate, Date endDate) {
        // Same filters and grouping as getAllTakeRuleConfigs, applied to take-card rules.
        HRBaseServiceHelper takeCardRuleHelper = new HRBaseServiceHelper("wtbd_takecardrule");
        QFilter statusFilter = new QFilter("status", "=", "C");
        QFilter versionFilter = new QFilter("iscurrentversion", "=", "0");
        QFilter dateFilter = AttFileQueryHelper.getDateQFilter(startDate, endDate, true);
        QFilter dataStatusFilter = new QFilter("datastatus", "in", Arrays.asList("1", "2", "0"));
        DynamicObject[] data = takeCardRuleHelper.loadDynamicObjectArray(new QFilter[]{statusFilter, versionFilter, dateFilter, dataStatusFilter});
        return Arrays.stream(data).collect(Collectors.groupingBy(dy -> dy.getLong("boid")));
    }

    /**
     * 查找该日期时间段内的班次
     *
     * @param startDate 考勤开始日期
     * @param endDate   考勤结束日期
     * @return 范围内的班次信息
     */
    public static Map<Long, List<DynamicObject>> getAllShifts(Date startDate, Date endDate) {
        // Same filters and grouping again, applied to shifts.
        HRBaseServiceHelper shiftHelper = new HRBaseServiceHelper("wtbd_shift");
        QFilter statusFilter = new QFilter("status", "=", "C");
        QFilter versionFilter = new QFilter("iscurrentversion", "=", "0");
        QFilter dateFilter = AttFileQueryHelper.getDateQFilter(startDate, endDate, true);
        QFilter dataStatusFilter = new QFilter("datastatus", "in", Arrays.asList("1", "2", "0"));
        DynamicObject[] data = shiftHelper.loadDynamicObjectArray(new QFilter[]{statusFilter, versionFilter, dateFilter, dataStatusFilter});
        return Arrays.stream(data).collect(Collectors.groupingBy(dy -> dy.getLong("boid")));
    }

    /**
     * 获取开始到结束日期内的人工标记
     *
     * @param start         开始时间
     * @param end           结束时间
     * @param attPersonIds  考勤人
     * @return 人工标记map
     */
    @Deprecated
    public static Map<Long, Map<LocalDate, Map<String, PointTagLog>>> getAllManualPointTag(Set<Long> attPersonIds, LocalDate start, LocalDate end) {
        // Loads manual tag logs for the persons with vesting dates inside the range, bounds
        // inclusive, and arranges them as person, then vesting date, then a "start" or "end" key
        // chosen from the work tag.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtpm_pointtaglog");
        QFilter startFilter = new QFilter("vestingdate", ">=", Date.from(start.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
        QFilter endFilter = new QFilter("vestingdate", "<=", Date.from(end.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
        QFilter attPersonFilter = new QFilter("attperson", "in", attPersonIds);
        DynamicObject[] data = serviceHelper.loadDynamicObjectArray(new QFilter[]{startFilter, endFilter, attPersonFilter});
        if (null == data || data.length == 0) {
            return new HashMap<>(2);
        }
        List<PointTagLog> list = new ArrayList<>(data.length);
        Arrays.stream(data).forEach(item -> {
            PointTagLog pointTagLog = new PointTagLog();
            LocalDate vestingDate = item.getDate("vestingdate").toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            pointTagLog.setVestingDate(vestingDate);
            LocalDateTime multiPoint = item.getDate("multipoint").toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            pointTagLog.setMultiPoint(multiPoint);
            LocalDateTime multiPointUtc = item.getDate("multipointutc").toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            pointTagLog.setMultiPointUtc(multiPointUtc);
            pointTagLog.setTimeZoneId(item.getLong("timezone.id"));
            pointTagLog.setWorkTag(item.getString("worktag"));
            pointTagLog.setAttPersonId(item.getLong("attperson.id"));
            pointTagLog.setSource(item.getLong("source.id"));
            pointTagLog.setDeviceId(item.getLong("device.id"));
            pointTagLog.setAccessTag(item.getString("accesstag"));
            pointTagLog.setPointTag(item.getString("pointtag"));

            list.add(pointTagLog);
        });

        final Map<Long, List<PointTagLog>> map = list.stream().collect(Collectors.groupingBy(PointTagLog::getAttPersonId));
        Map<Long, Map<LocalDate, Map<String, PointTagLog>>> result = new HashMap<>(map.size());
        for (Map.Entry<Long, List<PointTagLog>> entry : map.entrySet()) {
            Long attPersonId = entry.getKey();
            List<PointTagLog> pointTagLogs = entry.getValue();
            Map<LocalDate, Map<String, PointTagLog>> localDateMap = new HashMap<>(pointTagLogs.size());
            for (PointTagLog pointTagLog : pointTagLogs) {
                //true是上班,false是下班
                boolean workStart = HRStringUtils.endsWithIgnoreCase("0", pointTagLog.getWorkTag());
                Map<String, PointTagLog> pointTagLogMap = localDateMap.get(pointTagLog.getVestingDate());
                if (CollectionUtils.isEmpty(pointTagLogMap)) {
                    pointTagLogMap = new HashMap<>(2);
                }
                // A later log with the same person, date and key replaces the earlier one, so each
                // day holds at most one start and one end log.
                pointTagLogMap.put(workStart ? "start" : "end", pointTagLog);
                localDateMap.put(pointTagLog.getVestingDate(), pointTagLogMap);
            }
            result.put(attPersonId, localDateMap);
        }

        return result;
    }

    /**
     * 获取开始到结束日期内与打卡记录对应的人工标记
     *
     * @param taskVo
     * @param start  开始
     * @param end    结束
     * @return
     */
    public static Map<Long, Map<LocalDate, Map<String, PointTagLog>>> getAllManualPointTag(MatchTaskVo taskVo, LocalDate start, LocalDate end) {
        // Like the deprecated overload, but a log is kept only when some card in the task's
        // sign-card map for the same person has the same UTC point and the same source, so the
        // sign-card map must be loaded first.
        Set<Long> attPersonIds = taskVo.getAttPersonIds();
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtpm_pointtaglog");
        QFilter startFilter = new QFilter("vestingdate", ">=", WTCDateUtils.toDate(start));
        QFilter endFilter = new QFilter("vestingdate", "<=", WTCDateUtils.toDate(end));
        QFilter attPersonFilter = new QFilter("attperson", "in", attPersonIds);
        DynamicObject[] logDys = serviceHelper.loadDynamicObjectArray(new QFilter[]{startFilter, endFilter, attPersonFilter});
        if (null == logDys || logDys.length == 0) {
            return new HashMap<>(2);
        }
        List<PointTagLog> list = new ArrayList<>(logDys.length);
        for (DynamicObject log : logDys) {
            long attPersonId = log.getLong("attperson.id");
            // Persons with no loaded cards lose all their logs, as do logs without a UTC point.
            List<SignCard> signCards = taskVo.getSignCardMap().get(attPersonId);
            if (HRCollUtil.isEmpty(signCards)) {
                continue;
            }
            LocalDateTime multiPointUtc = WTCDateUtils.toLocalDateTime(log.getDate("multipointutc"));
            if (null == multiPointUtc) {
                continue;
            }
            long sourceId = log.getLong("source.id");
            boolean effectiveLog = false;
            for (SignCard signCard : signCards) {
                // Example: a log at 08:00:00 from source 5 matches a card at 08:00:00 from source
                // 5 but not one from source 6.
                if (signCard.getSignPointUtc().isEqual(multiPointUtc) && sourceId == signCard.getSource()) {
                    effectiveLog = true;
                    break;
                }
            }
            if (!effectiveLog) {
                continue;
            }
            PointTagLog pointTagLog = new PointTagLog();
            LocalDate vestingDate = log.getDate("vestingdate").toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            pointTagLog.setVestingDate(vestingDate);
            LocalDateTime multiPoint = log.getDate("multipoint").toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            pointTagLog.setMultiPoint(multiPoint);
            pointTagLog.setMultiPointUtc(multiPointUtc);
            pointTagLog.setTimeZoneId(log.getLong("timezone.id"));
            pointTagLog.setWorkTag(log.getString("worktag"));
            pointTagLog.setAttPersonId(attPersonId);
            pointTagLog.setSource(sourceId);
            pointTagLog.setDeviceId(log.getLong("device.id"));
            pointTagLog.setAccessTag(log.getString("accesstag"));
            pointTagLog.setPointTag(log.getString("pointtag"));

            list.add(pointTagLog);
        }

        final Map<Long, List<PointTagLog>> map = list.stream().collect(Collectors.groupingBy(PointTagLog::getAttPersonId));
        Map<Long, Map<LocalDate, Map<String, PointTagLog>>> result = new HashMap<>(map.size());
        for (Map.Entry<Long, List<PointTagLog>> entry : map.entrySet()) {
            Long attPersonId = entry.getKey();
            List<PointTagLog> pointTagLogs = entry.getValue();
            Map<LocalDate, Map<String, PointTagLog>> localDateMap = new HashMap<>(pointTagLogs.size());
            for (PointTagLog pointTagLog : pointTagLogs) {
                //true是上班,false是下班
                boolean workStart = HRStringUtils.endsWithIgnoreCase("0", pointTagLog.getWorkTag());
                Map<String, PointTagLog> pointTagLogMap = localDateMap.get(pointTagLog.getVestingDate());
                if (CollectionUtils.isEmpty(pointTagLogMap)) {
                    pointTagLogMap = new HashMap<>(2);
                }
                // As in the older overload, a later log for the same day and key replaces the
                // earlier one.
                pointTagLogMap.put(workStart ? "start" : "end", pointTagLog);
                localDateMap.put(pointTagLog.getVestingDate(), pointTagLogMap);
            }
            result.put(attPersonId, localDateMap);
        }

        return result;
    }


    /**
     * 获取开始前两天到结束后两天的打卡记录
     *
     * @param personIds 考勤人
     * @param start 开始
     * @param end   结束
     * @return 打卡记录
     */
    public static List<SignCard> getAllSignCardsByAttPersons(Set<Long> personIds, LocalDate start, LocalDate end) {
        // Widens the window to two days before the start midnight and two days after the end
        // midnight, so night shifts and neighbouring-day boundaries can see their punches; an
        // empty result becomes a new empty list, never null.
        LocalDateTime actualStart = start.atStartOfDay().minusDays(2);
        LocalDateTime actualEnd = end.atStartOfDay().plusDays(2);
        List<SignCard> signCards = getSignCardsByAttPersons(personIds, actualStart, actualEnd);
        if (CollectionUtils.isEmpty(signCards)) {
            return new ArrayList<>(1);
        }
        return signCards;
    }

    /**
     * 获取每天班次的第一条有效打卡记录  isWorkStart=true,localDate是取实际班次的开始天
     * 获取每天班次的最后一条有效打卡记录  isWorkStart=false
     *
     * @param isWorkStart
     * @param localDate    考勤日期
     * @param attPersonIds 考勤人
     * @return 人员当日首次或末次有效点
     */
    @Deprecated
    public static Map<Long, Map<LocalDate, LocalDateTime>> getWorkEffectivePoints(boolean isWorkStart, LocalDate localDate, Set<Long> attPersonIds) {

        // Reads stored once and multi cards for the day and its neighbour and returns each
        // person's first or last effective UTC point keyed by shift date; the window is the
        // previous day to the day for a start, the day to the next day for an end.
        Map<Long, Map<LocalDate, LocalDateTime>> result = new HashMap<>(attPersonIds.size());

        HRBaseServiceHelper multiServiceHelper = new HRBaseServiceHelper("wtpm_multicard");
        HRBaseServiceHelper onceServiceHelper = new HRBaseServiceHelper("wtpm_oncecard");

        Date date = WTCDateUtils.toDate(localDate);
        Date nextDate;
        QFilter dateFilter;
        if (!isWorkStart) {
            nextDate = WTCDateUtils.toDate(localDate.plusDays(1));
            dateFilter = new QFilter("shiftdate", ">=", date).and(new QFilter("shiftdate", "<=", nextDate));
        } else {
            Date preDate = WTCDateUtils.toDate(localDate.minusDays(1));
            dateFilter = new QFilter("shiftdate", ">=", preDate).and(new QFilter("shiftdate", "<=", date));
        }
        QFilter attPersonFilter = new QFilter("attperson", "in", attPersonIds);
        QFilter onceFilter = new QFilter("oncepointutc", "is not null", null);
        DynamicObject[] onceData = onceServiceHelper.query("attperson.id,oncepointutc,shiftdate", new QFilter[]{dateFilter, attPersonFilter, onceFilter});
        if (null != onceData && onceData.length > 0) {
            for (DynamicObject once : onceData) {

                Long attPersonId = once.getLong("attperson.id");
                Date oncePointUtc = once.getDate("oncepointutc");
                Date shiftDate = once.getDate("shiftdate");
                if (null != oncePointUtc) {
                    LocalDateTime localDateTime = oncePointUtc.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();

                    Map<LocalDate, LocalDateTime> map = new HashMap<>(2);
                    map.put(WTCDateUtils.toLocalDate(shiftDate), localDateTime);
                    // Each row replaces the person's whole inner map, so the result keeps only one
                    // date per person: the row processed last, with multi-card rows after
                    // once-card rows.
                    result.put(attPersonId, map);
                }
            }
        }

        QFilter pointFilter = new QFilter("entryentity.multipointutc", "is not null", null);
        DynamicObject[] multiData = multiServiceHelper.query("attperson.id,entryentity.multipointutc,shiftdate", new QFilter[]{dateFilter, attPersonFilter, pointFilter});
        if (null != multiData && multiData.length > 0) {

            for (DynamicObject multi : multiData) {
                Long attPersonId = multi.getLong("attperson.id");
                Date shiftDate = multi.getDate("shiftdate");

                DynamicObjectCollection entity = multi.getDynamicObjectCollection("entryentity");
                List<DynamicObject> effectiveList = entity.stream()
                        .filter(item -> !HRObjectUtils.isEmpty(item.get("multipointutc"))).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(effectiveList)) {
                    continue;
                }

                LocalDateTime localDateTime;
                if (!isWorkStart) {
                    // For an end the last non-empty entry point is taken, for a start the first,
                    // in entry order.
                    localDateTime = WTCDateUtils.toLocalDateTime(effectiveList.get(effectiveList.size() - 1).getDate("multipointutc"));
                } else {
                    localDateTime = WTCDateUtils.toLocalDateTime(effectiveList.get(0).getDate("multipointutc"));
                }
                Map<LocalDate, LocalDateTime> map = new HashMap<>(2);
                map.put(WTCDateUtils.toLocalDate(shiftDate), localDateTime);
                result.put(attPersonId, map);
            }
        }
        return result;
    }

    /**
     * 将已保存的单次卡、多记录卡的首末次有效点写入任务数据，并缓存多记录卡数据
     *
     * @param isWorkStart  为true时取前一天到当天，否则取当天到后一天
     * @param localDate    考勤日期
     * @param attPersonIds 考勤人
     */
    public static void getWorkEffectivePoints(boolean isWorkStart, LocalDate localDate, Set<Long> attPersonIds, MatchTaskVo taskVo) {

        // Loads stored once and multi cards around a day into the task: both the start and the end
        // maps get each card's points, and each multi-card row is cached in the task's multi map
        // for batchUpdateMultiCards.
        HRBaseServiceHelper multiServiceHelper = new HRBaseServiceHelper("wtpm_multicard");
        HRBaseServiceHelper onceServiceHelper = new HRBaseServiceHelper("wtpm_oncecard");

        Date date = WTCDateUtils.toDate(localDate);
        Date nextDate;
        QFilter dateFilter;
        // The query window covers the previous day and the day for a start, the day and the next
        // day for an end, both bounds inclusive.
        if (!isWorkStart) {
            nextDate = WTCDateUtils.toDate(localDate.plusDays(1));
            dateFilter = new QFilter("shiftdate", ">=", date).and(new QFilter("shiftdate", "<=", nextDate));
        } else {
            Date preDate = WTCDateUtils.toDate(localDate.minusDays(1));
            dateFilter = new QFilter("shiftdate", ">=", preDate).and(new QFilter("shiftdate", "<=", date));
        }

        QFilter attPersonFilter = new QFilter("attperson", "in", attPersonIds);
        QFilter onceFilter = new QFilter("oncepointutc", "is not null", null);
        DynamicObject[] onceData = onceServiceHelper.query("attperson.id,oncepointutc,shiftdate", new QFilter[]{dateFilter, attPersonFilter, onceFilter});
        if (null != onceData && onceData.length > 0) {
            for (DynamicObject once : onceData) {

                Long attPersonId = once.getLong("attperson.id");
                Date oncePointUtc = once.getDate("oncepointutc");
                Date shiftDate = once.getDate("shiftdate");
                LocalDate shiftLocal = WTCDateUtils.toLocalDate(shiftDate);
                // A once card has one point, so it is written as both the day's work start and
                // work end.
                if (null != oncePointUtc) {
                    LocalDateTime localDateTime = oncePointUtc.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                    Map<LocalDate, LocalDateTime> workEndMap = taskVo.getWorkEndMap().get(attPersonId);
                    if (null == workEndMap) {
                        workEndMap = new HashMap<>(16);
                    }
                    workEndMap.put(shiftLocal, localDateTime);
                    taskVo.getWorkEndMap().put(attPersonId, workEndMap);

                    Map<LocalDate, LocalDateTime> workStartMap = taskVo.getWorkStartMap().get(attPersonId);
                    if (null == workStartMap) {
                        workStartMap = new HashMap<>(16);
                    }
                    workStartMap.put(shiftLocal, localDateTime);
                    taskVo.getWorkStartMap().put(attPersonId, workStartMap);
                }
            }
        }

        String properties = "id,attperson.id,entryentity.multipointutc,shiftdate,entryentity.pointtag," +
                "entryentity.effectivepoint,entryentity.timezone,entryentity.source,entryentity.device,entryentity.accesstag";
        DynamicObject[] multiData = multiServiceHelper.query(properties, new QFilter[]{dateFilter, attPersonFilter});
        if (null != multiData && multiData.length > 0) {
            for (DynamicObject multi : multiData) {
                Long attPersonId = multi.getLong("attperson.id");

                Date shiftDate = multi.getDate("shiftdate");
                LocalDate shiftLocal = WTCDateUtils.toLocalDate(shiftDate);

                // Multi cards are cached before the empty-entry check, so even a card with no
                // effective point can be patched by batchUpdateMultiCards.
                Map<LocalDate, DynamicObject> dyMap = taskVo.getMultiMap().get(attPersonId);
                if (HRMapUtils.isEmpty(dyMap)) {
                    dyMap = new HashMap<>(2);
                }
                dyMap.put(WTCDateUtils.toLocalDate(shiftDate), multi);
                taskVo.getMultiMap().put(attPersonId, dyMap);

                DynamicObjectCollection entity = multi.getDynamicObjectCollection("entryentity");
                List<DynamicObject> effectiveList = entity.stream()
                        .filter(item -> !HRObjectUtils.isEmpty(item.get("multipointutc"))).collect(Collectors.toList());
                if (HRCollUtil.isEmpty(effectiveList)) {
                    continue;
                }
                Map<LocalDate, LocalDateTime> workEndMap = taskVo.getWorkEndMap().get(attPersonId);
                if (null == workEndMap) {
                    workEndMap = new HashMap<>(16);
                }
                // A multi card written after a once card on the same person and date replaces its
                // values, with the last non-empty entry as end and the first as start.
                workEndMap.put(shiftLocal, WTCDateUtils.toLocalDateTime(effectiveList.get(effectiveList.size() - 1).getDate("multipointutc")));
                taskVo.getWorkEndMap().put(attPersonId, workEndMap);

                Map<LocalDate, LocalDateTime> workStartMap = taskVo.getWorkStartMap().get(attPersonId);
                if (null == workStartMap) {
                    workStartMap = new HashMap<>(16);
                }
                workStartMap.put(WTCDateUtils.toLocalDate(shiftDate), WTCDateUtils.toLocalDateTime(effectiveList.get(0).getDate("multipointutc")));
                taskVo.getWorkStartMap().put(attPersonId, workStartMap);
            }
        }

    }

    /**
     * 保存匹配结果：多记录卡、检查卡、单次卡、缺卡
     *
     * @param taskVo 匹配任务数据vo
     */
    public static void batchSaveEffectiveCards(MatchTaskVo taskVo) {
        // Persists all in-memory results in a fixed order: multi cards, check cards, once cards,
        // lack cards, then the neighbouring-day patches. Each save first deletes that entity's
        // rows in the task range, keeping retained frozen dates.
        batchSaveMultiCards(taskVo);
        batchSaveCheckCards(taskVo);
        // In manual point-tag mode once cards are neither deleted nor saved, so stored once cards
        // stay as they are, while lack cards are still rebuilt from the in-memory once-card set.
        if (!taskVo.isManualPointTag()) {
            batchSaveOnceCards(taskVo);
        }
        batchSaveLackCards(taskVo);
        //更新前一天多记录卡的末次卡点和后一天的首次卡点
        batchUpdateMultiCards(taskVo);

    }

    /**
     * Rebuilds lack cards: one row per multi-card entry without an effective point and one per
     * once card without a point, after deleting the range's old lack rows.
     */
    private static void batchSaveLackCards(MatchTaskVo taskVo) {
        HRBaseServiceHelper lackCardHelper = new HRBaseServiceHelper("wtpm_lackcard");
        removeCurrentEffectiveCards(lackCardHelper, taskVo);

        Set<MultiCard> multiCards = taskVo.getMultiCardSet();
        DynamicObjectCollection collection = new DynamicObjectCollection();
        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType("wtpm_lackcard");

        // A multi card is skipped only when the day is both a rest day and non-plan, while a once
        // card below is skipped when either flag is set.
        for (MultiCard multiCard : multiCards) {
            //休息且非计划的不记缺卡
            if (multiCard.isOffShift() && multiCard.isNotPlan()) {
                continue;
            }

            // When extension entries exist for the file and date, lack rows follow those entries
            // instead of the computed ones, matching batchSaveMultiCards.
            Map<Long, Map<LocalDate, MultiCardExt>> multiExtMap = (Map<Long, Map<LocalDate, MultiCardExt>>) taskVo.getExtMap().get("multiCardExtMap");
            if (!HRMapUtils.isEmpty(multiExtMap) && null != multiExtMap.get(multiCard.getAttFileBoId())
                    && null != multiExtMap.get(multiCard.getAttFileBoId()).get(multiCard.getShiftDate())) {

                List<MultiCardEntryExt> entryExtList = multiExtMap.get(multiCard.getAttFileBoId()).get(multiCard.getShiftDate()).getEntryList();
                for (MultiCardEntryExt entryExt : entryExtList) {
                    if (null != entryExt.getEffectivePoint()) {
                        continue;
                    }

                    DynamicObject lackResult = new DynamicObject(mainEntityType);
                    lackResult.set("attperson", multiCard.getAttPersonId());
                    lackResult.set("org", multiCard.getOrgId());
                    lackResult.set("attmode", AttModeEnum.MANY_CARD.getCode());
                    lackResult.set("attcard", multiCard.getAttCard());
                    lackResult.set("shiftdate", WTCDateUtils.toDate(multiCard.getShiftDate()));
                    lackResult.set("shift", multiCard.getShiftId());
                    lackResult.set("week", multiCard.getWeek());
                    lackResult.set("datetype", multiCard.getDateTypeId());
                    lackResult.set("attfile", multiCard.getAttFileId());
                    lackResult.set("attfilebo", multiCard.getAttFileBoId());
                    lackResult.set("lackpoint", null != entryExt.getMustPoint() ? WTCDateUtils.toDate(entryExt.getMustPoint()) : null);
                    lackResult.set("lackpointutc", null != entryExt.getMustPointUtc() ? WTCDateUtils.toDate(entryExt.getMustPointUtc()) : null);
                    lackResult.set("timezone", multiCard.getAttFileTimeZoneId());
                    lackResult.set("pointdesc", entryExt.getPointDescId());

                    collection.add(lackResult);
                }
            } else {
                // Example: an entry list of four must points with only the first and last punched
                // gives two lack rows, each with the entry's must point and its UTC value.
                for (MultiCardEntry entry : multiCard.getEntryList()) {
                    if (null != entry.getEffectivePoint()) {
                        continue;
                    }

                    DynamicObject lackResult = new DynamicObject(mainEntityType);
                    lackResult.set("attperson", multiCard.getAttPersonId());
                    lackResult.set("org", multiCard.getOrgId());
                    lackResult.set("attmode", AttModeEnum.MANY_CARD.getCode());
                    lackResult.set("attcard", multiCard.getAttCard());
                    lackResult.set("shiftdate", WTCDateUtils.toDate(multiCard.getShiftDate()));
                    lackResult.set("shift", multiCard.getShiftId());
                    lackResult.set("week", multiCard.getWeek());
                    lackResult.set("datetype", multiCard.getDateTypeId());
                    lackResult.set("attfile", multiCard.getAttFileId());
                    lackResult.set("attfilebo", multiCard.getAttFileBoId());
                    lackResult.set("lackpoint", null != entry.getMustPoint() ? WTCDateUtils.toDate(entry.getMustPoint()) : null);
                    lackResult.set("lackpointutc", null != entry.getMustPointUtc() ? WTCDateUtils.toDate(entry.getMustPointUtc()) : null);
                    lackResult.set("timezone", multiCard.getAttFileTimeZoneId());
                    lackResult.set("pointdesc", entry.getPointDescId());

                    collection.add(lackResult);
                }
            }

        }

        Set<OnceCard> onceCards = taskVo.getOnceCardSet();
        for (OnceCard onceCard : onceCards) {
            //休息或非计划的单次卡不记缺卡
            if (onceCard.isOffShift() || onceCard.isNotPlan()) {
                continue;
            }

            // Lack rows for once cards carry no lack point, only the day, shift and file.
            if (null == onceCard.getOncePoint()) {
                DynamicObject lackResult = new DynamicObject(mainEntityType);
                lackResult.set("attperson", onceCard.getAttPersonId());
                lackResult.set("org", onceCard.getOrgId());
                lackResult.set("attmode", AttModeEnum.ONES_CARD.getCode());
                lackResult.set("attcard", onceCard.getAttCard());
                lackResult.set("shiftdate", Date.from(onceCard.getShiftDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                lackResult.set("shift", onceCard.getShiftId());
                lackResult.set("week", onceCard.getWeek());
                lackResult.set("datetype", onceCard.getDateTypeId());
                lackResult.set("attfile", onceCard.getAttFileId());
                lackResult.set("attfilebo", onceCard.getAttFileBoId());
                lackResult.set("timezone", onceCard.getAttFileTimeZoneId());

                collection.add(lackResult);
            }
        }
        lackCardHelper.save(collection);
    }

    /**
     * Deletes stored check cards in the task range, keeping retained frozen dates, then saves each
     * check card with its entries numbered from 0; the delete runs even when no check card was
     * produced.
     */
    private static void batchSaveCheckCards(MatchTaskVo taskVo) {
        Set<CheckCard> checkCards = taskVo.getCheckCardSet();
        HRBaseServiceHelper checkCardHelper = new HRBaseServiceHelper("wtpm_checkcard");
        removeCurrentEffectiveCards(checkCardHelper, taskVo);
        if (null != checkCards && checkCards.size() > 0) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType("wtpm_checkcard");
            for (CheckCard checkCard : checkCards) {
                DynamicObject checkResult = new DynamicObject(mainEntityType);
                checkResult.set("attperson", checkCard.getAttPersonId());
                checkResult.set("org", checkCard.getOrgId());
                checkResult.set("attcard", checkCard.getAttCard());
                checkResult.set("shiftdate", Date.from(checkCard.getShiftDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                checkResult.set("shift", checkCard.getShiftId());
                checkResult.set("attfile", checkCard.getAttFileId());
                checkResult.set("attfilebo", checkCard.getAttFileBoId());
                checkResult.set("week", checkCard.getWeek());
                checkResult.set("datetype", checkCard.getDateTypeId());

                DynamicObjectCollection checkEntryCollection = new DynamicObjectCollection();
                DynamicObjectType checkEntity = checkResult.getDynamicObjectCollection("entryentity").getDynamicObjectType();
                int seq = 0;
                for (CheckCardEntry check : checkCard.getEntryList()) {
                    DynamicObject row = new DynamicObject(checkEntity);
                    row.set("seq", seq++);
                    row.set("checkpointutc", null != check.getCheckPointUtc() ? Date.from(check.getCheckPointUtc().atZone(ZoneId.systemDefault()).toInstant()) : null);
                    row.set("checkpoint", null != check.getCheckPoint() ? Date.from(check.getCheckPoint().atZone(ZoneId.systemDefault()).toInstant()) : null);
                    row.set("timezone", check.getTimeZoneId());
                    row.set("source", check.getSource());
                    row.set("device", check.getDeviceId());
                    row.set("pointdesc", check.getPointDesc());
                    row.set("accesstag", check.getAccessTag());
                    row.set("pointtag", check.getPointTag());
                    row.set("matchdate", Date.from(checkCard.getShiftDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                    row.set("attpersonid", checkCard.getAttPersonId());

                    row.set("presetbiz1", check.getPresetBiz1());
                    row.set("presetbiz2", check.getPresetBiz2());

                    checkEntryCollection.add(row);
                }
                checkResult.set("entryentity", checkEntryCollection);
                collection.add(checkResult);
            }
            checkCardHelper.save(collection);
        }
    }

    /**
     * Deletes stored once cards in the task range, keeping retained frozen dates, then saves the
     * once-card set; point fields are converted through the server's default zone and stay null
     * when no punch was chosen.
     */
    private static void batchSaveOnceCards(MatchTaskVo taskVo) {
        HRBaseServiceHelper onceCardHelper = new HRBaseServiceHelper("wtpm_oncecard");
        removeCurrentEffectiveCards(onceCardHelper, taskVo);
        Set<OnceCard> onceCards = taskVo.getOnceCardSet();
        if (null != onceCards && onceCards.size() > 0) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType("wtpm_oncecard");

            for (OnceCard onceCard : onceCards) {
                DynamicObject onceResult = new DynamicObject(mainEntityType);
                onceResult.set("attperson", onceCard.getAttPersonId());
                onceResult.set("org", onceCard.getOrgId());
                onceResult.set("attcard", onceCard.getAttCard());
                onceResult.set("shiftdate", Date.from(onceCard.getShiftDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                onceResult.set("shift", onceCard.getShiftId());
                onceResult.set("attfile", onceCard.getAttFileId());
                onceResult.set("attfilebo", onceCard.getAttFileBoId());
                onceResult.set("week", onceCard.getWeek());
                onceResult.set("datetype", onceCard.getDateTypeId());
                onceResult.set("oncerange", onceCard.getOnceRange());

                onceResult.set("timezone", onceCard.getTimeZoneId());
                onceResult.set("source", onceCard.getSourceId());
                onceResult.set("device", onceCard.getDeviceId());
                onceResult.set("oncepointutc", null != onceCard.getOncePointUtc() ? Date.from(onceCard.getOncePointUtc().atZone(ZoneId.systemDefault()).toInstant()) : null);
                onceResult.set("oncepoint", null != onceCard.getOncePoint() ? Date.from(onceCard.getOncePoint().atZone(ZoneId.systemDefault()).toInstant()) : null);
                onceResult.set("accesstag", onceCard.getAccessTag());
                onceResult.set("pointtag", onceCard.getPointTag());
                onceResult.set("applyreason", onceCard.getApplyReasonId());
                onceResult.set("presetbiz1", onceCard.getPresetBiz1());
                onceResult.set("presetbiz2", onceCard.getPresetBiz2());

                collection.add(onceResult);
            }
            onceCardHelper.save(collection);
        }
    }

    /**
     * 获取所有已生效的请假单，并按班次解析
     *
     * @param taskVo 匹配任务数据vo
     */
    public static void getAllVaApplyBills(MatchTaskVo taskVo) {
        // Loads validated leave bills for the task's files and dates through a remote service,
        // splits them by shift and stores them per file bo id in the task's leave-bill map; an
        // empty answer leaves the map untouched.
        AttFilesVaBillReq vaParam = new AttFilesVaBillReq();
        vaParam.setAttFileBoIds(new ArrayList<>(taskVo.getAttFileBoIds()));
        vaParam.setStartDate(taskVo.getStartDate());
        vaParam.setEndDate(taskVo.getEndDate());
        vaParam.setBillStateEnum(AttFilesVaBillReq.BILL_STATE.VALIDATED);
        Map<Long, List<VaBillVo>> vaBillMap = (Map<Long, List<VaBillVo>>) WTCServiceHelper.invokeWtcWtabmBizService("IVaApplyBillService", "getVaBillInfoByAttFileBoids", new Object[]{vaParam});
        if (HRMapUtils.isEmpty(vaBillMap)) {
            return;
        }
        VaBillService vaBillService = VaBillService.getInstance();
        for (Map.Entry<Long, List<VaBillVo>> entry : vaBillMap.entrySet()) {
            VaBillParseParam param = new VaBillParseParam();
            param.setAttFileBoid(entry.getKey());
            param.setStartDate(taskVo.getStartDate());
            param.setEndDate(taskVo.getEndDate());
            // The parse uses the duty shifts already on the task, so they must be loaded before
            // this call.
            param.setDutyShiftResponse(taskVo.getDutyShift());
            param.setVaBillVos(entry.getValue());
            List<VaBillWithTimeVo> list = vaBillService.parseVaBillByShifts(param);
            taskVo.getVaBillMap().put(entry.getKey(), list);
        }
    }

    /**
     * 批量保存打卡记录
     *
     * @param signCards 打卡记录
     */
    public static void batchSaveSignCards(List<SignCard> signCards) {
        // Saves new punch records; a null or empty list writes nothing. Each row gets status "1",
        // and both the local and UTC points are converted through the server's default zone, so
        // neither may be null.
        HRBaseServiceHelper signCardHelper = new HRBaseServiceHelper("wtpd_signcard");
        if (null != signCards && signCards.size() > 0) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType("wtpd_signcard");

            for (SignCard signCard : signCards) {
                DynamicObject data = new DynamicObject(mainEntityType);
                data.set("attperson", signCard.getAttPersonId());
                data.set("attfilebo", signCard.getAttFileBoId());
                data.set("attfile", signCard.getAttFileId());
                data.set("org", signCard.getOrgId());
                data.set("attcard", signCard.getAttCard());
                data.set("signpoint", Date.from(signCard.getSignPoint().atZone(ZoneId.systemDefault()).toInstant()));

                data.set("source", signCard.getSource());
                data.set("status", "1");
                data.set("accesstag", signCard.getAccessTag());
                data.set("timezone", signCard.getTimeZoneId());
                data.set("signpointutc", Date.from(signCard.getSignPointUtc().atZone(ZoneId.systemDefault()).toInstant()));

                collection.add(data);
            }
            signCardHelper.save(collection);
        }
    }

    /**
     * 获取任务重跑的考勤档案
     *
     * @param taskId      任务id
     * @param attFileBoIds 考勤档案boIds
     * @return 任务重跑的考勤档案
     */
    public static Set<Long> getReRunFileBoIds(Object taskId, Set<Long> attFileBoIds) {
        // Returns the file bo ids that may be rerun: when no ids are given, all file bo ids
        // recorded in the task's details are used, and the result keeps only those the
        // permission-checked file query returns for the listed usable statuses.
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtpm_matchtaskdetail");
        Set<Long> fileBoIdSet = attFileBoIds;
        if (CollectionUtils.isEmpty(attFileBoIds)) {
            DynamicObject[] taskDetailDys = helper.queryOriginalArray("attFileBoId", new QFilter[]{new QFilter("taskid", "=", taskId)});
            fileBoIdSet = Arrays.stream(taskDetailDys).map(taskDetailDy -> taskDetailDy.getLong("attFileBoId")).collect(Collectors.toSet());
        }
        // Permission is checked on the attfile field of the match task detail form in the wtpm
        // app.
        AttFileF7QueryParam queryParam = new AttFileF7QueryParam();
        queryParam.setSetBoIds(fileBoIdSet);
        queryParam.setProperties("boid");
        queryParam.setPermField("attfile");
        queryParam.setFormId("wtpm_matchtaskdetail");
        queryParam.setAppId("wtpm");
        queryParam.setUsableStatus(Sets.newHashSet("0", "-1"));
        Page<DynamicObject> attFileDys = AttFileQueryServiceImpl.getInstance().queryAttFileF7WithPerm(queryParam, 0, 1000000);
        return attFileDys.getListRecords().stream().map(fileDy -> fileDy.getLong("boid")).collect(Collectors.toSet());
    }

    /**
     * 构建任务参数
     *
     * @param orgId        组织
     * @param startDate    开始日
     * @param endDate      结束日
     * @param version      版本
     * @param desc         描述
     * @param attFileBoIds 考勤档案boIds
     * @param otherParams  其他参数
     * @return
     */
    public static Map<String, Object> getTaskCustomParams(long orgId, Date startDate, Date endDate,
                                                          String version, String desc, Set<Long> attFileBoIds, Map<String, Object> otherParams) {
        // Builds the parameter map for a match task; the version key always gets a newly generated
        // number from the match-result code rule, while the given version only changes the
        // description.
        Map<String, Object> result = new HashMap<>(16);
        result.put("org", orgId);
        result.put("startdate", startDate);
        result.put("enddate", endDate);
        String newVersion = CodeRuleServiceHelper.getNumber("wtpm_matchresult", BusinessDataServiceHelper.newDynamicObject("wtpm_matchresult"), null);
        String newDesc = desc;
        // A non-empty version turns the description into the rerun text followed by that version,
        // replacing the given desc.
        if (!HRStringUtils.isEmpty(version)) {
            newDesc = CardMatchKDString.reRun() + version;
        }
        result.put("version", newVersion);
        result.put("desc", newDesc);
        result.put("attFileBoIds", attFileBoIds);
        // Extra parameters are added last, so they override the standard keys.
        if (!HRMapUtils.isEmpty(otherParams)) {
            result.putAll(otherParams);
        }
        return result;
    }

    /**
     * 记录考勤档案在任务范围内需保留的冻结日期区间
     *
     * @param matchVo 匹配数据vo
     * @param taskVo  匹配任务数据vo
     */
    public static void retainFrozenDate(MatchVo matchVo, MatchTaskVo taskVo) {

        // Records, once per file, the part of the file's frozen period inside the task range; a
        // file that already has a range keeps the first one.
        String dateRangeStr = taskVo.getRetainMap().get(matchVo.getAttFileBoId());
        if (HRStringUtils.isNotEmpty(dateRangeStr)) {
            return;
        }
        // Example: frozen 100 to 500 and task 300 to 900 in epoch milliseconds gives "300_500".
        // Without overlap start ends up after end, and notRemoveRetainIds then keeps nothing.
        long start = Math.max(matchVo.getFrozenStartDate().getTime(), taskVo.getStartDate().getTime());
        long end = Math.min(matchVo.getFrozenEndDate().getTime(), taskVo.getEndDate().getTime());

        StringBuilder sb = new StringBuilder();
        dateRangeStr = sb.append(start).append("_").append(end).toString();
        taskVo.getRetainMap().put(matchVo.getAttFileBoId(), dateRangeStr);
    }

    /**
     * 返回第二天第一卡点的时间
     *
     * @param matchVo 一天的匹配数据vo
     */
    public static LocalDateTime getNextShiftMustFirst(MatchVo matchVo) {
        // Returns the next day's first must-sign point on the UTC basis, or null when the next
        // shift is missing, is a rest and non-plan day, lacks details, rules or sequences, or
        // yields no must points.
        if (null == matchVo.getNextShift()
                || (matchVo.getNextShift().getOffNonPlan() && matchVo.getNextShift().isOff())) {
            return null;
        }
        if (null == matchVo.getNextShift().getShiftDetailList() || null == matchVo.getNextTakeCardRule()
                || null == matchVo.getNextTakeCardRule().getTimeSeqList()) {
            return null;
        }

        //重新构造必须打卡点
        List<MustSignInfoVo> nextMustList = CardMatchHelper.getShiftMustSignList(
                matchVo.getNextShift().getShiftDetailList(), matchVo.getNextTakeCardRule().getTimeSeqList(),
                matchVo.getLocalDate().plusDays(1));
        if (HRCollUtil.isEmpty(nextMustList)) {
            return null;
        }
        MustSignInfoVo nextInfo = nextMustList.get(0);
        // Only an EARLIEST take-card rule on the first point gives a value; any other rule returns
        // null.
        if (!TaskCardModeEnum.EARLIEST.getCode().equals(nextInfo.getsTakeCardRule())) {
            return null;
        }
        // Example: a first point at 08:00 on day D+1 with nextTimeDiff 8 returns 00:00 on day D+1.
        return nextInfo.getAbsoluteSign().minusHours(matchVo.getNextTimeDiff());
    }

}
