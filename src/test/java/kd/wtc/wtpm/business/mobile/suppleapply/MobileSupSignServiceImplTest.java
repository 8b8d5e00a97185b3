/*
 * Tests the lookups of the mobile supplementary-sign service for one attendance file boid: its
 * sign plan on a date, the plan's reasons, the policy tied to a reason, its count limit from quota
 * pools, and the stored bill parameter flag. setUp empties the store, and each test saves only the
 * entities it needs through save, storePlan and pool, keeping the generated ids in fields. Every
 * stored range covers 2024, so a date in 2025 serves as the case where nothing is in effect.
 */
package kd.wtc.wtpm.business.mobile.suppleapply;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.bill.SupplePolicy;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtpm.vo.mobile.suppleapply.MultipleCountLimitVo;

class MobileSupSignServiceImplTest {

    private static final long BOID = 100L;
    private final MobileSupSignServiceImpl service = new MobileSupSignServiceImpl();
    /**
     * These hold the ids of the reasons, policies and plan that storePlan saves; they stay 0 in
     * tests that don't call it.
     */
    private long forgot;
    private long outside;
    private long device;
    private long approval;
    private long blank;
    private long plan;

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
    }

    @Test
    void planReasonsAndPolicyOfFileOnDate() {
        storePlan();
        // At 15:30 on the assignment's last day the plan is still found, so the end date counts
        // for the whole day.
        Date lastDayAfternoon = WTCDateUtils.toDate(LocalDateTime.parse("2024-12-31T15:30"));

        Optional<DynamicObject> found = service.getPlan(BOID, lastDayAfternoon);
        assertEquals(plan, found.get().getLong("id"));
        List<String> names = service.getReasonByFile(BOID, lastDayAfternoon).get().stream()
                .map(r -> r.getString("name")).collect(Collectors.toList());
        // Names come in the plan's entry-row order (outside, forgot, device), not in the order the
        // reasons were saved, where forgot came first.
        assertEquals(Arrays.asList("外出", "忘记打卡", "设备故障"), names);
        // Forgot's row points to the approval policy, so both the text and the policy id come
        // back.
        assertEquals("需主管审批", service.getPolicyByReason(BOID, forgot, lastDayAfternoon).get());
        SupplePolicy policy = service.getSupplePolicyByReason(BOID, forgot, lastDayAfternoon).get();
        assertEquals(Long.valueOf(approval), policy.getPolicyId());
        assertEquals("需主管审批", policy.getPolicyContent());
    }

    @Test
    void reasonWithoutPolicyOrContentGivesNoPolicyText() {
        storePlan();
        Date day = d("2024-05-05");
        // Outside's row holds policy 0, so neither the text nor a policy object is found.
        assertFalse(service.getPolicyByReason(BOID, outside, day).isPresent());
        assertFalse(service.getSupplePolicyByReason(BOID, outside, day).isPresent());
        // A policy without content: no text, but the policy itself with "".
        assertFalse(service.getPolicyByReason(BOID, device, day).isPresent());
        SupplePolicy policy = service.getSupplePolicyByReason(BOID, device, day).get();
        assertEquals(Long.valueOf(blank), policy.getPolicyId());
        assertEquals("", policy.getPolicyContent());
    }

    @Test
    void noPlanOnTheDateGivesEmpty() {
        storePlan();
        Date after = d("2025-01-01");
        assertFalse(service.getPlan(BOID, after).isPresent());
        assertFalse(service.getReasonByFile(BOID, after).isPresent());
        assertFalse(service.getPolicyByReason(BOID, forgot, after).isPresent());
        assertFalse(service.getSupplePolicyByReason(BOID, forgot, after).isPresent());
        // Boid 200 has no plan assignment at all.
        assertFalse(service.getPlan(200L, d("2024-05-05")).isPresent());
    }

    @Test
    void countLimitFromQuotaPool() {
        pool(BOID, 3, 1, 2, 2, "0");
        // The pool has 3 normal with 1 left and 2 over-quota with 2 left, and allowabove is "0".
        // So the limit is 3+2=5, the remainder is 1+2=3, and the description contains those four
        // numbers.
        MultipleCountLimitVo limit = service.getCountLimit(1L, BOID, null, d("2024-12-31")).get();
        assertEquals("补签次数上限为3次，剩余1次；超额补签上限为2次，剩余2次。", limit.getCountLimitDesc());
        assertEquals(5, limit.getLimitCount());
        assertEquals(3, limit.getRemainCount());
    }

    @Test
    void countLimitWithOverQuotaAllowedOrNoPool() {
        // Both pools allow over-quota use. BOID's pool has zero over-quota and is expected to be
        // unlimited, while boid 200's pool sums to a limit of 4+2=6 with 2+1=3 remaining.
        pool(BOID, 3, 1, 0, 0, "1");
        pool(200L, 4, 2, 2, 1, "1");
        MultipleCountLimitVo unlimited = service.getCountLimit(1L, BOID, null, d("2024-05-05")).get();
        assertEquals(Integer.MAX_VALUE, unlimited.getLimitCount());
        assertEquals(Integer.MAX_VALUE, unlimited.getRemainCount());

        MultipleCountLimitVo summed = service.getCountLimit(1L, 200L, null, d("2024-05-05")).get();
        assertEquals(6, summed.getLimitCount());
        assertEquals(3, summed.getRemainCount());

        // 2025-01-01 lies past the pool's end date, so no limit is found.
        assertFalse(service.getCountLimit(1L, BOID, null, d("2025-01-01")).isPresent());
    }

    @Test
    void accessTagFollowsTheStoredBillParameter() {
        // One TRUE value is expected to switch on both accessTagIsMustInput and
        // hasGenerationApply.
        save("wtbs_billsysparam", "accesstag", Boolean.TRUE);
        assertTrue(service.accessTagIsMustInput());
        assertTrue(service.hasGenerationApply());

        // Clearing first leaves only the FALSE parameter row in the store.
        HRBaseServiceHelper.clearAll();
        save("wtbs_billsysparam", "accesstag", Boolean.FALSE);
        assertFalse(service.accessTagIsMustInput());
    }

    /**
     * Plan for BOID in 2024 with reasons in row order: outside (no policy), forgot (approval),
     * device (policy without content).
     */
    private void storePlan() {
        forgot = save("wtpm_supsignreason", "number", "R01", "name", "忘记打卡");
        outside = save("wtpm_supsignreason", "number", "R02", "name", "外出");
        device = save("wtpm_supsignreason", "number", "R03", "name", "设备故障");
        approval = save("wtpm_suppolicy", "content", "需主管审批");
        blank = save("wtpm_suppolicy", "content", "");
        DynamicObject p = BusinessDataServiceHelper.newDynamicObject("wtpm_supsignplan");
        p.set("number", "P01");
        p.set("name", "标准补签方案");
        DynamicObjectCollection rows = p.getDynamicObjectCollection("entryentity");
        // Each pair is {reason id, policy id}, with 0 for no policy, and the rows are added in
        // this order.
        long[][] entries = {{outside, 0L}, {forgot, approval}, {device, blank}};
        for (long[] e : entries) {
            DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
            row.set("reason", e[0]);
            row.set("policy", e[1]);
            rows.add(row);
        }
        new HRBaseServiceHelper("wtpm_supsignplan").saveOne(p);
        // The id is read after saveOne, from the saved object.
        plan = p.getLong("id");
        // The plan is assigned to BOID for 2024 only, which is what makes 2025 dates find nothing.
        save("wtpm_supplanassign", "attfileboid", BOID, "plan", plan, "bsed", d("2024-01-01"),
                "bsled", d("2024-12-31"));
    }

    private static void pool(long boid, int normal, int normalRemain, int above, int aboveRemain,
                             String allowAbove) {
        save("wtpm_supquotapool", "attfileboid", boid, "startdate", d("2024-01-01"), "enddate",
                d("2024-12-31"), "normalusable", normal, "normalremain", normalRemain, "aboveusable",
                above, "aboveremain", aboveRemain, "allowabove", allowAbove);
    }

    /**
     * values holds field names and values in turn; an odd count fails at values[i + 1]. Returns
     * the id of the saved object.
     */
    private static long save(String entity, Object... values) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < values.length; i += 2) {
            obj.set((String) values[i], values[i + 1]);
        }
        new HRBaseServiceHelper(entity).saveOne(obj);
        return obj.getLong("id");
    }

    /**
     * Takes full ISO dates such as 2024-05-05, converted through WTCDateUtils.
     */
    private static Date d(String date) {
        return WTCDateUtils.toDate(LocalDate.parse(date));
    }
}
