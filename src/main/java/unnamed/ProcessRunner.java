package unnamed;

import annotations.Nullable;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ProcessRunner {
    private static final int MAX_ATTEMPTS = 3;
    
    private static String[] savedStrings;
    
    public static void setSavedStrings(String[] savedStrings) {
        ProcessRunner.savedStrings = savedStrings;
    }
    
    public static String[] getSavedStrings() {
        return savedStrings;
    }

    /**
     * Prompts the user for a yes/no answer, repeating if necessary.
     * @param prompt   the prompt text.
     * @param defaultY null=none, true=default yes.
     * @param console  output sink.
     * @param in       input stream.
     * @return user's answer, or false after too many invalid answers.
     */
    public static boolean askYesNo(String prompt, Boolean defaultY, PrintStream console, InputStream in) throws IOException {
        String hint = defaultY == null ? messages[11]
                : defaultY ? messages[6] : messages[8];
        for (int attempts = MAX_ATTEMPTS; ; attempts--) {
            if (attempts <= 0) {
                console.println(messages[7]);
                if (Session2.currentSession() != null)
                    setSavedStrings(new String[4]);
                return false;
            }
            console.println(prompt + " " + hint + messages[14]);
            String raw = readLine(in);
            String lower = raw.toLowerCase();
            // accepted answers, matched by hash code first
            switch (lower.hashCode()) {
                case 0:
                    if (lower.equals("") && defaultY != null)
                        return defaultY;
                    break;
                case 110:
                    if (lower.equals("n"))
                        return false;
                    break;
                case 111:
                    if (lower.equals("o"))
                        return true;
                    break;
                case 121:
                    if (lower.equals("y"))
                        return true;
                    break;
                case 3521:
                    if (lower.equals(messages[0]))
                        return false;
                    break;
                case 109261:
                    if (lower.equals(messages[4]))
                        return false;
                    break;
                case 110403:
                    if (lower.equals(messages[1]))
                        return true;
                    break;
                case 119527:
                    if (lower.equals(messages[3]))
                        return true;
                    break;
                default:
                    break;
            }
            console.println(messages[9] + raw + messages[12]);
            if (defaultY != null)
                console.println(messages[5] + (defaultY ? messages[10] : messages[15]));
            console.println(attempts + messages[16]);
        }
    }

    /** Waits for single key press. */
    public static boolean promptKey(InputStream in, String p) {
        return promptKeyTo(in, p, System.out);
    }

    /** Prints {@code p} to {@code out} and waits for a key press. */
    public static boolean promptKeyTo(InputStream in, String p, PrintStream out) {
        out.printf(p);
        try {
            char code = (char) in.read();
            if (code == '\r') in.read();
        } catch (final IOException e) {
            Log.logger.error(Log.describe(e));
            return false;
        }
        return true;
    }

    /** Reads a line from {@code in} until newline. */
    public static String readLine(InputStream in) throws IOException {
        String[] ctx = getSavedStrings();
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = in.read();
            if (read != -1) {
                char ch = (char) read;
                if (ch == '\n') {
                    String line = sb.toString().trim();
                    if (ctx != null)
                        Session2.report(new int[1]);
                    return line;
                }
                sb.append(ch);
            } else {
                throw new EOFException();
            }
            Thread.yield();
        }
    }

    /** Executes command array with IO inheritance. */
    public static int runCommand(String... args) {
        return runProcess(null, null, args);
    }

    /** Executes command and captures output into {@code sw}. */
    public static int runCommandCapturing(StringWriter sw, String... args) {
        return runProcess(sw, null, args);
    }

    /**
     * Executes command with optional capturing and working dir.
     *
     * @param sw  optional output sink.
     * @param dir run directory.
     * @param cmd tokens.
     * @return exit code.
     */
    public static int runProcess(@Nullable final StringWriter sw, @Nullable final File dir, final String... cmd) {
        List<String> list = new ArrayList<>(cmd.length);
        for (String s : cmd) {
            if (s == null) continue;
            list.add(s);
        }
        Log.logger.debug(messages[2], list);
        try {
            final ProcessBuilder pb = new ProcessBuilder().command(list);
            if (sw == null) pb.inheritIO();
            if (dir != null) pb.directory(dir);
            pb.redirectErrorStream(true);
            final Process p = pb.start();

            if (sw != null) sw.append(IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8));

            return p.waitFor();
        } catch (final IOException e) {
            Log.logger.error(Log.describe(e));
        } catch (final InterruptedException e) {
            Log.logger.error(Log.describe(e));
            Thread.currentThread().interrupt();
        }
        return 999;
    }

    /** Executes a command and pipes output into {@code sb}. */
    @Deprecated
    public static int execToBuilder(String cmd, StringBuilder sb) {
        int retVal = -2;
        try {
            final Process process = Runtime.getRuntime().exec(cmd);
            final InputStream in = process.getInputStream();
            char c;
            retVal = process.waitFor();
            while ((c = (char) in.read()) != 65535) sb.append(c);
            in.close();
        } catch (final Exception e) {
            Log.logger.error(messages[13]
                    + e.getMessage() + "\n" + e.getStackTrace());
        }
        return retVal;
    }

    private static final String[] messages;

    static {
        setSavedStrings(null);
        String[] strings = new String[17];
        int count = unpack("Rq\u0003Sk\u007f\u000bnkxF\u007fF1\u0006>mU\u0003E{e\u0003Rqx\u0010lls[e\u0008\u0013RjsZ6N9N>\u0005\u0014G9F?\u0019hqy\u0008{I8E>\u007fF`I:Uz6Ix[!Yle\u0006\u0005\u0014g9f?\u0010up`IzA2\u001c\u007fx[aM$\u001c9\u0003E{e\u0005\u0014g9F?\u0002\u001b0\u0010\u007fq{EwF2\u001cxwAzM2\u0006>", 6, strings, 0);
        unpack("g_\u00023\u0010\u000f}\u001e\u0003=\u0012$G)\u000cW%\u0012/Cs", 103, strings, count);
        messages = strings;
    }

    /** Splits a packed string into length-prefixed parts and decodes each with {@code key}. */
    private static int unpack(String packed, int key, String[] out, int count) {
        int start = 0;
        int length = 2;
        while (true) {
            out[count++] = decode(packed.substring(start, start + length), key);
            start += length;
            if (start >= packed.length()) return count;
            length = packed.charAt(start);
            start++;
        }
    }

    /** XOR-decodes one part of a packed string. */
    private static String decode(String part, int key) {
        int[] masks = {58, 24, 16, 46, 16, 46, 80};
        char[] cs = part.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ (key ^ masks[i % 7]));
        }
        return new String(cs).intern();
    }
}
