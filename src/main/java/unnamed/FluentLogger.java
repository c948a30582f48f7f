/*
 * Creates loggers by class name and starts fluent log statements at a given level. When
 * JdkLogger.CONFIG already holds settings, getLogger builds a PlatformLogger from them. Otherwise
 * it builds a JdkLogger whose delegate depends on the detected logging facilities, and queues it
 * in PendingQueue. If settings have appeared by then, every queued logger is rebound to them.
 * atLevel checks whether the backend accepts the level, reports that to LogDispatcher, and returns
 * either the shared DISABLED builder or a new LogData.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Fluent logging API.
 *
 */
public final class FluentLogger {

    /**
     * Shared builder that atLevel returns for every level the backend rejects.
     */
    public static final DisabledLogger DISABLED = new DisabledLogger();


    public final Backend backend;

    public FluentLogger(Backend backend) {
        this.backend = backend;

    }

    public static FluentLogger getLogger(String className) {
        // An empty name is reported through Checks.log and yields null instead of a logger.
        if (!className.isEmpty()) {
            String name = className.replace('/', '.');
            ((PlatformBase) Platforms.current).getClass();
            AtomicReference config = JdkLogger.CONFIG;

            Backend created;
            if (config.get() == null) {
                // A '$' after the last '.' marks a nested class; use '.' for it
                int index = name.length();
                while (--index >= 0) {
                    char current = name.charAt(index);
                    if (current == '$') {
                        name = name.replace('$', '.');
                        break;
                    }

                    if (current == '.') {
                        break;
                    }
                }

                JdkLogger logger = new JdkLogger(name);
                created = logger;

                // If either hasLog4j or hasAndroidLog is set, the delegate is a DisabledDelegate.
                // With only JDK logging it is a PlatformLogger at Level.OFF with the default tags
                // and clock. With none of them it is null.
                if (!JdkLogger.hasLog4j && !JdkLogger.hasAndroidLog) {
                    if (JdkLogger.hasJdkLogging) {
                        LoggerSettings defaults = PlatformLogger.DEFAULT_SETTINGS;
                        Set tags = defaults.tags;
                        Clock clock = defaults.clock;
                        Level off = Level.OFF;
                        logger.delegate = new PlatformLogger(name, off, tags, clock);
                    } else {
                        logger.delegate = null;
                    }
                } else {
                    logger.delegate = new DisabledDelegate(name);
                }

                // The logger is queued before CONFIG is read a second time. Settings installed
                // between the two reads therefore still reach it through the loop below.
                PendingQueue.queue.offer(created);
                if (JdkLogger.CONFIG.get() != null) {
                    while (true) {
                        // Drains the whole queue, giving each waiting logger a PlatformLogger
                        // built from the current settings. JdkLogger.flushPending runs after that.
                        JdkLogger pending = (JdkLogger) PendingQueue.queue.poll();
                        if (pending == null) {
                            break;
                        }

                        LoggerSettings settings = (LoggerSettings) JdkLogger.CONFIG.get();
                        String pendingName = (String) pending.name;
                        Level level = settings.level;
                        Set tags = settings.tags;
                        Clock clock = settings.clock;
                        pending.delegate = new PlatformLogger(pendingName, level, tags, clock);
                    }

                    JdkLogger.flushPending();
                }
            } else {
                LoggerSettings settings = (LoggerSettings) config.get();
                Level level = settings.level;
                Set tags = settings.tags;
                Clock clock = settings.clock;
                created = new PlatformLogger(name, level, tags, clock);
            }

            return new FluentLogger(created);
        } else {
            Checks.log("injected class name is empty");
            return null;
        }
    }

    public static void printError(String message, LogData data) {
        StringBuilder builder = new StringBuilder();
        // Converts the nanosecond timestamp to milliseconds for Date, for example 1500000000 ns
        // becomes 1500 ms.
        Date date = new Date(data.timestampNanos / 1000000L);
        builder.append(new SimpleDateFormat("").format(date));
        builder.append(": logging error [");
        LogSite logSite = data.logSite;
        // Without a log site nothing is printed, and Checks.fail is called instead.
        if (logSite != null) {
            BaseDecoder.appendSourceLocation(1, logSite, builder);
            StringBuilder line = builder.append("]: ").append(message);
            System.err.println(line);
            System.err.flush();
        } else {
            Checks.fail("cannot request log site information prior to postProcess()");
        }
    }

    public final LogBuilder atLevel(Level level) {
        Backend backend = this.backend;
        boolean loggable = backend.isLoggable(level);
        String name = (String) backend.name;
        ((PlatformBase) Platforms.current).getClass();
        // The dispatcher is told the name, the level and the loggable result even when the
        // statement will be discarded.
        LogDispatcher.INSTANCE.dispatch(name, level, loggable);
        if (!loggable) {
            return DISABLED;
        } else {
            return new LogData(this, level);
        }
    }
}
