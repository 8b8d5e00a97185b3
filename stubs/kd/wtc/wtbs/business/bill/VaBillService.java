// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.bill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.wtc.wtbs.common.model.bill.va.VaBillEntryEntityValidVo;
import kd.wtc.wtbs.common.model.bill.va.VaBillParseParam;
import kd.wtc.wtbs.common.model.bill.va.VaBillVo;
import kd.wtc.wtbs.common.model.bill.va.VaBillWithTimeVo;
import kd.wtc.wtbs.common.model.bill.va.VaEntryValidTimeVo;

/**
 * A plain stand-in of the leave engine: it does not split leave by shifts. Each bill entry's own
 * start and end become its one valid time slice (no shift, offNonPlan false).
 */
public class VaBillService {
    private static final VaBillService INSTANCE = new VaBillService();

    public static VaBillService getInstance() {
        return INSTANCE;
    }

    /**
     * One VaBillWithTimeVo per bill of the param, in order, holding the bill's own entries with
     * their valid time set; parentId is 0.
     */
    public List<VaBillWithTimeVo> parseVaBillByShifts(VaBillParseParam param) {
        List<VaBillWithTimeVo> result = new ArrayList<>();
        for (VaBillVo bill : param.getVaBillVos()) {
            VaBillWithTimeVo withTime = new VaBillWithTimeVo();
            withTime.setId(bill.getId());
            withTime.setBillNo(bill.getBillNo());
            withTime.setAttPersonId(bill.getAttPersonId());
            withTime.setAttFileBoId(bill.getAttFileBoId());
            withTime.setAttFileVid(bill.getAttFileVid());
            for (VaBillEntryEntityValidVo entry : bill.getEntries()) {
                VaEntryValidTimeVo time = new VaEntryValidTimeVo();
                time.setStartDateTime(entry.getStartDate());
                time.setEndDateTime(entry.getEndDate());
                entry.setVaEntryValidTimeVoList(Collections.singletonList(time));
            }
            withTime.setEntryEntities(bill.getEntries());
            result.add(withTime);
        }
        return result;
    }
}
