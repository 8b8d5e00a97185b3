// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.evaluation;

/**
 * The date type of a roster day (e.g. workday, rest day, holiday).
 */
public class DateTypeModel {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
