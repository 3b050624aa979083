package unnamed;

public class ProgramException extends Exception {

    private Projector source;

    ProgramException(Projector source) {
        this.source = source;
    }

    @Override
    public String getMessage() {
        return this.getLocalizedMessage();
    }

    @Override
    public String getLocalizedMessage() {
        String programName = source.getName();
        return messages[1] + programName + messages[0];
    }

    private static final String[] messages;

    // Splits the blob into chunks, each one after the first prefixed by its length char, and decodes them in turn.
    static {
        String[] decoded = new String[2];
        String blob = "n\tkCws\u0015lGgX\"}\u0014lZ|Mpk\u0014(\u0007(ojz\u0012'\taXq?\u0002)]|Elx\u0002lHfH\"l\u0005-[|\u000ckkQ-NiEl1\r\u0018Am\u000crm\u001e+[iA\"=";
        int count = 0;
        char chunkLength = (char) 62;
        int pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(blob.substring(pos, pos + chunkLength).toCharArray());
            pos += chunkLength;
            if (pos >= blob.length()) {
                break;
            }
            chunkLength = blob.charAt(pos);
        }
        messages = decoded;
    }

    // The first char is decoded before the length is checked.
    private static String decode(char[] chars) {
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (81 ^ keyAt(i)));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 29;
            case 1:
                return 120;
            case 2:
                return 89;
            case 3:
                return 125;
            case 4:
                return 83;
            case 5:
                return 78;
            default:
                return 32;
        }
    }

}
