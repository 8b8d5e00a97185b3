// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.util.third.collect;

import java.util.HashMap;

/**
 * Map factories in the Guava style.
 */
public final class Maps {

    private Maps() {

    }

    /**
     * A HashMap sized to hold the expected number of entries without resizing.
     */
    public static <K, V> HashMap<K, V> newHashMapWithExpectedSize(int expectedSize) {
        int capacity = expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75F + 1.0F);
        return new HashMap<>(capacity);
    }
}
