// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.web.billservice.attfile;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.Tuples;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * Attendance-file checks of the bill pages.
 */
public class BillAttFileService {
    private static final BillAttFileService INSTANCE = new BillAttFileService();

    public static BillAttFileService getInstance() {
        return INSTANCE;
    }

    /**
     * For each distinct attperson of the files, the days of start..end (inclusive) that no stored
     * wtp_workexp row of that person covers (startdate..enddate, inclusive; a null bound is open),
     * consecutive days merged into one (from, to) range. Empty when every day is covered.
     */
    public List<Tuples.Tuple2<LocalDate, LocalDate>> missWorkExperience(LocalDate start, LocalDate end, List<DynamicObject> attFiles) {
        Set<Long> persons = new LinkedHashSet<>();
        for (DynamicObject attFile : attFiles) {
            persons.add(attFile.getLong("attperson.id"));
        }
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtp_workexp");
        List<Tuples.Tuple2<LocalDate, LocalDate>> gaps = new ArrayList<>();
        for (Long person : persons) {
            DynamicObject[] exps = helper.query("attperson,startdate,enddate", new QFilter[]{new QFilter("attperson", "=", person)});
            LocalDate gapStart = null;
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                boolean covered = false;
                for (DynamicObject exp : exps) {
                    LocalDate from = WTCDateUtils.toLocalDate(exp.getDate("startdate"));
                    LocalDate to = WTCDateUtils.toLocalDate(exp.getDate("enddate"));
                    covered |= (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
                }
                if (!covered && gapStart == null) {
                    gapStart = day;
                } else if (covered && gapStart != null) {
                    gaps.add(new Tuples.Tuple2<>(gapStart, day.minusDays(1)));
                    gapStart = null;
                }
            }
            if (gapStart != null) {
                gaps.add(new Tuples.Tuple2<>(gapStart, end));
            }
        }
        return gaps;
    }
}
