package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Level;

/**

 Writes a diagnostic report of the running environment, the backup context
 and the project to the log.

 */
public class EnvironmentReporter {

    private EnvironmentReporter() {}

    /**

     @return path of where report file has been saved

     */
    public static Path reportPath(final BackupContext backupContext, final AppContext2 context
            , final LocalProject m, final Level level) {
        Path path = Directories.defaultPath;

        try {
            // get latest Instance for given Project
            Instance instance = backupContext.getLatestInstance(context.getId(), m);

            // make path relative to it
            if(instance != null) {
                path = Log.attachFile(
                        instance.getInstallPath().resolve(strings[37]), level);
            }

            // write report
            writeReport(backupContext, context, m);
        } catch(Exception excp) {
            Log.logger.error(Log.stackTrace(excp));
        }

        return path;
    }

    /**

     Writes a report of the environment, the file details and the project
     details to the log.

     @param backupContext, source of the file details
     @param context, source of the file and user details
     @param m, project whose details are logged

     */
    public static void writeReport(final BackupContext backupContext
            , final AppContext2 context, final LocalProject m) {
        logSystemInfo(context);
        logFileDetails(backupContext, context, m);

        Log.logger.info(strings[16]);
        logRecordDetails(m);
        Log.logger.info(strings[14]);

        // log end of report
        Log.logger.info(strings[33]);
    }

    /**

     Logs build details, memory, system properties and environment of the
     machine the application is running on

     @param context, source of the user details, may be null

     */
    public static void logSystemInfo(final AppContext2 context) {
        String   buildVersion = BuildInfo.getVersionString();
        String   buildDate    = BuildInfo.getBuildDate();
        String   buildSuffix  = BuildInfo.getSuffix();
        String   osName       = Environment.getOsName();
        String   timeStamp    = new SimpleDateFormat(strings[4])
                .format(new Date())
            .replace("", "").replace(""
                , "");

        Log.logger.info(strings[14]);
        Log.logger.info(strings[24] + timeStamp);
        Log.logger.info(strings[26] + buildVersion + strings[85] + buildDate);
        Log.logger.info(strings[20] + buildSuffix);

        Log.logger.info(strings[14]);
        Log.logger.info(strings[79]);

        long syncLatest = Sync.getLatest();
        Log.logger.info(strings[25] + Sync.format(syncLatest)
                + strings[13]);

        long syncCurrent = Sync.getCurrent();
        Log.logger.info(strings[66] + Sync.format(syncCurrent)
                + strings[78]);

        // memory in MB; an unlimited maximum is logged as text
        Log.logger.info(strings[94] + strings[73] +
                (Runtime.getRuntime().freeMemory() / 1048576) + strings[21] +
                ((Runtime.getRuntime().maxMemory() == Long.MAX_VALUE) ?
                        strings[28] : (Runtime.getRuntime().maxMemory()
                        / 1048576)) + strings[59] + (Runtime.getRuntime()
                        .totalMemory() / 1048576));

        Log.logger.info(strings[14]);

        // system properties
        Log.logger.info(strings[58]);
        Log.logger.info(strings[3] + System.getProperty(strings[29]));
        Log.logger.info(strings[38] + System.getProperty(strings[23]));
        Log.logger.info(strings[2] + System.getProperty(strings[22]));
        Log.logger.info(strings[96] + System.getProperty(strings[76]));
        Log.logger.info(strings[48] + System.getProperty(strings[87]));
        Log.logger.info(strings[70] + System.getProperty(strings[1]));
        Log.logger.info(strings[15] + System.getProperty(strings[36]));
        Log.logger.info(strings[74] + System.getProperty(strings[19]));
        Log.logger.info(strings[10] + System.getProperty(strings[83]));
        Log.logger.info(strings[60] + System.getProperty(strings[93]));

        Log.logger.info(strings[34] + System
                .getenv(strings[77]));

        userInfo:
        {
            if(context == null) {
                Log.logger.info(strings[61]);

                if(osName == null) {
                    break userInfo;
                }
                Session2.update(new int[1]);
            }

            String buildedUser = context.getId();

            Log.logger.info(strings[82] + buildedUser);
        }

        Log.logger.info(strings[14]);

        // further system properties
        Log.logger.info(strings[27]);

        Log.logger.info(strings[62] +
                System.getProperty(strings[7]));
        Log.logger.info(strings[32] +
                System.getProperty(strings[81]));
        Log.logger.info(strings[89] +
                System.getProperty(strings[95]));

        Log.logger.info(strings[49] +
                System.getProperty(strings[30]));
        Log.logger.info(strings[43] +
                System.getProperty(strings[46]));
        Log.logger.info(strings[45] +
                System.getProperty(strings[41]));

        Log.logger.info(strings[17] + System
                .getProperty(strings[99]));

        Log.logger.info(strings[57] + System
                .getProperty(strings[90]));

        Log.logger.info(strings[8] + System
                .getProperty(strings[47]));

        Log.logger.info(strings[50] + System
                .getProperty(strings[53]));

        // command output section, disabled
        if(false) {
            String cmdOutput = runCommandOutput();

            Log.logger.info(strings[14]);
            Log.logger.info(strings[54]);
            Log.logger.info(strings[71]);
            Log.logger.info(cmdOutput);

            Log.logger.info(strings[14]);
        }
    }

