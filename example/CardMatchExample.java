/*
 * Runs one fixed scenario from start to end and prints each result. It stores attendance files,
 * schedules, shifts, rosters, sign cards, a leave bill, and supplementary-sign plans and quotas.
 * It then drives the task dispatcher, the static card-match helpers, the bill check service and
 * the mobile supplementary-sign service against that data. The main method is one linear script,
 * and later steps read what earlier ones built. For example, the MatchTaskVo run must hold its
 * mode, card, duty-shift, sign-card and time-zone maps before matchVo can describe a day. The
 * effective cards collected in run are written only by batchSaveEffectiveCards. The current user,
 * set through RequestContext, is switched between user 1 and user 2, so the order of those
 * switches matters.
 */
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;
import static kd.wtc.wtpm.business.cardmatch.CardMatchHelper.*;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtbs.business.web.evaluation.EvaluationServiceHelper;
import kd.wtc.wtbs.business.web.file.schedule.AttFileScheduleServiceImpl;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileScheduleQueryParam;
import kd.wtc.wtbs.common.model.bill.va.VaBillEntryEntityValidVo;
import kd.wtc.wtbs.common.model.evaluation.DutyShiftResponse;
import kd.wtc.wtbs.common.model.sign.*;
import kd.wtc.wtbs.common.model.takecard.TakeCardRule;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtpm.business.cardmatch.MatchTaskDisPatchServiceImpl;
import kd.wtc.wtpm.business.ext.model.cardmatch.*;
import kd.wtc.wtpm.business.mobile.suppleapply.MobileSupSignServiceImpl;
import kd.wtc.wtpm.business.signcard.validator.AttFileCheckService;
import kd.wtc.wtpm.common.vo.cardmatch.*;
import kd.wtc.wtpm.enums.MatchStatusEnum;
import kd.wtc.wtpm.enums.SignCardBillTypeEnum;
import kd.wtc.wtpm.vo.suppleapply.AdCheckContext;
import kd.wtc.wtpm.vo.suppleapply.AdCheckVo;

/**
 * Plays the platform's part: stores sample data in the stand-in store, sets the current user and
 * calls each job once, printing what comes back; the static helpers are
 * CardMatchHelper's. 张三 (file 101, many cards) and 李四 (file 102, one card) work 09:00-18:00
 * (UTC+8) on 2024-03-04 and 03-06 and rest on 03-05. User 1 sees the files of org 21, user 2 none.
 */
public class CardMatchExample {

    /**
     * JAN1 and FOREVER serve as the open start and end of every effective range in the sample
     * rows.
     */
    private static final Date JAN1 = date(2024, 1, 1);
    private static final Date FOREVER = date(2999, 12, 31);
    /**
     * The two sets pair up by position in the data: file boid 101 belongs to person 11, and boid
     * 102 to person 12.
     */
    private static final Set<Long> FILES = new HashSet<>(Arrays.asList(101L, 102L));
    private static final Set<Long> PERSONS = new HashSet<>(Arrays.asList(11L, 12L));
    /**
     * A single rule shared by every MatchVo that matchVo builds; its time sequence is filled in
     * main before the first matchVo call.
     */
    private static final TakeCardRule RULE = new TakeCardRule();

