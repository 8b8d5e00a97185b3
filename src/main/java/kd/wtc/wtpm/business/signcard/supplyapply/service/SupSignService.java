package kd.wtc.wtpm.business.signcard.supplyapply.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtpm.vo.suppleapply.AdCheckVo;

/**
 * Supplementary-sign plans, reasons, policies and count limits of an attendance file, read from
 * stored data. Dates are matched by day, and both range ends are included.
 * <ul>
 * <li>{@code wtpm_supplanassign}: a plan assigned to a file for a period. Fields {@code attfileboid},
 * {@code plan} (plan id), {@code bsed}, {@code bsled}.</li>
 * <li>{@code wtpm_supsignplan}: the plan. Fields {@code id}, {@code number}, {@code name} and the
 * {@code entryentity} rows, each with {@code reason} (reason id) and {@code policy} (policy id).</li>
 * <li>{@code wtpm_supsignreason}: a reason. Fields {@code id}, {@code number}, {@code name}.</li>
 * <li>{@code wtpm_suppolicy}: a policy. Fields {@code id}, {@code content}.</li>
 * <li>{@code wtpm_supquotapool}: a file's count-limit quota for a period. Fields {@code attfileboid},
 * {@code startdate}, {@code enddate}, {@code normalusable}, {@code normalremain},
 * {@code aboveusable}, {@code aboveremain}, {@code allowabove} ("1" over-quota use allowed, "0" not).</li>
 * </ul>
 */
public class SupSignService {

    private static final String ENTITY_PLAN_ASSIGN = "wtpm_supplanassign";
    private static final String ENTITY_PLAN = "wtpm_supsignplan";
    private static final String ENTITY_REASON = "wtpm_supsignreason";
    private static final String ENTITY_POLICY = "wtpm_suppolicy";
    private static final String ENTITY_QUOTA_POOL = "wtpm_supquotapool";

    private static final String ID = "id";
    private static final String NUMBER = "number";
    private static final String NAME = "name";
    private static final String ATT_FILE_BO_ID = "attfileboid";
    private static final String PLAN = "plan";
    private static final String BSED = "bsed";
    private static final String BSLED = "bsled";
    private static final String ENTRY_ENTITY = "entryentity";
    private static final String REASON = "reason";
    private static final String POLICY = "policy";
    private static final String CONTENT = "content";
    private static final String START_DATE = "startdate";
    private static final String END_DATE = "enddate";
    private static final String NORMAL_USABLE = "normalusable";
    private static final String NORMAL_REMAIN = "normalremain";
    private static final String ABOVE_USABLE = "aboveusable";
    private static final String ABOVE_REMAIN = "aboveremain";

    /**
     * Only static helpers; no instances.
     */
    private SupSignService() {

    }

    /**
     * The plan assigned to the file and in effect on the date. With several assignments, the
     * first one found is used.
     */
    public static Optional<DynamicObject> getPlan(long attFileBoId, Date date) {
        Date day = WTCDateUtils.getZeroDate(date);
        QFilter filter = new QFilter(ATT_FILE_BO_ID, "=", attFileBoId)
                .and(BSED, "<=", day)
                .and(BSLED, ">=", day);
        DynamicObject[] assigns = new HRBaseServiceHelper(ENTITY_PLAN_ASSIGN)
                .query(String.join(",", ATT_FILE_BO_ID, PLAN), new QFilter[]{filter});
        if (assigns.length == 0) {
            return Optional.empty();
        }
        long planId = assigns[0].getLong(PLAN + "." + ID);
        DynamicObject[] plans = new HRBaseServiceHelper(ENTITY_PLAN)
                .loadDynamicObjectArray(new QFilter[]{new QFilter(ID, "=", planId)});
        return plans.length == 0 ? Optional.empty() : Optional.of(plans[0]);
    }

