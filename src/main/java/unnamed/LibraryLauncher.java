package unnamed;

import java.io.IOException;

public class LibraryLauncher {

    private static int[] state;
    private static final String[] messages;

    static {
        setState(null);
        String[] decoded = new String[12];
        int count = decodeAll("", '@', 35, decoded, 0);
        decodeAll("", '1', 19, decoded, count);
        messages = decoded;
    }

    // Splits a blob into chunks, each one after the first prefixed by its length char, and decodes them in turn.
    private static int decodeAll(String blob, char firstLength, int salt, String[] out, int count) {
        int length = blob.length();
        char chunkLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            out[count++] = decode(blob.substring(pos, pos + chunkLength).toCharArray(), salt);
            pos += chunkLength;
            if (pos >= length) {
                return count;
            }
            chunkLength = blob.charAt(pos);
        }
    }

    // The first char is decoded before the length is checked.
    private static String decode(char[] chars, int salt) {
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (salt ^ keyAt(i)));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 34;
            case 1:
                return 37;
            case 2:
                return 111;
            case 3:
                return 51;
            case 4:
                return 17;
            case 5:
                return 6;
            default:
                return 104;
        }
    }

    public static void main(String[] args) {
        int[] state = getState();
        System.out.println(messages[1]);
        try {
            try {
                if (!ModelLoader.loadNativeLibraries()) {
                    throw new UnsatisfiedLinkError(messages[8]);
                }
            } catch (UnsatisfiedLinkError wtf) {
                throw wrapLinkError(wtf);
            }
            System.loadLibrary(messages[7]);
        } catch (UnsatisfiedLinkError e) {
            System.err.println(messages[2]);
            e.printStackTrace(System.err);
            waitForExit();
            System.exit(1);
        } catch (Error e) {
            System.err.println(messages[3]);
            e.printStackTrace(System.err);
            waitForExit();
            System.exit(2);
        }
        System.out.println(messages[0]);
        try {
            System.loadLibrary(messages[4]);
        } catch (UnsatisfiedLinkError e) {
            System.err.println(messages[6] + e);
            e.printStackTrace(System.err);
            waitForExit();
            System.exit(1);
        } catch (Error e) {
            System.err.println(messages[10]);
            e.printStackTrace(System.err);
            waitForExit();
            System.exit(2);
        }
        try {
            new Viewport();
            System.out.println(messages[11]);
            System.out.println();
            System.out.println(messages[9]);
            if (!Checkpoint.passed()) {
                waitForExit();
            }
        } catch (UnsatisfiedLinkError wtf) {
            throw wrapLinkError(wtf);
        }
        try {
            if (Session2.current() != null) {
                setState(new int[3]);
            }
        } catch (UnsatisfiedLinkError wtf) {
            throw wrapLinkError(wtf);
        }
    }

    private static void waitForExit() {
        try {
            System.out.println(messages[5]);
            System.in.read();
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
        }
    }

    public static void setState(int[] state) {
        LibraryLauncher.state = state;
    }

    public static int[] getState() {
        return state;
    }

    private static UnsatisfiedLinkError wrapLinkError(UnsatisfiedLinkError wtf) {
        return wtf;
    }
}