    public static void main(String[] args) {
        // The host keeps the services' info logs out of the example's output.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        // Must run first, because every later query and service call reads the rows stored here.
        storeSampleData();
        // User 1 is the only user with a wtbs_permorg row (org 21); user 2 has none.
        user(1L);

        // Start a task: file 101 by boid and file 102 by its admin org 32; then the same for user 2.
        MatchTaskDisPatchServiceImpl dispatch = new MatchTaskDisPatchServiceImpl();
        WTCTaskForm form = genTask(dispatch);
        long taskId = form.getTaskRequest().getTaskId();
        // The task id is read from the form's request, and the stored task row is printed through
        // picks.
        p("task: " + picks("wtpm_matchresult", "id", "version", "desc", "startdate", "enddate", "creator"));
        p("request detail: " + form.getTaskRequest().getDetail());
        // Each dispatch request prints its sub-task id and the size of its detail list, which is
        // the number of files it carries.
        form.getSubTaskDispatchRequestList().forEach(r -> p("dispatch: sub-task " + r.getSubTaskId() + ", " + r.getDetail().size() + " files"));
        user(2L);
        // Runs the same start as user 2 on a fresh form, printing its errMsg and how many task
        // rows are stored now.
        p("start as user 2: errMsg=" + genTask(dispatch).getErrMsg() + ", tasks stored=" + rows("wtpm_matchresult").length);
        p("rerun files: user 2 " + getReRunFileBoIds(taskId, null));
        user(1L);
        // Asks for rerun files once with no restriction and once limited to boid 102, so the two
        // results can be compared.
        p("rerun files: user 1 " + getReRunFileBoIds(taskId, null) + ", given [102] " + getReRunFileBoIds(taskId, Collections.singleton(102L)));

        // A run's outcome: the task's details, file 101 matched and file 102 failed, with one log for 102.
        MatchTaskVo run = new MatchTaskVo();
        // The Date fields and the LocalDate fields both span day 4 to day 6 of the sample month.
        run.setTaskId(taskId);
        run.setStartDate(d(4));
        run.setEndDate(d(6));
        run.setStart(day(4));
        run.setEnd(day(6));
        run.setAttFileBoIds(FILES);
        run.setAttPersonIds(PERSONS);
        run.setDetailList(new ArrayList<>());
        // Builds one MatchDetailVo per stored task-detail row: boid 101 is marked SUCCESS and
        // every other boid FAIL.
        for (DynamicObject row : rows("wtpm_matchtaskdetail")) {
            MatchDetailVo detail = new MatchDetailVo();
            detail.setTaskId(taskId);
            detail.setSubTaskId(row.getLong("subtaskid"));
            detail.setAttFileBoId(row.getLong("attfileboid"));
            detail.setAttFileId(row.getLong("attfileid"));
            detail.setAttPersonId(row.getLong("attpersonid"));
            detail.setStartDate(d(4));
            detail.setEndDate(d(6));
            detail.setMatchStatusEnum(detail.getAttFileBoId() == 101L ? MatchStatusEnum.SUCCESS : MatchStatusEnum.FAIL);
            run.getDetailList().add(detail);
            // Set on each pass, so the run ends up with the sub-task id of the last detail row.
            run.setSubTaskId(detail.getSubTaskId());
        }
        ExLogVo log = new ExLogVo();
        // The log's file id is 102, and its date and text describe the day-4 failure.
        log.setAttFileId(102L);
        log.setMatchDate(d(4));
        log.setDesc("未匹配到班次");
        log.setMatchTaskId(taskId);
        saveMatchExLogs(run, false, Arrays.asList(log));
        TaskSummaryVo summary = new TaskSummaryVo();
        summary.setAttFileBoIds(FILES);
        summary.setAttPersonIds(PERSONS);
        // Called after the exception log is saved; the three printouts that follow show the
        // exception, detail and sub-task rows as they stand after both calls.
        callBackDispatchTask(run, summary, true, false);
        p("exception rows: " + picks("wtpm_matchexdetail", "attfileid", "evadate", "exinfo"));
        p("task details: " + picks("wtpm_matchtaskdetail", "attfileboid", "status", "realcalenddate"));
        p("sub-task: " + picks("wtpm_matchsubtask", "status", "totalattfile", "succeedattfile", "failedattfile", "totalattperson"));

        // The run's inputs, from the stored data.
        AttFileScheduleQueryParam param = new AttFileScheduleQueryParam();
        // Mode and card schedules are queried by file boid, so both maps are keyed 101 and 102.
        param.setFileBoIdSet(FILES);
        run.setAttModeMap(AttFileScheduleServiceImpl.getInstance().queryAttFileSchedule(AttFileScheduleEnum.MODE, param));
        run.setAttCardMap(AttFileScheduleServiceImpl.getInstance().queryAttFileSchedule(AttFileScheduleEnum.CARD, param));
        run.setDutyShift(EvaluationServiceHelper.getDutyShiftsByAttFileBoId(new ArrayList<>(FILES), d(4), d(6)));
        // Grouping by attPersonId keys the map 11 and 12, which the next two lines read.
        run.setSignCardMap(getAllSignCardsByAttPersons(PERSONS, day(4), day(6)).stream().collect(groupingBy(SignCard::getAttPersonId)));
        List<SignCard> cardsA = run.getSignCardMap().get(11L);
        List<SignCard> cardsB = run.getSignCardMap().get(12L);
        p("sign cards (status 1): 11 " + points(cardsA) + ", 12 " + points(cardsB) + "; shifts " + getAllShifts(d(4), d(6)).keySet());
        // Fills the run's leave map. The next line takes the first entry of the first bill of boid
        // 101, the 14:00–18:00 leave on day 6 stored in storeSampleData.
        getAllVaApplyBills(run);
        VaBillEntryEntityValidVo leave = run.getVaBillMap().get(101L).get(0).getEntryEntities().get(0);
        p("leave of 101: " + leave.getBillNo() + " " + str(leave.getStartDate()) + " ~ " + str(leave.getEndDate())
                + "; dates " + getLocalDates(run, d(4), d(6), 202L));

        // A day's schedule: 张三's work day 03-04 and rest day 03-05.
        TimeSeq seq = new TimeSeq();
        seq.setStartTakeCardRule("A");
        // The start rule allows a window 120 minutes before the on-duty point;
        // getShiftMustSignList reads it through RULE.
        seq.setStartBeforeScope(120);
        seq.setEndTakeCardRule("B");
        RULE.setTimeSeqList(Arrays.asList(seq));
        // One time-zone row covering JAN1 to FOREVER with offset 8 is shared by both files.
        DynamicObject tz = row("wtp_attfile.timezone", "bsed", JAN1, "bsled", FOREVER, "tz", timeZone());
        Map<Long, List<DynamicObject>> tzMap = new HashMap<>(2);
        FILES.forEach(boid -> tzMap.put(boid, Arrays.asList(tz)));
        run.setTimeZoneMap(tzMap);
        // Both days pass version 202 as given; matchVo sets it without checking which version is
        // in effect on that day.
        MatchVo a4 = matchVo(run, 101L, 202L, 11L, 4);
        MatchVo a5 = matchVo(run, 101L, 202L, 11L, 5);
        // Built from the day-4 shift detail rows (shift 301, 09:00–18:00) combined with RULE's
        // single time sequence.
        List<MustSignInfoVo> must = getShiftMustSignList(a4.getShift().getShiftDetailList(), RULE.getTimeSeqList(), day(4));
        p("day 03-04 file 101: mode=" + a4.getAttMode() + " card=" + a4.getAttCardNo() + " timeDiff=" + a4.getTimeDiff() + " shift="
                + a4.getShift().getId() + " dateType=" + a4.getDateTypeId() + " must=" + must.stream().map(m -> m.getAbsoluteSign()
                + (m.getSignOn() ? " on " + m.getsTakeCardRule() + " -" + m.getsBeforeScope() + "min" : " off " + m.geteTakeCardRule())).collect(toList()));
        ShiftVo shiftVo = new ShiftVo();
        // Takes the second must-sign point and subtracts the +8 offset to get UTC, the same offset
        // the stored signpointutc values use.
        shiftVo.setPreMustSignLast(must.get(1).getAbsoluteSign().minusHours(8));
        // The third day-4 card by local time. The stored day-4 cards are 08:55, 12:30 and 18:05,
        // so this is 18:05 local, which is 10:05 UTC.
        shiftVo.setPreActualSignLast(onDay(cardsA, 4).get(2).getSignPointUtc());
        shiftVo.setNextMustSignFirst(getNextShiftMustFirst(a5));
        // The earliest day-6 card by local time is 08:50, which is 00:50 UTC.
        shiftVo.setNextActualSignFirst(onDay(cardsA, 6).get(0).getSignPointUtc());
        p("day 03-05: next must first UTC " + shiftVo.getNextMustSignFirst() + ", previous last point UTC " + getPreShiftLastSignPoint(shiftVo));

        // The rest day 03-05, bounded by the planned 18:00 before and 09:00 after it.
        LocalDateTime offStart = getOffStart(run, a4.getShift(), a5, day(4), day(4).atStartOfDay());
        LocalDateTime offEnd = getOffEnd(run, matchVo(run, 101L, 202L, 11L, 6).getShift(), a5, day(6), day(7).atStartOfDay());
        // Keeps only the cards of person 11 that fall inside the off window, such as the 10:00 and
        // 15:00 cards of day 5.
        List<SignCard> inOff = getSignCardsInRange(offStart, offEnd, cardsA);
        OffRangeVo range = new OffRangeVo();
        range.setRangeStart(offStart);
        range.setRangeEnd(offEnd);
        SignCard first = getOffShiftFirstSignCard(range, shiftVo, a5, inOff);
        // The last card is searched for with the first card's UTC point passed in.
        SignCard last = getOffShiftLastSignCard(range, shiftVo, a5, inOff, first.getSignPointUtc());
        p("off window UTC " + offStart + " ~ " + offEnd + ", cards " + points(inOff) + ", first " + first.getSignPoint()
                + ", last " + last.getSignPoint() + ", once " + getOffShiftOnceSignCard(a5, offStart, offEnd, shiftVo, inOff).getSignPoint());
        // Only the cards between the first and last UTC points found above are saved as effective
        // for the rest day.
        saveEffectiveCardForOffShift(run, a5, getSignCardsInRange(first.getSignPointUtc(), last.getSignPointUtc(), inOff));
        // 李四 (one card, same shifts and window) on the rest day, on 03-04 and on 03-06 without a card.
        saveEffectiveCardForOffShift(run, matchVo(run, 102L, 203L, 12L, 5), cardsB, new ShiftVo(), offStart, offEnd);
        // Person 12's only day-4 card (09:30) is saved as the once card for that day.
        saveOnceCard(run, false, onDay(cardsB, 4).get(0), matchVo(run, 102L, 203L, 12L, 4));
        // Day 6 has no card for person 12, so an empty SignCard is passed.
        saveOnceCard(run, false, new SignCard(), matchVo(run, 102L, 203L, 12L, 6));
        // The multi-card and once-card sets were filled in run by the save calls above; the once
        // cards are sorted by shift date before printing.
        run.getMultiCardSet().forEach(c -> p("multi card " + c.getShiftDate() + " off=" + c.isOffShift() + ": "
                + c.getEntryList().stream().map(MultiCardEntry::getEffectivePoint).collect(toList())));
        p("once cards: " + run.getOnceCardSet().stream().sorted(Comparator.comparing(OnceCard::getShiftDate))
                .map(c -> c.getShiftDate() + " " + c.getOncePoint()).collect(toList()));

        // The run's cards saved, plus one new sign card for 张三.
        batchSaveEffectiveCards(run);
        SignCard sign = new SignCard();
        sign.setAttPersonId(11L);
        sign.setSignPoint(day(6).atTime(18, 0));
        // The UTC point is the local point minus 8 hours: 18:00 local becomes 10:00 UTC.
        sign.setSignPointUtc(day(6).atTime(10, 0));
        batchSaveSignCards(Arrays.asList(sign));
        // Counts the rows of each entity after both batch saves and lists the lack-card rows.
        p("saved rows: " + Arrays.stream(new String[]{"wtpm_multicard", "wtpm_checkcard", "wtpm_oncecard", "wtpm_lackcard", "wtpd_signcard"})
                .map(e -> e + "=" + rows(e).length).collect(joining(" ")) + "; lack " + picks("wtpm_lackcard", "attfilebo", "shiftdate", "attmode"));

        // A card's day against the match day; a manual change that is not allowed.
        Date point = at(4, 8, 55);
        // In the three-argument call, 23:30 on day 4 plus 8 hours is 07:30 on day 5, the match day
        // given.
        p("tags: 03-05 card for 03-04 " + getPointTag(day(5).atTime(7, 0), day(4)) + ", 03-04 23:30 UTC (+8) for 03-05 "
                + getPointTag(day(4).atTime(23, 30), day(5), 8) + ", manual 03-03 for 03-04 " + getManualPointTag(day(3).atTime(20, 0), day(4))
                + "; 0->3 " + isLegalTag(true, "0", "3", point) + "; 0->4 " + isLegalTag(true, "0", "4", point));

        // Checks before manual tagging.
        p("file check 101 03-04: " + isLegalAttFile(d(4), 11L, 101L) + "; 03-06: " + isLegalAttFile(d(6), 11L, 101L)
                + "; file 102 03-04: " + isLegalAttFile(d(4), 12L, 102L) + "; frozen 03-06: " + isFrozenAttFile(d(6), 11L));
        // Day 5 is rostered to rest shift 302. Day 7 has no roster row, because rosters are stored
        // only for days 4 to 6.
        p("shift check 03-05: " + isLegalShift(d(5), 11L, 101L) + "; 03-07: " + isLegalShift(d(7), 11L, 101L));

        // The same data as the SDK extensions see it.
        CardMatchTaskVoExtImpl taskExt = new CardMatchTaskVoExtImpl(run);
        // Built from a5 together with whether its next shift is off and the next must-sign point
        // computed earlier.
        MatchVoExtImpl matchExt = new MatchVoExtImpl(a5, a5.getNextShift().isOff(), shiftVo.getNextMustSignFirst());
        // The multi-card set has no fixed order, so the first element printed depends on iteration
        // order.
        p("SDK task " + taskExt.getTaskId() + " files " + taskExt.getAttFileBoIds() + ", multi card " + taskExt.getMultiCardSet().iterator()
                .next().getEntryList().get(0).getEffectivePoint() + "; match " + matchExt.getLocalDate() + " mode " + matchExt.getAttMode()
                + " next first " + matchExt.getNextShiftMustSignFirst() + "; card " + new SignCardExtImpl(cardsA.get(0)).getSignPointUtc());

        // A supplementary-sign bill for 张三 on 03-05 and for 李四 on 03-06, after his work experience ended.
        AdCheckContext ctx = new AdCheckContext();
        ctx.setBillType(SignCardBillTypeEnum.OTHER_BILL);
        ctx.setAppId("wtpm");
        // The first item covers person 11 on day 5. The second covers person 12 on day 6, which is
        // after his work experience ends on day 5.
        ctx.setAdCheckVoList(Arrays.asList(checkItem(101L, 11L, "张三", 202L, 5), checkItem(102L, 12L, "李四", 203L, 6)));
        AttFileCheckService check = new AttFileCheckService(ctx);
        // init runs before check on the same service, which holds the context passed to its
        // constructor.
        check.init();
        p("bill check: " + check.check());
        ctx.getAdCheckVoList().forEach(i -> p("bill check " + i.getPersonName() + ": pass=" + i.isCheckPass() + " version=" + i.getAttFileVid()
                + " msg=" + i.getErrorMsg()));

        // The mobile pages.
        MobileSupSignServiceImpl mobile = new MobileSupSignServiceImpl();
        // Only file 101 has a plan assignment (plan 801), so the two getPlan calls show the case
        // with a plan and the case without.
        p("plan 101: " + mobile.getPlan(101L, d(5)).map(x -> x.getString("name")) + "; 102: " + mobile.getPlan(102L, d(5))
                + "; reasons " + mobile.getReasonByFile(101L, d(5)).map(l -> l.stream().map(x -> x.getString("name")).collect(toList())));
        // In plan 801, reason 601 maps to policy 701, while reason 602 stores policy 0, which
        // SupSignService.getPolicyByReason treats as having no policy.
        p("policy of reason 601: " + mobile.getPolicyByReason(101L, 601L, d(5)) + ", " + mobile.getSupplePolicyByReason(101L, 601L, d(5))
                .map(x -> x.getPolicyId() + " " + x.getPolicyContent()) + "; of 602: " + mobile.getSupplePolicyByReason(101L, 602L, d(5)));
        DynamicObject reason = byId("wtpm_supsignreason", 601L);
        // Only file 101 has a quota pool, covering days 1 to 31 with 3 normal uses (2 remaining)
        // and 2 above-quota uses (2 remaining).
        p("count limit 101: " + mobile.getCountLimit(11L, 101L, reason, d(5)).map(v -> v.getCountLimitDesc() + " limit "
                + v.getLimitCount() + " remain " + v.getRemainCount()) + "; 102: " + mobile.getCountLimit(12L, 102L, reason, d(5)));
        // The bill parameter row stores accesstag true.
        p("generation apply: " + mobile.hasGenerationApply() + "; access tag must input: " + mobile.accessTagIsMustInput());
    }

