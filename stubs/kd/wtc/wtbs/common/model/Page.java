// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model;

import java.util.List;

/**
 * One page of a query result and the size of the whole result.
 */
public class Page<T> {
    private final List<T> listRecords;
    private final int total;

    public Page(List<T> listRecords, int total) {
        this.listRecords = listRecords;
        this.total = total;
    }

    public List<T> getListRecords() {
        return listRecords;
    }

    public int getTotal() {
        return total;
    }
}
