/*
 * Tests a check of attendance-file versions against the in-memory store. Each test stores versions
 * of one file (boid 100) with different effective ranges (bsed to bsled), orgs, usable statuses
 * and attend-tag statuses. It then builds AdCheckVo rows that carry a sign date and a shift-belong
 * date. The run helper wraps them in a context of one bill type, makes the service with or without
 * the permission check, and calls init before check. Each test asserts check's result and, per
 * row, the pass flag, notRunType code, chosen version id and error message.
 */
package kd.wtc.wtpm.business.signcard.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtpm.enums.SignCardBillTypeEnum;
import kd.wtc.wtpm.vo.suppleapply.AdCheckContext;
import kd.wtc.wtpm.vo.suppleapply.AdCheckVo;

class AttFileCheckServiceTest {

    /**
     * Tied to ORG by the permission row in setUp; a version stored under any other org lies
     * outside this user's permission.
     */
    private static final long USER = 7L;
    private static final long ORG = 10L;
    private static final long PERSON = 500L;
    /**
     * Every stored version and every row share this boid, so they are all versions of one file.
     */
    private static final long BOID = 100L;

    /**
     * The store's tables are static and shared by the JVM, so clearAll keeps versions saved by
     * earlier tests out of boid 100.
     */
    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        RequestContext.get().setCurrUserId(USER);
        save("wtbs_permorg", "user", USER, "org", ORG);
        // This work experience spans every date the tests use; only the gap test replaces it.
        save("wtp_workexp", "attperson", PERSON, "startdate", d("2020-01-01"), "enddate", d("2099-12-31"));
    }

    @Test
    void picksTheVersionOnTheShiftBelongDate() {
        DynamicObject v1 = file(ORG, "2024-01-01", "2024-06-30", "0", "1");
        DynamicObject v2 = file(ORG, "2024-07-01", "2099-12-31", "0", "1");
        // Sign date 2024-07-01 lies in v2 but shift-belong date 2024-06-30 lies in v1, and the row
        // carries v2; the expected vid is v1's, so the version must follow the shift-belong date.
        AdCheckVo nightShift = vo(v2, "2024-07-01", "2024-06-30");
        AdCheckVo day = vo(v2, "2024-08-10", "2024-08-10");
        AdCheckContext ctx = ctx(SignCardBillTypeEnum.OTHER_BILL, nightShift, day);
        AttFileCheckService service = new AttFileCheckService(ctx);
        service.init();

        assertTrue(service.check());
        assertEquals(v1.getLong("id"), nightShift.getAttFileVid());
        assertEquals(v2.getLong("id"), day.getAttFileVid());
        // A passing row keeps notRunType 0 and a null message.
        for (AdCheckVo vo : ctx.getAdCheckVoList()) {
            assertTrue(vo.isCheckPass());
            assertEquals(0, vo.getNotRunType());
            assertNull(vo.getErrorMsg());
        }
    }

    @Test
    void stoppedFileFails() {
        // The tag's attendstatus "2" is expected to give notRunType 2 and the stop message naming
        // the date.
        DynamicObject v = file(ORG, "2024-01-01", "2099-12-31", "0", "2");
        AdCheckVo vo = vo(v, "2024-03-05", "2024-03-05");

        assertFalse(run(SignCardBillTypeEnum.OTHER_BILL, true, vo));
        assertFalse(vo.isCheckPass());
        assertEquals(2, vo.getNotRunType());
        assertEquals("2024-03-05考勤档案已停止考勤，不能补签。", vo.getErrorMsg());
    }

    @Test
    void dateOutsideEveryVersionGivesTheBillTypesMessage() {
        DynamicObject v = file(ORG, "2024-01-01", "2024-06-30", "0", "1");
        // 2023-12-01 precedes bsed 2024-01-01. Each bill type expects notRunType 3, but its own
        // wording: batch bills add that batch signing is refused, and SIGNCARD_BILL speaks of a
        // sign-card date.
        String[][] cases = {
            {"OTHER_BILL", "补签日期2023-12-01不在考勤档案有效期2024-01-01至2024-06-30内。"},
            {"SUPSIGN_BATCHBILL", "补签日期2023-12-01不在考勤档案有效期2024-01-01至2024-06-30内，不能批量补签。"},
            {"SIGNCARD_BILL", "签卡日期2023-12-01不在考勤档案有效期2024-01-01至2024-06-30内。"}};
        for (String[] c : cases) {
            AdCheckVo vo = vo(v, "2023-12-01", "2023-12-01");
            assertFalse(run(SignCardBillTypeEnum.valueOf(c[0]), true, vo), c[0]);
            assertFalse(vo.isCheckPass(), c[0]);
            assertEquals(3, vo.getNotRunType(), c[0]);
            assertEquals(c[1], vo.getErrorMsg());
        }
        // A boid without any stored version fails with the message but no notRunType.
        AdCheckVo none = vo(null, "2024-03-05", "2024-03-05");
        // Boid 999 has no stored version and the row has no file, so the range in the message is
        // empty on both sides and notRunType stays 0.
        none.setAttFileId(999L);
        assertFalse(run(SignCardBillTypeEnum.OTHER_BILL, true, none));
        assertEquals(0, none.getNotRunType());
        assertEquals("补签日期2024-03-05不在考勤档案有效期至内。", none.getErrorMsg());
    }

    @Test
    void versionOutsideTheUsersOrgsFailsUnlessPermissionIsSkipped() {
        DynamicObject v1 = file(ORG, "2024-01-01", "2024-06-30", "0", "1");
        // The later version sits in org 20, outside the user's orgs; it is not kept, as only its
        // range and org matter.
        file(20L, "2024-07-01", "2099-12-31", "0", "1");
        AdCheckVo seen = vo(v1, "2024-03-05", "2024-03-05");
        AdCheckVo other = vo(v1, "2024-08-10", "2024-08-10");
        // check is false as soon as any row fails; the row on 2024-03-05 still resolves to v1 in
        // org 10 and passes.
        assertFalse(run(SignCardBillTypeEnum.OTHER_BILL, true, seen, other));
        assertTrue(seen.isCheckPass());
        assertFalse(other.isCheckPass());
        assertEquals(1, other.getNotRunType());
        assertEquals("您没有张三在2024-08-10的考勤档案权限。", other.getErrorMsg());

        // For SELF_BILL the message leaves out the person's name.
        AdCheckVo self = vo(v1, "2024-08-10", "2024-08-10");
        assertFalse(run(SignCardBillTypeEnum.SELF_BILL, true, self));
        assertEquals(1, self.getNotRunType());
        assertEquals("您没有2024-08-10的考勤档案权限。", self.getErrorMsg());

        // Batch bills get notRunType 1 but no message.
        AdCheckVo batch = vo(v1, "2024-08-10", "2024-08-10");
        assertFalse(run(SignCardBillTypeEnum.SUPSIGN_BATCHBILL, true, batch));
        assertFalse(batch.isCheckPass());
        assertEquals(1, batch.getNotRunType());
        assertNull(batch.getErrorMsg());

        AdCheckVo unchecked = vo(v1, "2024-08-10", "2024-08-10");
        // With the permission check off, the org-20 version passes.
        assertTrue(run(SignCardBillTypeEnum.OTHER_BILL, false, unchecked));
        assertTrue(unchecked.isCheckPass());
        assertEquals(0, unchecked.getNotRunType());
    }

    @Test
    void discardedFileFailsBatchBillsOnly() {
        // usablestatus "-1" fails only batch bills, with notRunType 5.
        DynamicObject v = file(ORG, "2024-01-01", "2099-12-31", "-1", "1");
        AdCheckVo batch = vo(v, "2024-03-05", "2024-03-05");
        assertFalse(run(SignCardBillTypeEnum.SUPSIGN_BATCHBILL, true, batch));
        assertEquals(5, batch.getNotRunType());
        assertEquals("考勤档案已废弃。", batch.getErrorMsg());

        AdCheckVo single = vo(v, "2024-03-05", "2024-03-05");
        assertTrue(run(SignCardBillTypeEnum.OTHER_BILL, true, single));
        assertTrue(single.isCheckPass());
    }

    @Test
    void workExperienceGapFailsSingleBillsAndWarnsBatchBills() {
        // A null filter array matches every row, so this empties wtp_workexp before the gapped
        // history is saved.
        new HRBaseServiceHelper("wtp_workexp").deleteByFilter(null);
        // The two experiences leave 2024-03-04 to 2024-03-06 uncovered, and the sign date
        // 2024-03-05 falls in that gap.
        save("wtp_workexp", "attperson", PERSON, "startdate", d("2020-01-01"), "enddate", d("2024-03-03"));
        save("wtp_workexp", "attperson", PERSON, "startdate", d("2024-03-07"), "enddate", d("2099-12-31"));
        DynamicObject v = file(ORG, "2024-01-01", "2099-12-31", "0", "1");

        AdCheckVo single = vo(v, "2024-03-05", "2024-03-05");
        assertFalse(run(SignCardBillTypeEnum.SELF_BILL, true, single));
        assertFalse(single.isCheckPass());
        assertEquals("2024-03-05~2024-03-05期间工作经历有变更，不能补签。", single.getErrorMsg());

        AdCheckVo batch = vo(v, "2024-03-05", "2024-03-05");
        // A batch bill still passes and still gets the version id, with the gap given as a warning
        // in errorMsg.
        assertTrue(run(SignCardBillTypeEnum.SUPSIGN_BATCHBILL, true, batch));
        assertTrue(batch.isCheckPass());
        assertEquals(v.getLong("id"), batch.getAttFileVid());
        assertEquals("补签日期处于工作经历变更期间。", batch.getErrorMsg());
    }

    /**
     * A fresh context and service per call, so all given rows are checked together and the result
     * is check's.
     */
    private static boolean run(SignCardBillTypeEnum type, boolean checkPerm, AdCheckVo... vos) {
        AttFileCheckService service = new AttFileCheckService(ctx(type, vos), checkPerm);
        service.init();
        return service.check();
    }

    private static AdCheckContext ctx(SignCardBillTypeEnum type, AdCheckVo... vos) {
        AdCheckContext ctx = new AdCheckContext();
        ctx.setBillType(type);
        ctx.setAppId("wtpm");
        // Arrays.asList gives a fixed-size list backed by the array, so the rows the test holds
        // are the ones the service updates.
        ctx.setAdCheckVoList(Arrays.asList(vos));
        return ctx;
    }

    /**
     * The row is handed the version object itself (null allowed), while the stored version it
     * resolves to may differ.
     */
    private static AdCheckVo vo(DynamicObject attFile, String signDate, String shiftDate) {
        AdCheckVo vo = new AdCheckVo();
        vo.setAttFileId(BOID);
        vo.setPersonId(PERSON);
        vo.setPersonName("张三");
        vo.setSignDate(d(signDate));
        vo.setShiftBelongDate(d(shiftDate));
        vo.setAttFile(attFile);
        return vo;
    }

    /**
     * The tag is a nested object held inside the version rather than stored on its own. startdate
     * and enddate are fixed, so only bsed and bsled set the effective range.
     */
    private static DynamicObject file(long org, String bsed, String bsled, String usable, String attend) {
        DynamicObject tag = new DynamicObject(new DynamicObjectType("wtp_atttag"));
        tag.set("attendstatus", attend);
        return save("wtp_attfile", "boid", BOID, "attperson", PERSON, "org", org, "bsed", d(bsed),
                "bsled", d(bsled), "startdate", d("2024-01-01"), "enddate", d("2099-12-31"),
                "usablestatus", usable, "atttag", tag);
    }

    /**
     * Returns the object it was given, not saveOne's copy; the store sets the id on that object,
     * so callers can read getLong("id").
     */
    private static DynamicObject save(String entity, Object... values) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        // Arguments alternate property name and value; an odd count throws on the missing value.
        for (int i = 0; i < values.length; i += 2) {
            obj.set((String) values[i], values[i + 1]);
        }
        new HRBaseServiceHelper(entity).saveOne(obj);
        return obj;
    }

    /**
     * LocalDate.parse accepts only ISO yyyy-MM-dd text and throws on any other form.
     */
    private static Date d(String date) {
        return WTCDateUtils.toDate(LocalDate.parse(date));
    }
}