    /**
     * Each call builds a fresh form for org 21 covering days 4 to 6, with boid 101 and admin org
     * 32. It then runs the three dispatcher steps in order on that same form.
     */
    private static WTCTaskForm genTask(MatchTaskDisPatchServiceImpl dispatch) {
        WTCTaskForm form = new WTCTaskForm(getTaskCustomParams(21L, d(4), d(6), null, "示例取卡匹配",
                Collections.singleton(101L), Collections.singletonMap("adminOrgSet", Collections.singleton(32L))));
        dispatch.beforeGenTaskForm(form);
        dispatch.genTaskForm(form);
        dispatch.afterGenTaskForm(form);
        return form;
    }

    // A person's day as the match sees it: mode, time zone, card number, its shift and the next day's.
    private static MatchVo matchVo(MatchTaskVo run, long boid, long version, long person, int day) {
        MatchVo mv = new MatchVo();
        mv.setAttFileBoId(boid);
        mv.setAttFileId(version);
        mv.setAttPersonId(person);
        mv.setLocalDate(day(day));
        // These three setters read the run's mode, time-zone and card maps, so those maps must be
        // filled before any call.
        setAttMode(run, d(day), mv);
        setTimeZone(run, day(day), mv);
        setAttCard(run, d(day), mv);
        DutyShiftResponse duty = run.getDutyShift();
        // The current day's shift is looked up with true and the next day's with false. For day 6,
        // the next day (7) lies outside the duty range fetched for days 4 to 6.
        mv.setShift(duty.getShiftMap().get(getShiftId(duty.getDutyShiftMap().get(boid), d(day), true, mv)));
        mv.setNextShift(duty.getShiftMap().get(getShiftId(duty.getDutyShiftMap().get(boid), d(day + 1), false, mv)));
        mv.setTakeCardRule(RULE);
        mv.setNextTakeCardRule(RULE);
        return mv;
    }

