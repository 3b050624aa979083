package unnamed;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * The program's log: one log4j2 logger (known under several names) and the helpers
 * that turn exceptions and durations into text for it.
 * The console gets what log4j2.xml says; createLogFile adds the program's log file.
 */
public class Log {

    public static final String PATTERN = "%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level [%t] %msg%n";

    public static final Logger logger = LogManager.getLogger("MySurvey");
    public static final Logger LOGGER = logger;
    public static final Logger log = logger;
    public static final Logger v = logger;
    public static final Logger verbose = logger;
    public static final Logger menu = logger;

    /** The level diagnostic messages are written at. */
    public static Level level = Level.DEBUG;

    /** When the program (or its current step) started, in milliseconds. */
    public static long startTime = now();

    /** The folder of the log file, once there is one. */
    public static File logDirectory;

    private static final AtomicInteger sequence = new AtomicInteger();

    private Log() {
    }

    /**
     * Starts writing the log to NAME.log in the given folder, at the given level.
     * @return the log file, or null when it could not be opened
     */
    public static Path createLogFile(Path directory, String name, Level fileLevel) {
        Path file = attachFile(directory.resolve(name + ".log"), fileLevel);
        if (file != null) {
            logDirectory = directory.toFile();
        }
        return file;
    }

    /**
     * Adds the given file to the log's outputs, for messages at the given level and above.
     * @return the file, or null when it could not be opened
     */
    public static Path attachFile(Path file, Level fileLevel) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            LoggerContext context = (LoggerContext) LogManager.getContext(false);
            Configuration config = context.getConfiguration();
            PatternLayout layout = PatternLayout.newBuilder().withPattern(PATTERN).withConfiguration(config).build();
            FileAppender appender = FileAppender.newBuilder().setName(file.toString()).withFileName(file.toString())
                    .setLayout(layout).setConfiguration(config).build();
            appender.start();
            config.addAppender(appender);
            config.getRootLogger().addAppender(appender, fileLevel, null);
            context.updateLoggers();
            return file;
        } catch (Exception e) {
            System.err.println(stackTrace(e));
            return null;
        }
    }

    /** The newest log files of a folder, at most max of them. */
    public static File[] findLogFiles(File directory, int max) {
        File[] files = directory == null ? null : directory.listFiles((dir, name) -> name.endsWith(".log"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return Arrays.copyOf(files, Math.min(max, files.length));
    }

    // ---- exceptions as text

    /** The exception with its whole stack trace, as printed by the JVM. */
    public static String stackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String stackTraceOf(Throwable t) {
        return stackTrace(t);
    }

    public static String getStackTrace(Throwable t) {
        return stackTrace(t);
    }

    public static String describe(Throwable t) {
        return stackTrace(t);
    }

    public static String format(Throwable t) {
        return stackTrace(t);
    }

    public static String formatException(Throwable t) {
        return stackTrace(t);
    }

    public static String toText(Throwable t) {
        return stackTrace(t);
    }

    public static String trace(Throwable t) {
        return stackTrace(t);
    }

    // ---- times

    public static long now() {
        return System.currentTimeMillis();
    }

    /** A duration for people: "250 ms" below a second, else seconds with three decimals ("1.500 s"). */
    public static String formatMillis(long millis) {
        if (millis < 1000) {
            return millis + " ms";
        }
        return String.format(Locale.ROOT, "%.3f s", millis / 1000.0);
    }

    public static String format(long millis) {
        return formatMillis(millis);
    }

    /** The time gone by since start (a value of now()). */
    public static String since(long start) {
        return formatMillis(now() - start);
    }

    public static void logDuration(String message, long start) {
        logger.info(message + since(start));
    }

    /** Logs a timed step with the moment it ended, counted from startTime. */
    public static void timing(String message, long time) {
        logger.info(message + " @" + formatMillis(time - startTime));
    }

    /** 1, 2, 3 ... for names that must differ within one run. */
    public static int nextSequence() {
        return sequence.incrementAndGet();
    }

    // ---- messages ({} in the text stands for the next argument)

    public static void trace(String message, Object... args) {
        logger.trace(message, args);
    }

    public static void debug(String message, Object... args) {
        logger.debug(message, args);
    }

    public static void info(String message, Object... args) {
        logger.info(message, args);
    }

    public static void inform(String message, Object... args) {
        info(message, args);
    }

    public static void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    public static void warnValue(String message, Object value) {
        logger.warn(message, value);
    }

    public static void error(String message, Object... args) {
        logger.error(message, args);
    }

    /** Logs the message, then the exception's stack trace. */
    public static void error(Throwable t, String message, Object... args) {
        logger.error(message, args);
        logger.error(stackTrace(t));
    }

    public static void report(Throwable t, String message) {
        error(t, message);
    }

    public static void logError(Throwable t, String message) {
        error(t, message);
    }
}
