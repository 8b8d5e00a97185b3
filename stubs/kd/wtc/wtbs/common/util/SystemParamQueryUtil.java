// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.bill.BillSystemParam;

/**
 * Reads the stored system parameters.
 */
public final class SystemParamQueryUtil {

    private SystemParamQueryUtil() {

    }

    /**
     * The bill parameters from the first stored wtbs_billsysparam row. With none stored, the
     * access tag is false.
     */
    public static BillSystemParam getBillSystemParam() {
        DynamicObject[] rows = new HRBaseServiceHelper("wtbs_billsysparam").query("id,accesstag", new QFilter[0]);
        BillSystemParam param = new BillSystemParam();
        if (rows != null && rows.length > 0) {
            param.setAccessTag(rows[0].getBoolean("accesstag"));
        }
        return param;
    }
}
