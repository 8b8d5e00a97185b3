// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

/**
 * Localized texts. The stand-in has one language: it returns the given text, formatted with
 * MessageFormat when arguments are given.
 */
public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        if (args == null || args.length == 0) {
            return text;
        }
        return MessageFormat.format(text, args);
    }
}