    /**
     * The reasons of the file's plan on the date, in the plan's row order. Empty when the file
     * has no plan then.
     */
    public static Optional<List<DynamicObject>> getSupSignReason(long attFileBoId, Date date) {
        Optional<DynamicObject> plan = getPlan(attFileBoId, date);
        if (!plan.isPresent()) {
            return Optional.empty();
        }
        Set<Long> reasonIds = new LinkedHashSet<>(16);
        for (DynamicObject row : plan.get().getDynamicObjectCollection(ENTRY_ENTITY)) {
            reasonIds.add(row.getLong(REASON + "." + ID));
        }
        DynamicObject[] reasons = new HRBaseServiceHelper(ENTITY_REASON)
                .query(String.join(",", ID, NUMBER, NAME), new QFilter[]{new QFilter(ID, "in", reasonIds)});
        Map<Long, DynamicObject> reasonMap = new HashMap<>(reasons.length);
        for (DynamicObject reason : reasons) {
            reasonMap.put(reason.getLong(ID), reason);
        }
        List<DynamicObject> result = new ArrayList<>(reasonMap.size());
        for (Long reasonId : reasonIds) {
            DynamicObject reason = reasonMap.get(reasonId);
            if (reason != null) {
                result.add(reason);
            }
        }
        return Optional.of(result);
    }

    /**
     * The policy id that the file's plan on the date gives the reason. Empty when there is no
     * plan, no row for the reason, or no policy on that row.
     */
    public static Optional<Long> getPolicyByReason(long attFileBoId, long reasonId, Date date) {
        Optional<DynamicObject> plan = getPlan(attFileBoId, date);
        if (!plan.isPresent()) {
            return Optional.empty();
        }
        for (DynamicObject row : plan.get().getDynamicObjectCollection(ENTRY_ENTITY)) {
            if (row.getLong(REASON + "." + ID) == reasonId) {
                long policyId = row.getLong(POLICY + "." + ID);
                return policyId == 0L ? Optional.empty() : Optional.of(policyId);
            }
        }
        return Optional.empty();
    }

    /**
     * The content of the first of the policies, in the given order, whose content is not empty.
     */
    public static Optional<String> getPolicyContent(List<Long> policyIds) {
        DynamicObject[] policies = new HRBaseServiceHelper(ENTITY_POLICY)
                .query(String.join(",", ID, CONTENT), new QFilter[]{new QFilter(ID, "in", policyIds)});
        Map<Long, String> contentMap = new HashMap<>(policies.length);
        for (DynamicObject policy : policies) {
            contentMap.put(policy.getLong(ID), policy.getString(CONTENT));
        }
        for (Long policyId : policyIds) {
            String content = contentMap.get(policyId);
            if (HRStringUtils.isNotEmpty(content)) {
                return Optional.of(content);
            }
        }
        return Optional.empty();
    }

    /**
     * Finds each item's quota pool: the one of its file (getAttFileId holds the boid) whose period
     * covers the shift belong date, or the sign date when that is not set. The pool is set on the
     * item, and each item with a pool gives one limit text, in item order. Items without a pool
     * give none.
     */
    public static List<String> getMultipleCountLimitList(List<AdCheckVo> adCheckVoList) {
        HRBaseServiceHelper poolHelper = new HRBaseServiceHelper(ENTITY_QUOTA_POOL);
        List<String> result = new ArrayList<>(adCheckVoList.size());
        for (AdCheckVo adCheckVo : adCheckVoList) {
            Date date = adCheckVo.getShiftBelongDate() != null ? adCheckVo.getShiftBelongDate()
                    : adCheckVo.getSignDate();
            Date day = WTCDateUtils.getZeroDate(date);
            QFilter filter = new QFilter(ATT_FILE_BO_ID, "=", adCheckVo.getAttFileId())
                    .and(START_DATE, "<=", day)
                    .and(END_DATE, ">=", day);
            DynamicObject[] pools = poolHelper.loadDynamicObjectArray(new QFilter[]{filter});
            if (pools.length == 0) {
                continue;
            }
            DynamicObject pool = pools[0];
            adCheckVo.setSupQuotaPool(pool);
            result.add(ResManager.loadKDString("补签次数上限为{0}次，剩余{1}次；超额补签上限为{2}次，剩余{3}次。",
                    "SupSignService_0", "wtc-wtpm-business", pool.getInt(NORMAL_USABLE), pool.getInt(NORMAL_REMAIN),
                    pool.getInt(ABOVE_USABLE), pool.getInt(ABOVE_REMAIN)));
        }
        return result;
    }
}
