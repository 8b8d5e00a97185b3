// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.bill;

/**
 * System parameters of the attendance bills.
 */
public class BillSystemParam {

    private boolean accessTag;

    public boolean isAccessTag() {
        return accessTag;
    }

    public void setAccessTag(boolean accessTag) {
        this.accessTag = accessTag;
    }
}
