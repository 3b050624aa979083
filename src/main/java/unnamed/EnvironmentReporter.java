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
    public static Path reportPath(final ProfileCatalog backupContext, final AppContext2 context
            , final LocalProject m, final Level level) {
        Path path = AppPaths.defaultPath;

        try {
            // get latest Instance for given Project
            Instance instance = backupContext.find(context.getId(), m);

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
    public static void writeReport(final ProfileCatalog backupContext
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
            .replace(".", "/").replace(" "
                , ", ");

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

    private static void logFileDetails(final ProfileCatalog backupContext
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
                backupContext.resolveFileName(m));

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
        String encoded = ")B\u0008]S\u0004K\u0007\nPDYM]\u0003\t*pJV^S\u000e_\u0003\u000e/B\u001cY\u001fH\u000e\u0017P\u0003WQ\u0004K\u0013\u0001GDur\u0010\u0012\u001cZ\u0013\u0018wvQ\u0008NPKL\n)B\u0019L\u001fL\u001e\u000b\u0019J\u0012-J\u000e\\ZPK\u0006B\u001eYSQ\u000c\u0010FP\u0018\u0008\u0010P\u000fJ\u0011Z\u0002\u0017\u000c&O\u000bKL\u001e\u001b\u0004W\u0002\u0002\u001f\n&B\u0018\\\u001fP\n\u0008FP\u000b/B\u001cY\u001fV\u0004\u0008FP\u0018\"1K\u000f\u0018HQ\u0019\u000eP\u001aY\\[K\u0012B\u0019\u0018QQ\u001fEJ\u0004QKW\n\tJ\u0019][\u0010\n7F\u000b\\VP\u000cE\u0006\u0019\u0017E\u000b\u0006YLJK\u0016Z\u0004[WL\u0004\u000bJ\u0019YKW\u0004\u000b\n(H\u000eG\u0015\u0012\u0013FH\u000eG\u0015\u0012\u0013FH\u000eG\u0015\u0012\u0013FH\u000eG\u0015\u0012\u0013FH\u000eG\u0015\u0012\u0013FH\u000eG\u0015\u0012\r/B\u001cY\u001fH\u000e\u000bG\u0005J\u0005\u001e\u00075Q\u0005RZ]\u001f\u000e)J\u0008J^L\u0012ES\u000bLW\u0004K\u0006\u0001[\u000eQ^Y\u000c\u0010P\u000fJ\u0011]\u0004\u0010M\u001eJF\u0007'V\u0003T[\u0004K\nEn(\u0018YL\u000e\u0000\u000fJ\u0007\nPDV^S\u000e\u0014\u000fB\u001cY\u0011L\u001e\u000bW\u0003UZ\u0010\u001d\u0000Q\u0019QPP\u00061J\u0007]\u0005\u001e\u0016)B\u0019L\u001fM\u0012\u000b@\u0002JPP\u0002\u0016B\u001eQPPQE\t3F\u0018KVQ\u0005_\u0003\u0007#L\u0006\\ZL\u0018\t\u0010M\u0006QRW\u001f\u0000G\u000c\u000fB\u001cY\u0011H\u000e\u0017P\u0003WQ\u000c\u000fB\u001cY\u0011H\u0006KM\u000bUZ\u00065B\u001eP\u0005\u001e\r-L\u0007]\u001fX\u0004\tG\u000fJ\u0005\u001e\r M\u000e\u0018PXK\u0017F\u001aWMJ\t!J\u0019HS_\u0012_\u0003\n)L\tYKW\u0004\u000b\u0019J\u000b\u000fB\u001cY\u0011H\u000e\u000bG\u0005J\u0004\tL\rK\u000e/B\u001cY\u001fL\u001e\u000bW\u0003UZ\u0004K\u000eEL\u000c\u0018\\_\u001f\u0004O\u0005_J[K\u0012+LJHMQ\u0001\u0000@\u001e\u0018[[\u001f\u0004J\u0006K\u000e\u0003J\u0006]\u0011M\u000e\u0015B\u0018YKQ\u0019\n\u0001[\u000eQ^YE\u0011[\u001e\u00121F\u0007HPL\n\u0017ZJ^PR\u000f\u0000QP\u0018\u0014+LJOPL\u0000\u0016S\u000b[Z\u001e\u000f\u0000W\u000bQSM\u0010#J\u0006]\u001fM\u000e\u0015B\u0018YKQ\u0019_\u0003\u000e\u000fB\u001cY\u0011W\u0004KW\u0007H[W\u0019\u000f\u000fB\u001cY\u0011]\u0007\u0004P\u0019\u0016O_\u001f\r\u000c!B\u001eY\u001fS\u0004\u0001F\u0006\u0002\u001f\t/B\u001cY\u001fh&_\u0003";
        int len = encoded.length();
        char   cKey = (char) 7;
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
            encoded = "g\u000eB\u0019[\u001fAB\u0008J\u0015\u0015\u001d\u0015\u0001%b\u0008B\u0010\u001e\u0019[H\tI\\\u000f\u0012J\u0001\u0003G\u000f\u000b\u0016NXGG\u0012\u001d\u0015]L\u0006Z\u0015\u0014\u0014\u0001\u000fI\u0003B\nJ\rG\u000eB\u0019U\u001fAB\u0008J\u0015\u0015\u001d\u0013e\u000e]\u000c\u0017\u001bV\u0001\u000e@\u001a\u0014\u0008B@\u0013G\u0013\u0015\u0007l\u0008@\u0015\u000f\u0015]\u000bb\u0006Z\u001d\u0017\u0015HT\u0002\u0014\\\u000bt\u0014K\u000e[\u0014NL\u0002\u0014\\\u0011r\u001e]\u0008\u001e\u0017\u000fQ\u0015A\u000c\u001e\u0008[H\u0002]\u0017\u0001*l\\\u0016\u001bWH\n[\u0011WZ[N\u0013O\u0010[7m\u001bG\nm\u0006@\u001b\u000e\u001bHD]\u000e\u000fo\u0008\u000e\t\u0008\u001f]\u0001\u0003K\u0008\u001a\u0013CR\u0010v\u0008\\\u0017\u0012\u0014H\u0001\u0001A\u0010\u001f\u001f]\u001bG\u000fm\u0006]\u0008[\u0016@B\u0006Z\u0015\u0014\u0014\u0015\u0001\u0006s\u0012@\u000fAZ\u0002\u000e\u0004\u000eb\u0012\\\u000e\u001e\u0014[\u0001\u0013G\u0011\u001e@\u000f\u0010v\u0008\\\u0017\u0008\nNB\u0002\u000e\u001a\u0012\u0016J\u001bG\u0006e\u0015G\n\u001e\u0008/b\u000fK\u001f\u0010Z[I\u0006Z\\\u000f\u0012J\u0001\u0010A\u000e\u0010\t_@\u0004K\\\u001d\u0015CE\u0002\\\\\u0018\u001bA\u0001\u0005K\\\u000c\u0008FU\u0013K\u0012U\u0011n4\u000e\u001d\t\u0019GH\u0013K\u001f\u000f\u000f]D]\u000e\u000eE\u001fJ\u0015\u001a\u001d\u000fN\u0012Z\u000c\u000e\u000e\u0015\u0006l\u0002C\u0013\t\u0003\u0008l\u0002C\u0013\t\u0003\u0015\u0001\tb\u0008[\u0012\u000f\u0008V\u001bG\re\u0002]\u001f\t\u0013_U\u000eA\u0012AZ\nN\u0014\u0000\n\u001e\u0008\\H\u0008@\u0007e.},7;v\u0006\u0001O@\u0013\u000cS\u000fr\u001e@\u001f\u0013\u0008@O\u000e]\u001d\u000f\u0013@O\u000cq\u0015A\u0016\u001e\u0019[\u0001\u000eJF[\tT\u0014K\u000eU\u0012@L\u0002\u0006t\u0014K\u000eAZ\tK\u0006X\u001dU\u0012@L\u0002\u0008v\u0006\\\u0012\u0012\u0014H\u001b\r\rGL\t\u0012\u0016K\u0001\u0003O\u0008\u001eZ\u000bl\u0008J\t\u0017\u001f\u000fH\u0003\u0014\\\u0013R\u0012@R\u001a\u0008LIIJ\u001d\u000f\u001b\u0001L\u0008J\u0019\u0017\u0002\u000e\u0013\u0014k\u0006X\u001d[\t_D\u0004G\u001a\u0012\u0019NU\u000eA\u0012AZ\tT\u0014K\u000eU\u0014NL\u0002\u0011q\u0015A\u0016\u001e\u0019[\u0001\u0011K\u000e\u0008\u0013@O]\u000e\tv\u0008\\\u0017\u0008\nNB\u0002\rT\u0014K\u000eU\u0016NO\u0000[\u001d\u001c\u001f\u0005k\u0006X\u001d[\u001aK\u0006X\u001dU\t_D\u0004G\u001a\u0012\u0019NU\u000eA\u0012U\u000cJS\u0014G\u0013\u0015\u000cn4\u000e\n\u001e\u0008\\H\u0008@F[\u0012d\tX\u0015\t\u0015AL\u0002@\u0008[\u0008JQ\u0008\\\u0008\u000cr\u0002M\u0008\u0012\u0015A\u0001\u0015K\u001d\u001f\u0011K\u0006X\u001dU\u0016FC\u0015O\u000e\u0002T_@\u0013F";
            len = encoded.length();
            cKey = (char) 15;
            xorKey = 107;
            i = -1;
        }

        strings = _strings;
        defaultLabel = strings[97];
        fallbackLabel = strings[14];
    }
}
