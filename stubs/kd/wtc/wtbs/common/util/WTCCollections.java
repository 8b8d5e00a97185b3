// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.util;

import java.util.Collection;

/**
 * Collection checks.
 */
public final class WTCCollections {

    private WTCCollections() {

    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
