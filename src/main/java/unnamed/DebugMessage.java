package unnamed;

@Deprecated
public class DebugMessage extends BlankMessage {
    public DebugMessage(String text) {
        super(text);
        Log.logger.debug(strings3[1] + text + strings3[0]);
    }

    private final static String[] strings3;

    static {
        String[] decoded = new String[2];
        unpack("}\u0015lO0$\u000c0Bk\u001cq$D6A%UcwL1Zq\u001cd%\u00051Fi]d2\u0000v\u001c\n[qNq9\u00173TqYtw\t:Fv]w2D+P}H*wF", 36, 96, decoded, 0);
        strings3 = decoded;
    }

    /**
     * Decodes the length-prefixed chunks of an encoded blob into {@code out},
     * starting at index {@code count}; returns the next free index
     **/
    private static int unpack(String blob, int firstLength, int salt, String[] out, int count) {
        int length = blob.length();
        int chunkLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            out[count++] = decode(blob.substring(pos, pos + chunkLength), salt);
            pos += chunkLength;
            if (pos >= length) return count;
            chunkLength = blob.charAt(pos);
        }
    }

    private static String decode(String chunk, int salt) {
        char[] chars = chunk.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0: mask = 63; break;
                case 1: mask = 85; break;
                case 2: mask = 101; break;
                case 3: mask = 92; break;
                case 4: mask = 112; break;
                case 5: mask = 55; break;
                default: mask = 4; break;
            }
            chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
        }
        return new String(chars).intern();
    }
}
