// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.attfile;

import java.util.Date;

/**
 * Query for the file versions of one attendance person covering a date range. properties and
 * authCheck are kept but not read (whole objects, no permission check).
 */
public class AttFileQueryParam {
    private Date startDate;
    private Date endDate;
    private Long attPersonId;
    private String properties;
    private Boolean authCheck;

    public AttFileQueryParam(Date startDate, Date endDate, Long attPersonId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.attPersonId = attPersonId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Long getAttPersonId() {
        return attPersonId;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setAuthCheck(Boolean authCheck) {
        this.authCheck = authCheck;
    }
}
