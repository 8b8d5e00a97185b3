// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtpm.model.cardmatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension data for one file and shift date in many-card mode, handed in
 * through the task's ext map under "multiCardExtMap". Its entries replace the
 * card's own entries when the results are saved.
 */
public class MultiCardExt {

    private List<MultiCardEntryExt> entryList = new ArrayList<>();

    public List<MultiCardEntryExt> getEntryList() {
        return entryList;
    }
}
