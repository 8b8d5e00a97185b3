// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.util.third.util;

import java.lang.reflect.InvocationTargetException;

/**
 * Bean property copying, handed on to commons-beanutils.
 */
public final class BeanUtils {

    private BeanUtils() {

    }

    /**
     * Copies the readable properties of orig onto the same-named writable properties of dest.
     */
    public static void copyProperties(Object dest, Object orig)
            throws IllegalAccessException, InvocationTargetException {
        org.apache.commons.beanutils.BeanUtils.copyProperties(dest, orig);
    }
}
