package kd.wtc.wtpm.common.vo.cardmatch;

import java.util.Date;

/**
 * One exception log of a match run, saved to wtpm_matchexdetail. attFileId holds the file's
 * boid. A type 1 log is kept only for a file whose match succeeded.
 */
public class ExLogVo {

    private Long attFileId;
    private int type;
    private Date matchDate;
    private String desc;
    private Long matchTaskId;

    public Long getAttFileId() {
        return this.attFileId;
    }

    public void setAttFileId(Long attFileId) {
        this.attFileId = attFileId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getMatchDate() {
        return this.matchDate;
    }

    public void setMatchDate(Date matchDate) {
        this.matchDate = matchDate;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getMatchTaskId() {
        return this.matchTaskId;
    }

    public void setMatchTaskId(Long matchTaskId) {
        this.matchTaskId = matchTaskId;
    }
}
