// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.web.file.schedule;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileScheduleQueryParam;

/**
 * Schedules of attendance files (attendance mode, card number), read from the stored
 * wtp_attfileschedule rows.
 */
public class AttFileScheduleServiceImpl {
    private static final AttFileScheduleServiceImpl INSTANCE = new AttFileScheduleServiceImpl();

    public static AttFileScheduleServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The rows of this kind (field kind = the constant name) for the param's file boids, by
     * attfileboid, each list ordered by bsed. The value sits under kind.getKey(). Null when none.
     */
    public Map<Long, List<DynamicObject>> queryAttFileSchedule(AttFileScheduleEnum kind, AttFileScheduleQueryParam param) {
        DynamicObject[] rows = new HRBaseServiceHelper("wtp_attfileschedule").loadDynamicObjectArray(new QFilter[]{
            new QFilter("kind", "=", kind.name()), new QFilter("attfileboid", "in", param.getFileBoIdSet())});
        if (rows.length == 0) {
            return null;
        }
        return Arrays.stream(rows).sorted(Comparator.comparing(row -> row.getDate("bsed")))
                .collect(Collectors.groupingBy(row -> row.getLong("attfileboid")));
    }
}