    /**
     * Sets the file id to the boid but loads the file row by version id; the count-limit code
     * reads getAttFileId as the boid.
     */
    private static AdCheckVo checkItem(long boid, long person, String name, long versionId, int day) {
        AdCheckVo item = new AdCheckVo();
        item.setAttFileId(boid);
        item.setPersonId(person);
        item.setPersonName(name);
        item.setSignDate(d(day));
        item.setShiftBelongDate(d(day));
        item.setAttFile(byId("wtp_attfile", versionId));
        return item;
    }

    private static void storeSampleData() {
        // Gives user 1 the files of org 21; no row is stored for user 2.
        save(row("wtbs_permorg", "user", 1L, "org", 21L));
        // File 101 has two versions (the second from 03-05); its days 03-01 to 03-04 are frozen.
        DynamicObject frozen = row("wtp_wtteinfo", "frozenstartdate", d(1), "frozenenddate", d(4));
        // Each row holds {version id, boid, person, admin org, bsed, bsled, frozen info}. Version
        // 201 covers JAN1 to day 4 and version 202 covers day 5 to FOREVER.
        Object[][] files = {{201L, 101L, 11L, 31L, JAN1, d(4), frozen}, {202L, 101L, 11L, 31L, d(5), FOREVER, frozen},
            {203L, 102L, 12L, 32L, JAN1, FOREVER, null}};
        for (Object[] f : files) {
            save(row("wtp_attfile", "id", f[0], "boid", f[1], "attperson", f[2], "org", 21L, "affiliateadminorg", f[3], "bsed", f[4],
                    "bsled", f[5], "startdate", JAN1, "enddate", FOREVER, "usablestatus", "0", "atttag", row("wtp_atttag", "attendstatus", "1"),
                    "wtteinfo", f[6]));
        }
        // Each row holds {boid, kind, value}. kind.getKey() names the field the value is stored
        // under, and the enum name is stored in kind.
        String[][] schedules = {{"101", "MODE", "A"}, {"101", "CARD", "A001"}, {"102", "MODE", "B"}, {"102", "CARD", "B001"}};
        for (String[] s : schedules) {
            AttFileScheduleEnum kind = AttFileScheduleEnum.valueOf(s[1]);
            save(row("wtp_attfileschedule", "attfileboid", Long.valueOf(s[0]), "kind", s[1], "bsed", JAN1, "bsled", FOREVER, kind.getKey(), s[2]));
        }
        DynamicObject dayShift = shift(301L, false, "A");
        // The shift's start and end are seconds after midnight: 9*3600 = 32400 is 09:00 and
        // 18*3600 = 64800 is 18:00.
        addRow(dayShift, "shiftentry", "worktimestart", true, "worktimeend", true, "worktime", 480, "refstartday", "0",
                "refendday", "0", "shiftstartdate", 9 * 3600, "shiftenddate", 18 * 3600);
        save(dayShift);
        // Shift 302 is the rest shift, with an empty one-card type.
        save(shift(302L, true, ""));
        // Both files get a roster on days 4 to 6: shift 302 with date type 402 on day 5, and shift
        // 301 with date type 401 on the other days.
        for (int day = 4; day <= 6; day++) {
            for (long boid : FILES) {
                save(row("wtp_roster", "attfileboid", boid, "rosterdate", d(day), "shift", day == 5 ? 302L : 301L,
                        "rostertype", "0", "datetype", day == 5 ? 402L : 401L));
            }
        }
        // {person, day, hour, minute, status}: 张三 also comes in on the rest day and takes leave on
        // 03-06 from 14:00; his 19:00 card that day is not valid.
        int[][] cards = {{11, 4, 8, 55, 1}, {11, 4, 12, 30, 1}, {11, 4, 18, 5, 1}, {11, 5, 10, 0, 1}, {11, 5, 15, 0, 1},
            {11, 6, 8, 50, 1}, {11, 6, 19, 0, 0}, {12, 4, 9, 30, 1}, {12, 5, 11, 0, 1}};
        // Each card stores its local point and a UTC point 8 hours earlier. For example, {11, 4,
        // 8, 55, 1} gives 08:55 local, 00:55 UTC and status "1".
        for (int[] c : cards) {
            LocalDateTime local = day(c[1]).atTime(c[2], c[3]);
            save(row("wtpd_signcard", "attperson", (long) c[0], "signpoint", WTCDateUtils.toDate(local), "signpointutc",
                    WTCDateUtils.toDate(local.minusHours(8)), "timezone", timeZone(), "source", 1L, "status", String.valueOf(c[4])));
        }
        DynamicObject leave = row("wtabm_vaapply", "billno", "QJ-0001", "attfileboid", 101L, "attperson", 11L, "billstatus", "C");
        addRow(leave, "entryentity", "startdate", at(6, 14, 0), "enddate", at(6, 18, 0));
        save(leave);
        save(row("wtp_workexp", "attperson", 11L, "startdate", JAN1, "enddate", FOREVER));
        // Person 12's work experience ends on day 5.
        save(row("wtp_workexp", "attperson", 12L, "startdate", JAN1, "enddate", d(5)));
        save(row("wtpm_supsignreason", "id", 601L, "name", "忘记打卡"));
        save(row("wtpm_supsignreason", "id", 602L, "name", "外出办事"));
        save(row("wtpm_suppolicy", "id", 701L, "content", "每月最多补签3次。"));
        DynamicObject plan = row("wtpm_supsignplan", "id", 801L, "name", "标准补签方案");
        // Plan 801 holds two reason rows, one per reason.
        addRow(plan, "entryentity", "reason", 601L, "policy", 701L);
        addRow(plan, "entryentity", "reason", 602L, "policy", 0L);
        save(plan);
        save(row("wtpm_supplanassign", "attfileboid", 101L, "plan", 801L, "bsed", JAN1, "bsled", FOREVER));
        save(row("wtpm_supquotapool", "attfileboid", 101L, "startdate", d(1), "enddate", d(31), "normalusable", 3,
                "normalremain", 2, "aboveusable", 2, "aboveremain", 2, "allowabove", "0"));
        save(row("wtbs_billsysparam", "accesstag", true));
    }

