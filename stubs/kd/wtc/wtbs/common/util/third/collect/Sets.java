// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.util.third.collect;

import java.util.Collection;
import java.util.HashSet;

/**
 * Set factories in the Guava style.
 */
public final class Sets {

    private Sets() {

    }

    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements) {
        HashSet<E> set = newHashSetWithExpectedSize(elements.length);
        for (E element : elements) {
            set.add(element);
        }
        return set;
    }

    public static <E> HashSet<E> newHashSet(Iterable<? extends E> elements) {
        if (elements instanceof Collection) {
            return new HashSet<>((Collection<? extends E>) elements);
        }
        HashSet<E> set = new HashSet<>();
        for (E element : elements) {
            set.add(element);
        }
        return set;
    }

    /**
     * A HashSet sized to hold the expected number of elements without resizing.
     */
    public static <E> HashSet<E> newHashSetWithExpectedSize(int expectedSize) {
        int capacity = expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75F + 1.0F);
        return new HashSet<>(capacity);
    }
}
