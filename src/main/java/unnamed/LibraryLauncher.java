package unnamed;

import java.io.IOException;

public class LibraryLauncher {

    private static int[] state;
    private static final String[] messages;

    static {
        setState(null);
        String[] decoded = new String[12];
        int count = decodeAll("Og8yD@kmo.bSW\"dul|]D/dbb0qM.bm%~U\u0005?iclZSS*!G\u001bD\u0012I\"ct-bK\u000be/ Bn)sYL%f&8xW\u0005%`r%fW\u0005'hd>q@L.r(b>)Un)0\\D?hp)0^L)sg>yWVkbi9|V\u0005%nrlrW\u0005'ng(uV\u001f4Th)hB@(uc(0WW9ntlgZL'd& \u007fSA\"oaldZ@kog8yD@kmo.bSW\"duv\u0003`q8\u0015Qt)cA\u0005\u000eor)b\u0012Q$!e \u007fA@e*Un)0xD=`&\rGf\u0005'hd>q@\\kbi9|V\u0005%nrlrW\u0005'ng(uV\u001fk\u0004kg;d", (char) 57, 35, decoded, 0);
        decodeAll("e^\u0019\u0000AT?\u0011Z\u0015Bpt\tXS\u000f\u0000az\u000e]R\\Nma[SS\\Lmt\u001fTR\u001apZ\u0010\u0000lt\u000fX@\u0019\u0000n|\u0019CW\u000eIgf[]Y\u001dD,4dX\u0019Xrp\u0018ES\u0018\u0000gg\t^D\\Wj|\u0017T\u0016\u0010Ocq\u0012_Q\\Tjp[{W\nA\"T,e\u0016\u0010I`g\u001aCOF\u0012e^\u0019\u00001Q[G_\u0019W\"z\u000bTX\u000f\u000e", (char) 37, 19, decoded, count);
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