    private static DynamicObject shift(long id, boolean off, String oneCardType) {
        // The id and boid are equal, and the row is marked as the current version.
        return row("wtbd_shift", "id", id, "boid", id, "off", off, "offnonplan", false, "onecardtype", oneCardType,
                "status", "C", "iscurrentversion", "0", "datastatus", "1", "bsed", JAN1, "bsled", FOREVER);
    }

    private static DynamicObject timeZone() {
        // Builds a new row on each call, every one with offset 8.
        return row("inte_timezone", "id", 8L, "number", "UTC+08:00", "timedif", 8);
    }

    private static DynamicObject row(String entity, Object... values) {
        // Creates an empty object of the entity's type, then fills it from the key/value pairs.
        return set(new DynamicObject(MetadataServiceHelper.getDataEntityType(entity)), values);
    }

    private static void addRow(DynamicObject parent, String entry, Object... values) {
        // The new row takes its type from the entry collection and is appended at its end.
        parent.getDynamicObjectCollection(entry).add(set(new DynamicObject(parent.getDynamicObjectCollection(entry).getDynamicObjectType()), values));
    }

    private static DynamicObject set(DynamicObject dy, Object... values) {
        // Values alternate between a String key and its value. An odd count throws at the last
        // key, and a non-String key fails the cast.
        for (int i = 0; i < values.length; i += 2) {
            dy.set((String) values[i], values[i + 1]);
        }
        return dy;
    }

