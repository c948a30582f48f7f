/*
 * Declares one shared Boolean FlagSpec under the key do_not_log_to_logcat.
 */
package unnamed;

public abstract class LogFlags {
    public static final FlagSpec doNotLogToLogcat =
            new FlagSpec("do_not_log_to_logcat", Boolean.class, false, false);
}
