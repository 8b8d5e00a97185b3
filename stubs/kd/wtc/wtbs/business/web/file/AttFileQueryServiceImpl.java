// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.web.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.Page;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

/**
 * Queries on the stored attendance file versions (wtp_attfile). Results are whole objects (the
 * properties string is not read), ordered by boid, then bsed.
 */
public class AttFileQueryServiceImpl implements IAttFileQueryService {
    private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();

    public static AttFileQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Versions matching every field set on the param: setBoIds (boid in), boDelSetIds (boid not
     * in), affiliateAdminOrgSetIds (affiliateadminorg in), startDate/endDate (bsled >= startDate,
     * bsed <= endDate), usableStatus, attStatus (atttag.attendstatus in) and qFilter. A null field
     * sets no limit. When formId is set, only files whose org the current user is granted in
     * wtbs_permorg (user, org) are returned.
     */
    @Override
    public List<DynamicObject> queryAttFilesByCustomAuth(AttFileF7QueryParam param) {
        List<QFilter> filters = new ArrayList<>();
        if (param.getSetBoIds() != null) {
            filters.add(new QFilter("boid", "in", param.getSetBoIds()));
        }
        if (param.getAffiliateAdminOrgSetIds() != null) {
            filters.add(new QFilter("affiliateadminorg", "in", param.getAffiliateAdminOrgSetIds()));
        }
        if (param.getStartDate() != null) {
            filters.add(new QFilter("bsled", ">=", param.getStartDate()));
        }
        if (param.getEndDate() != null) {
            filters.add(new QFilter("bsed", "<=", param.getEndDate()));
        }
        if (param.getUsableStatus() != null) {
            filters.add(new QFilter("usablestatus", "in", param.getUsableStatus()));
        }
        if (param.getAttStatus() != null) {
            filters.add(new QFilter("atttag.attendstatus", "in", param.getAttStatus()));
        }
        if (param.getqFilter() != null) {
            filters.add(param.getqFilter());
        }
        if (param.getFormId() != null && !param.getFormId().isEmpty()) {
            filters.add(new QFilter("org", "in", grantedOrgs()));
        }
        List<DynamicObject> files = query(filters);
        Set<Long> excluded = param.getBoDelSetIds();
        if (excluded != null) {
            files.removeIf(file -> excluded.contains(file.getLong("boid")));
        }
        return files;
    }

    /**
     * Versions of the param's attperson (when set) whose bsed..bsled covers startDate..endDate
     * (each bound when set). No permission check.
     */
    public List<DynamicObject> queryAttFiles(AttFileQueryParam param) {
        List<QFilter> filters = new ArrayList<>();
        if (param.getAttPersonId() != null) {
            filters.add(new QFilter("attperson", "=", param.getAttPersonId()));
        }
        if (param.getStartDate() != null) {
            filters.add(new QFilter("bsed", "<=", param.getStartDate()));
        }
        if (param.getEndDate() != null) {
            filters.add(new QFilter("bsled", ">=", param.getEndDate()));
        }
        return query(filters);
    }

    /**
     * The result of queryAttFilesByCustomAuth, paged: page pageIndex (from 0) of pageSize rows.
     */
    public Page<DynamicObject> queryAttFileF7WithPerm(AttFileF7QueryParam param, int pageIndex, int pageSize) {
        List<DynamicObject> files = queryAttFilesByCustomAuth(param);
        int from = (int) Math.min((long) pageIndex * pageSize, files.size());
        int to = (int) Math.min((long) from + pageSize, files.size());
        return new Page<>(new ArrayList<>(files.subList(from, to)));
    }

    private static Set<Long> grantedOrgs() {
        DynamicObject[] grants = new HRBaseServiceHelper("wtbs_permorg").query("org",
                new QFilter[]{new QFilter("user", "=", RequestContext.get().getCurrUserId())});
        return Arrays.stream(grants).map(grant -> grant.getLong("org.id")).collect(Collectors.toCollection(HashSet::new));
    }

    private static List<DynamicObject> query(List<QFilter> filters) {
        DynamicObject[] files = new HRBaseServiceHelper("wtp_attfile").loadDynamicObjectArray(filters.toArray(new QFilter[0]));
        return Arrays.stream(files)
                .sorted(Comparator.comparingLong((DynamicObject file) -> file.getLong("boid"))
                        .thenComparing(file -> file.getDate("bsed"), Comparator.nullsFirst(Comparator.<Date>naturalOrder())))
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