    private static void logFileDetails(final BackupContext backupContext
            , final AppContext2 context, final LocalProject m) {
        boolean isInsaneOsName = Environment.getOsName() == null;

        if(context == null || backupContext == null) {
            Log.logger.info(strings[14]);
            Log.logger.info(strings[44]);

            if(isInsaneOsName) {
                return;
            }
        }

        if(context.hasWarning()) {
            Log.logger.info(strings[14]);
            Log.logger.info(strings[84]);
            Log.logger.info(strings[11]);
            Log.logger.info(strings[69]);
        }

        File f = LaunchDescriptor.toFile(context.getBaseDirectory(),
                backupContext.getDirectory(m));

        Log.logger.info(strings[14]);
        Log.logger.info(strings[92]);

        Log.logger.info(strings[67] + f.getAbsolutePath());

        String corruptBecause = backupContext.getHidden() ? strings[6] :
                strings[56];
        Log.logger.info(corruptBecause + backupContext.getFileName() +
                strings[39] + backupContext.getName() +
                "");
    }

    private static void logRecordDetails(final LocalProject m) {
        boolean isInsaneOsName = Environment.getOsName() == null;

        // project details
        if(m != null) {
            String id = String.valueOf(m.getId());
            Log.logger.info(strings[80] + id);

            String desc = m.getDescription();
            Log.logger.info(strings[75] + desc);

            String mId = String.valueOf(m.getModId());
            Log.logger.info(strings[86] + mId);

            String version = m.getVersion();
            Log.logger.info(strings[91] + version);

            String label = m.getLabel();
            Log.logger.info(strings[0] + label);

            String path = m.getPath();
            Log.logger.info(strings[31] + path);

            String loc = m.getLocation();
            Log.logger.info(strings[35] + loc);

            String lastLoc = m.getLastLocation();
            Log.logger.info(strings[63] + lastLoc);

            String lastRun = m.getLastRun();
            Log.logger.info(strings[5] + lastRun);

            int runCount = m.getRunCount();
            Log.logger.info(strings[64] + runCount);

            if(isInsaneOsName) {
                return;
            }
        }

        Log.logger.info(strings[40]);
    }

    /**

     Runs an external command that writes its output to a file, then
     collects the matching sections of that file.

     @return the collected text, or null if the command or the file read
     failed

     */
    public static String runCommandOutput() {
        String     osName       = Environment.getOsName();
        String     sb           = strings[42];
        String     linuxNameKey = strings[9];
        BufferedReader reader;

        try {
            // launch process with command
            ProcessBuilder processBuilder =
                    new ProcessBuilder(strings[52]
                            , strings[65], strings[18], strings[88], sb);

            System.out.println(strings[51]);

            // wait for execution then continues from where it stopped
            processBuilder.start().waitFor();

            // process output file
            reader = new BufferedReader(new FileReader(sb));
        } catch(InterruptedException ie) {
            Thread.currentThread().interrupt();
            return null;
        } catch(IOException ioe) {
            Log.logger.debug(Log.stackTrace(ioe));
            return null;
        }

        String      line;
        StringBuilder profile = new StringBuilder();
        try(reader) {
            System.out.println(String.format(strings[12]
                    , sb));

            // search line-wise for the start of a section
            while((line = reader.readLine()) != null) {
                if (line.trim().startsWith(linuxNameKey)) {
                    profile.append(line).append("\n");
                    profile.append(reader.readLine()).append("\n");
                    line = reader.readLine();
                    boolean readNext = osName == null;

                    // keep collecting until the section ends
                    while (true) {
                        if (readNext) {
                            line = reader.readLine();

                            // stop when the section is no longer underway
                            if (line == null
                                    || line.trim().startsWith(strings[55])) {
                                System.out.println(strings[98]);
                                break;
                            }
                        }
                        readNext = true;

                        // skip redundant lines
                        if (!line.trim().startsWith(strings[68])
                                && !line.trim().startsWith(strings[72])) {
                            profile.append(line).append("\n");
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            Log.logger.debug(Log.stackTrace(ioe));
            return null;
        }

        return profile.toString();
    }

    public  static final String       defaultLabel;
    private static final String       fallbackLabel;

    /* Strings */
    private static final String[] strings;
    static {
        String[] _strings = new String[100];
        int        stringIndex = 0;

        // two encoded blocks, each a sequence of length-prefixed segments
        String encoded = "";
        int len = encoded.length();
        char   cKey = 14;
        int    xorKey = 47;
        boolean secondBlock = false;
        int i = -1;

        while (true) {
            i++;
            char[] chars = encoded.substring(i, i + cKey).toCharArray();

            int charIndex = 0;
            do {
                int r2;
                switch (charIndex % 7) {
                    case 0:
                        r2 = 74;
                        break;
                    case 1:
                        r2 = 12;
                        break;
                    case 2:
                        r2 = 69;
                        break;
                    case 3:
                        r2 = 23;
                        break;
                    case 4:
                        r2 = 16;
                        break;
                    case 5:
                        r2 = 17;
                        break;
                    default:
                        r2 = 68;
                        break;
                }

                // decrypt with value
                chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ r2));
                charIndex++;
            } while (charIndex < chars.length);

            _strings[stringIndex++] = new String(chars).intern();

            if ((i += cKey) < len) {
                // next segment length
                cKey = encoded.charAt(i);
                continue;
            }

            if (secondBlock) {
                break;
            }

            secondBlock = true;
            encoded = "";
            len = encoded.length();
            cKey = '%';
            xorKey = 107;
            i = -1;
        }

        strings = _strings;
        defaultLabel = strings[97];
        fallbackLabel = strings[14];
    }
}
