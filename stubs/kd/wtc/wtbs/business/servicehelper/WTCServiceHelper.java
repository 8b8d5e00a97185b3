// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.servicehelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.bill.va.VaBillEntryEntityValidVo;
import kd.wtc.wtbs.common.model.bill.va.VaBillVo;
import kd.wtc.wtbs.common.model.bill.va.rpc.AttFilesVaBillReq;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * Calls into other attendance apps. Only the leave-bill query of wtabm is served, from the stored
 * wtabm_vaapply bills.
 */
public class WTCServiceHelper {

    /**
     * Serves "IVaApplyBillService"."getVaBillInfoByAttFileBoids"(AttFilesVaBillReq); any other
     * service or method throws IllegalArgumentException.
     */
    public static Object invokeWtcWtabmBizService(String service, String method, Object... args) {
        if ("IVaApplyBillService".equals(service) && "getVaBillInfoByAttFileBoids".equals(method)) {
            return getVaBillInfoByAttFileBoids((AttFilesVaBillReq) args[0]);
        }
        throw new IllegalArgumentException("Not served here: " + service + "." + method);
    }

    /**
     * The bills of the asked file boids, by boid (boids without bills are left out). A bill is kept
     * when it is in the asked state (VALIDATED: billstatus "C"; null: any) and any entry overlaps
     * the days startDate..endDate (the whole end day counts; a null bound sets no limit). All its
     * entries are handed out.
     */
    private static Map<Long, List<VaBillVo>> getVaBillInfoByAttFileBoids(AttFilesVaBillReq req) {
        QFilter filter = new QFilter("attfileboid", "in", req.getAttFileBoIds());
        if (req.getBillStateEnum() == AttFilesVaBillReq.BILL_STATE.VALIDATED) {
            filter = filter.and("billstatus", "=", "C");
        }
        Date start = req.getStartDate();
        Date endExclusive = req.getEndDate() == null ? null
                : WTCDateUtils.toDate(WTCDateUtils.toLocalDate(req.getEndDate()).plusDays(1));
        DynamicObject[] bills = new HRBaseServiceHelper("wtabm_vaapply").loadDynamicObjectArray(new QFilter[]{filter});
        Map<Long, List<VaBillVo>> result = new LinkedHashMap<>();
        for (DynamicObject bill : bills) {
            DynamicObjectCollection rows = bill.getDynamicObjectCollection("entryentity");
            boolean overlaps = false;
            List<VaBillEntryEntityValidVo> entries = new ArrayList<>(rows.size());
            for (int i = 0; i < rows.size(); i++) {
                DynamicObject row = rows.get(i);
                Date entryStart = row.getDate("startdate");
                Date entryEnd = row.getDate("enddate");
                overlaps |= (endExclusive == null || entryStart.before(endExclusive))
                        && (start == null || !entryEnd.before(start));
                VaBillEntryEntityValidVo entry = new VaBillEntryEntityValidVo();
                entry.setId(row.getLong("id"));
                entry.setVaTypeId(row.getLong("vatype.id"));
                entry.setAttFileBoid(bill.getLong("attfileboid"));
                entry.setBillNo(bill.getString("billno"));
                entry.setRowIndex(i);
                entry.setRowCount(rows.size());
                entry.setStartDate(entryStart);
                entry.setEndDate(entryEnd);
                entries.add(entry);
            }
            if (!overlaps) {
                continue;
            }
            VaBillVo vo = new VaBillVo();
            vo.setId(bill.getLong("id"));
            vo.setBillNo(bill.getString("billno"));
            vo.setAttPersonId(bill.getLong("attperson.id"));
            vo.setAttFileBoId(bill.getLong("attfileboid"));
            vo.setAttFileVid(bill.getLong("attfile.id"));
            vo.setEntries(entries);
            result.computeIfAbsent(vo.getAttFileBoId(), key -> new ArrayList<>()).add(vo);
        }
        return result;
    }
}