    private static void save(DynamicObject dy) {
        // Saves the row through a helper named by the row's own entity type.
        new HRBaseServiceHelper(dy.getDynamicObjectType().getName()).saveOne(dy);
    }

    private static DynamicObject[] rows(String entity) {
        // Called with no field list and no filter; used only to count and print stored rows.
        return new HRBaseServiceHelper(entity).query("", null);
    }

    private static DynamicObject byId(String entity, long id) {
        // Takes the first loaded row, so an id with no row throws ArrayIndexOutOfBoundsException.
        return new HRBaseServiceHelper(entity).loadDynamicObjectArray(new QFilter[]{new QFilter("id", "=", id)})[0];
    }

    private static String picks(String entity, String... keys) {
        // Each row becomes "{key=value, ...}" with values formatted by str, and the rows are
        // joined by List.toString.
        return Arrays.stream(rows(entity)).map(row -> Arrays.stream(keys).map(key -> key + "=" + str(row.get(key)))
                .collect(joining(", ", "{", "}"))).collect(toList()).toString();
    }

    private static String str(Object value) {
        // Hour and minute are never negative, so their sum is zero only at midnight. Midnight
        // prints just the date, and any other time prints the full date-time. Values that are not
        // Dates, including null, go through String.valueOf.
        LocalDateTime time = value instanceof Date ? WTCDateUtils.toLocalDateTime((Date) value) : null;
        return time == null ? String.valueOf(value) : time.getHour() + time.getMinute() == 0 ? time.toLocalDate().toString() : time.toString();
    }

