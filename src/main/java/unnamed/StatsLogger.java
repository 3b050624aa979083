package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class StatsLogger {
    private static final String[] strings;

    // The log texts are stored encoded and decoded when the class is loaded
    static {
        String[] decoded = new String[5];
        int count = decodeStrings("X\u0000s6\u000fq\r/\u0006r'Fl\u001en\u0006s1\u0012v\t|Rn-F:\u0019\u0001!\u0004!\u001eu%\u000b*\u0016!g\u0002$OkI?&", 28, 20, decoded, 0);
        decodeStrings(">o\u001d\\pMv\u0012tHGf\u0004l\u0018 \u001cXqMk\ta\u001cYg\u0019q\u001esHD{M=\u000e", 36, 102, decoded, count);
        strings = decoded;
    }

    private static int decodeStrings(String blob, int length, int key, String[] out, int index) {
        int[] masks = {27, 102, 14, 86, 114, 11, 126};
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + length).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ masks[j % 7]));
                j++;
            } while (j < chars.length);
            out[index++] = new String(chars).intern();
            pos += length;
            if (pos >= blob.length()) {
                return index;
            }
            length = blob.charAt(pos);
        }
    }

    private StatsLogger() {
    }

    /**
     * Logs statistics for an application action
     *
     * @param context  The context to be used
     * @param action   description of the action
     * @param data     statistics of the action
     * @return  true of false depending on writing operation success
     */
    public static boolean logStats(AppContext2 context, String action, long[] data) {

        return writeLog(context, data, null, action);
    }

    /**
     * Logs usage statistics of a project file.
     * @param context  The context to be used
     * @param localProject    parameter containing data to be logged
     * @param data     statistics to be logged
     * @return  true of false depending on writing operation success
     */
    public static boolean logStatsFor(AppContext2 context, LocalProject localProject, long[] data) {
        if (localProject ==null || localProject.getName().equals("")) {
            return false;
        }
        Date date = localProject.getLastSeen();
        String path = localProject.workingPath();
        if (path == strings[1]) {
            path = AppPaths.projectPath(localProject.getName()).toString();
        }
        return writeLog(context, data, date, path);
    }

    private static boolean writeLog(AppContext2 context, long[] stats, Date date, String title) {

        ProfileCatalog prof = context.getProfile();
        String logDir = context.getLogDirectory();
        File dir = new File(logDir);
        String filename = prof.getName() + "_" + context.getThreadName() + "_" + title;
        File logFile = new File(logDir, filename + strings[2]);

        Log.logger.debug(String.format(strings[0], logFile.getAbsolutePath()));

        if (ensureDirectory(dir) &&
                appendRecord(context, date, title, stats, logFile, prof, context.getThreadName())) {
            return true;
        }
        Log.logger.error(String.format(strings[4], logFile.getAbsolutePath()));
        return false;
    }

    private static boolean ensureDirectory(File dir) {
        boolean ok = true;
        if (!dir.exists()) {
            ok = dir.mkdirs();
        }
        return ok;
    }

    private static boolean appendRecord(AppContext2 context, Date date, String title, long[] stats, File logFile, ProfileCatalog prof, String threadName) {
        String ts = DateUtils.currentTimestamp();
        String dateStr = "";
        String timing = ";";
        String line;
        boolean isCreation = (stats != null);
        String displayMode;
        if (!isCreation) {

            if (context.getLicenseManager() != null) {
                displayMode = context.getLicenseManager().getLicenseLevel().getLabel();
            } else {
                displayMode = EdfMode.UNDEFINED.getLabel();
            }

            line = ts + timing + prof.getFileName() + timing + threadName + timing + displayMode + timing + title;
        } else {
            line = timing + ts + timing + String.format(strings[3], stats[0], stats[1], stats[2], stats[3]);
        }

        try (PrintWriter pw = new PrintWriter(new BufferedWriter(
                new FileWriter(logFile.getAbsolutePath(), true)))) {
            if (!isCreation) {
                pw.println("");
            }
            pw.print(line);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

}
