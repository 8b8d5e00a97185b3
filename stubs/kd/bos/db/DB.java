// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.db;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Database access. The stand-in only hands out ids: one counter for the JVM, so ids are unique
 * across all entities. It starts high so that it does not meet the small ids that sample data
 * may set by hand.
 */
public class DB {

    private static final AtomicLong NEXT_ID = new AtomicLong(1_000_000_000L);

    public static long genGlobalLongId() {
        return NEXT_ID.incrementAndGet();
    }
}