    private static List<LocalDateTime> points(List<SignCard> cards) {
        // Returns local sign points, sorted, ignoring UTC.
        return cards.stream().map(SignCard::getSignPoint).sorted().collect(toList());
    }

    private static List<SignCard> onDay(List<SignCard> cards, int day) {
        // Compares by local date, so a card's UTC day does not count here.
        return cards.stream().filter(c -> c.getSignPoint().toLocalDate().equals(day(day))).sorted(Comparator.comparing(SignCard::getSignPoint))
                .collect(toList());
    }

    private static void user(long id) {
        // Sets the user on the current request context, which the dispatcher and rerun calls run
        // under.
        RequestContext.get().setCurrUserId(id);
    }

    private static void p(String line) {
        System.out.println(line);
    }

    private static LocalDate day(int day) {
        // The sample data uses days of March of one year, so every day helper takes only the day
        // number.
        return LocalDate.of(2024, 3, day);
    }

    private static Date at(int day, int hour, int minute) {
        return WTCDateUtils.toDate(day(day).atTime(hour, minute));
    }

    private static Date d(int day) {
        return WTCDateUtils.toDate(day(day));
    }

    private static Date date(int year, int month, int day) {
        return WTCDateUtils.toDate(LocalDate.of(year, month, day));
    }
}
