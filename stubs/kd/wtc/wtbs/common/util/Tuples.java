// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.util;

/**
 * Holder of the tuple types.
 */
public final class Tuples {

    private Tuples() {

    }

    /**
     * A pair of two values.
     */
    public static class Tuple2<A, B> {

        private final A item1;
        private final B item2;

        public Tuple2(A item1, B item2) {
            this.item1 = item1;
            this.item2 = item2;
        }

        public A getItem1() {
            return item1;
        }

        public B getItem2() {
            return item2;
        }
    }
}
