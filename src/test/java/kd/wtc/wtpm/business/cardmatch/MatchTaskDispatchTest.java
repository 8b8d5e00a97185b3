/*
 * Drives the card-match task dispatch service against stored test entities: starting a task
 * through its before, generate and after hooks, finding the boids for a rerun, and writing
 * exception logs and run outcomes back. Each test begins from the data in setUp, where user 7 may
 * see org 100 and three files exist. Most tests start a real task first, so the later calls get
 * real task and sub-task ids. Results are checked by reading the stored rows of the match result,
 * task detail, exception detail and sub-task entities.
 */
package kd.wtc.wtpm.business.cardmatch;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static kd.wtc.wtpm.business.cardmatch.CardMatchFixture.*;
import static kd.wtc.wtpm.business.cardmatch.CardMatchHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtbs.business.task.dispatch.WTCTaskDispatchRequest;
import kd.wtc.wtpm.common.vo.cardmatch.*;
import kd.wtc.wtpm.constants.sign.CardMatchKDString;
import kd.wtc.wtpm.enums.MatchStatusEnum;

/** Starting a task, rerunning its files and recording a run's outcome. */
class MatchTaskDispatchTest {

    /**
     * The store is cleared first because several assertions compare whole column lists, which
     * leftover rows from another test would change.
     */
    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        RequestContext.get().setCurrUserId(7L);
        // Gives user 7 org 100, which holds every file below; a file on another org, or a user
        // without such a row, sees nothing, as later tests show.
        store("wtbs_permorg", "user", 7L, "org", 100L);
        // Boid 501 has two files split at 01-15/01-16, so a task range crossing the split must
        // choose between them; boid 502 has one file for the whole year.
        file(1001, 501, 11, 100, "01-01", "01-15");
        file(1002, 501, 11, 100, "01-16", "12-31");
        file(1003, 502, 12, 100, "01-01", "12-31");
    }

    /**
     * Uses org 100, the range 01-10 to 01-20 and desc "run"; the null number makes this a fresh
     * start, not a rerun. The hooks run in dispatch order, and the returned form holds either the
     * error message or the generated requests.
     */
    private static WTCTaskForm start(Set<Long> boIds, Map<String, Object> other) {
        WTCTaskForm form = new WTCTaskForm(getTaskCustomParams(100L, d("01-10"), d("01-20"), null, "run",
                boIds, other));
        MatchTaskDisPatchServiceImpl service = new MatchTaskDisPatchServiceImpl();
        service.beforeGenTaskForm(form);
        WTCTaskForm out = service.genTaskForm(form);
        service.afterGenTaskForm(out);
        return out;
    }

    /**
     * Takes one key from each detail map of the task request, in detail order, so whole lists can
     * be compared.
     */
    private static List<Object> detail(WTCTaskForm form, String key) {
        return form.getTaskRequest().getDetail().stream().map(m -> m.get(key)).collect(Collectors.toList());
    }

    @Test
    void startsTaskWithLatestVersionPerBoid() {
        WTCTaskForm form = start(set(501L, 502L), null);
        assertNull(form.getErrMsg());
        // Both 1001 and 1002 overlap 01-10..01-20, yet only 1002 is expected for boid 501, giving
        // 1002 then 1003.
        assertEquals(asList(1002L, 1003L), detail(form, "attFileId"));
        Long taskId = form.getTaskRequest().getTaskId();
        // The saved match result takes the task's id and version, and each of the two files gets a
        // task detail row pointing to it.
        assertEquals(singletonList(taskId), col("wtpm_matchresult", "id"));
        assertEquals(singletonList(form.getCustomParams().get("version")), col("wtpm_matchresult", "version"));
        assertEquals(singletonList("run"), col("wtpm_matchresult", "desc"));
        assertEquals(asList(taskId, taskId), col("wtpm_matchtaskdetail", "taskid"));
        List<WTCTaskDispatchRequest> subs = form.getSubTaskDispatchRequestList();
        // All details go into one sub-task that carries the parent task id.
        assertEquals(asList(1, taskId, 2), asList(subs.size(), subs.get(0).getTaskId(), subs.get(0).getDetail().size()));
    }

    @Test
    void withoutVisibleFileSetsErrorAndSavesNothing() {
        // 1004 is on org 200, which user 7 lacks, and 1005 is stored again with usablestatus "1".
        // With neither file usable, start must fail before it saves anything.
        file(1004, 503, 13, 200, "01-01", "12-31");
        DynamicObject unusable = file(1005, 504, 14, 100, "01-01", "12-31");
        unusable.set("usablestatus", "1");
        store(unusable);
        WTCTaskForm form = start(set(503L, 504L), null);
        assertTrue(form.getErrMsg().contains("\"msgType\":\"notAttFiles\""), form.getErrMsg());
        assertTrue(form.getErrMsg().contains(CardMatchKDString.notAuthAttFiles()));
        assertNull(form.getTaskRequest());
        assertEquals(0, rows("wtpm_matchresult").length + rows("wtpm_matchtaskdetail").length);
    }

    @Test
    void mergesBoidAndAdminOrgPicksMinusExcluded() {
        Map<String, Object> other = new HashMap<>();
        // Org 100 would add 501 and 502 to the explicit picks; the merge keeps each boid once, and
        // the exclusion drops 502, leaving one detail for 501 with file 1002.
        other.put("adminOrgSet", set(100L));
        other.put("excludeAttFileBoIds", set(502L));
        WTCTaskForm form = start(set(501L, 502L), other);
        assertEquals(singletonList(501L), detail(form, "attFileBoId"));
        assertEquals(singletonList(1002L), detail(form, "attFileId"));
        assertEquals(1, rows("wtpm_matchtaskdetail").length);
    }

    @Test
    void rerunTakesTaskDetailBoidsTheUserMaySee() {
        long taskId = start(set(501L, 502L), null).getTaskRequest().getTaskId();
        // With no filter, every boid in the task's details comes back; the filter {502, 999} keeps
        // only 502, because 999 was never in the task, and an unknown task id gives an empty set.
        assertEquals(set(501L, 502L), getReRunFileBoIds(taskId, null));
        assertEquals(set(502L), getReRunFileBoIds(taskId, set(502L, 999L)));
        assertTrue(getReRunFileBoIds(taskId + 1, null).isEmpty());
        // A non-null number makes this a rerun: desc becomes the rerun text followed by the
        // number, and the passed "ignored" desc is not used.
        assertEquals(CardMatchKDString.reRun() + "000001", getTaskCustomParams(100L, d("01-10"),
                d("01-20"), "000001", "ignored", set(501L), null).get("desc"));
        // User 8 has no permitted org, so even the task's own boids are hidden.
        RequestContext.get().setCurrUserId(8L);
        assertTrue(getReRunFileBoIds(taskId, null).isEmpty());
    }

    /** A task started for 501 and 502 whose match gave 501 SUCCESS and 502 FAIL. */
    private static MatchTaskVo ranTask() {
        // A real start supplies the task and sub-task ids; the match statuses are then set by hand
        // rather than produced by a match run.
        WTCTaskDispatchRequest sub = start(set(501L, 502L), null).getSubTaskDispatchRequestList().get(0);
        MatchTaskVo task = new MatchTaskVo();
        task.setTaskId(sub.getTaskId());
        task.setSubTaskId(sub.getSubTaskId());
        task.setStartDate(d("01-10"));
        task.setDetailList(asList(detailVo(task, 501L, 11L, MatchStatusEnum.SUCCESS),
                detailVo(task, 502L, 12L, MatchStatusEnum.FAIL)));
        return task;
    }

    private static MatchDetailVo detailVo(MatchTaskVo task, long boid, long person, MatchStatusEnum status) {
        MatchDetailVo vo = new MatchDetailVo();
        vo.setSubTaskId(task.getSubTaskId());
        vo.setAttFileBoId(boid);
        vo.setAttPersonId(person);
        vo.setMatchStatusEnum(status);
        return vo;
    }

    /**
     * The match date 01-12 differs from the task start date 01-10, so a test can tell which date a
     * stored row used.
     */
    private static ExLogVo log(MatchTaskVo task, long boid, int type, String desc) {
        ExLogVo log = new ExLogVo();
        log.setAttFileId(boid);
        log.setType(type);
        log.setDesc(desc);
        log.setMatchDate(d("01-12"));
        log.setMatchTaskId(task.getTaskId());
        return log;
    }

    private static TaskSummaryVo summary() {
        TaskSummaryVo summary = new TaskSummaryVo();
        summary.setAttFileBoIds(set(501L, 502L));
        summary.setAttPersonIds(set(11L, 12L));
        return summary;
    }

    /**
     * Reads the sub-task record by its id and returns the named fields as integers, in the order
     * given.
     */
    private static List<Integer> counts(MatchTaskVo task, String... fields) {
        return ints(HRBaseServiceHelper.findById(task.getSubTaskId()), fields);
    }

    @Test
    void recordsExceptionsAndSubTaskOutcome() {
        MatchTaskVo task = ranTask();
        saveMatchExLogs(task, false, singletonList(log(task, 501L, 0, "no shift")));
        // One log in gives one row out, with desc, task id and match date stored as exinfo, taskid
        // and evadate.
        DynamicObject log = rows("wtpm_matchexdetail")[0];
        assertEquals(asList(501L, "no shift", task.getTaskId(), d("01-12")), asList(log.get("attfileid"),
                log.get("exinfo"), log.get("taskid"), log.get("evadate")));
        // The callback marks the SUCCESS file "1" and the FAIL file "2". The sub-task gets status
        // 1 with one success, one failure, two run of two in total and none left unrun, and
        // persons are counted the same way.
        callBackDispatchTask(task, summary(), true, false);
        assertEquals(asList(501L, 502L), col("wtpm_matchtaskdetail", "attfileboid"));
        assertEquals(asList("1", "2"), col("wtpm_matchtaskdetail", "status"));
        assertEquals(asList(1, 1, 1, 2, 2, 0), counts(task, "status", "succeedattfile", "failedattfile",
                "runattfile", "totalattfile", "notrunattfile"));
        assertEquals(asList(1, 1, 2, 2), counts(task, "succeedattperson", "failedattperson", "runattperson",
                "totalattperson"));
    }

    @Test
    void typeOneLogKeptOnlyForSuccessfulFile() {
        MatchTaskVo task = ranTask();
        // A type-1 log is kept only when its file has a SUCCESS detail or no detail at all. So 501
        // keeps "ok", the type-1 log for FAIL file 502 is dropped, 502's type-0 log stays, and
        // 599, which has no detail, stays.
        saveMatchExLogs(task, false, asList(log(task, 501L, 1, "ok"), log(task, 502L, 1, "failed file"),
                log(task, 502L, 0, "other type"), log(task, 599L, 1, "no detail")));
        assertEquals(asList("ok", "other type", "no detail"), col("wtpm_matchexdetail", "exinfo"));
    }

    @Test
    void stopWritesNotRunRowsAndTerminatesSubTask() {
        MatchTaskVo task = ranTask();
        // With the stop flag set, the passed log is not stored. Instead each of the two details
        // gets a row with the stop text, dated at the task start 01-10 rather than the log's
        // 01-12.
        saveMatchExLogs(task, true, singletonList(log(task, 501L, 0, "ignored")));
        assertEquals(asList(501L, 502L), col("wtpm_matchexdetail", "attfileid"));
        assertEquals(set(CardMatchKDString.stopNotRun()), new HashSet<>(col("wtpm_matchexdetail", "exinfo")));
        assertEquals(set(task.getStartDate()), new HashSet<>(col("wtpm_matchexdetail", "evadate")));
        // After a stopped run, both task details go back to "0", and the sub-task gets status 3
        // with both files and both persons counted as not run and zero run, success and failure.
        callBackDispatchTask(task, summary(), true, true);
        assertEquals(asList("0", "0"), col("wtpm_matchtaskdetail", "status"));
        assertEquals(asList(3, 2, 2, 0, 0, 0, 0), counts(task, "status", "notrunattfile", "notrunattperson",
                "succeedattfile", "failedattfile", "runattfile", "runattperson"));
        // With the third argument false, the same stopped run gives sub-task status 2 instead of
        // 3.
        callBackDispatchTask(task, summary(), false, true);
        assertEquals(asList(2), counts(task, "status"));
    }
}
