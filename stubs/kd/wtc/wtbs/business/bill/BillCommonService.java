// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.bill;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import kd.wtc.wtbs.common.util.Tuples;

/**
 * Shared helpers of the bill pages.
 */
public class BillCommonService {
    private static final BillCommonService INSTANCE = new BillCommonService();

    public static BillCommonService getInstance() {
        return INSTANCE;
    }

    /**
     * The date ranges as text: "yyyy-MM-dd~yyyy-MM-dd" each, joined with ",". (The name keeps
     * the callers' spelling.)
     */
    public String handleTimePariInfo(List<Tuples.Tuple2<LocalDate, LocalDate>> ranges) {
        return ranges.stream().map(range -> range.getItem1() + "~" + range.getItem2())
                .collect(Collectors.joining(","));
    }
}
