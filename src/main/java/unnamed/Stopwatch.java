package unnamed;

import annotations.Nullable;

public class Stopwatch {
    protected long startTime;
    private static String tag;
    private static final String[] messages;

    public Stopwatch() {
        this.startTime = System.currentTimeMillis();
    }

    public long reportElapsed(@Nullable final String id) {
        return this.reportIfOver(id, 0L);
    }

    public long reportIfOver(@Nullable final String id, final long ms) {
        final long nu = System.currentTimeMillis();
        final long dt = nu - this.startTime;
        if (dt >= ms) {
            this.logElapsed(dt, id);
        }
        return nu;
    }

    public long elapsedMillis() {
        return System.currentTimeMillis() - this.startTime;
    }

    public long markLap(@Nullable final String id) {
        return this.markLap(id, 0L);
    }

    public long markLap(@Nullable final String id, final long ms) {
        this.startTime = this.reportIfOver(id, ms);
        return this.startTime;
    }

    protected void logElapsed(final long dt, @Nullable final String id) {
        String assignedId;
        if (id == null) {
            assignedId = Stopwatch.messages[0];
        }
        else {
            assignedId = id;
        }
        final String msg = assignedId;
        Log.logger.warn(String.valueOf(msg) + Stopwatch.messages[1] + Log.formatMillis(dt));
    }

    public static void setTag(final String tag) {
        Stopwatch.tag = tag;
    }

    public static String getTag() {
        return Stopwatch.tag;
    }

    // decodes the message table
    static {
        final String[] array = new String[2];
        int n = 0;
        final String data = "8\u000bU\u000bCf@m\u0017^\rGlJ\u0006m\u0011T\u0005E#";
        final int dataLength = data.length();
        int chunkLength = 14;
        setTag("");
        int index = -1;
        while (true) {
            index++;
            final char[] chars = data.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                final int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 95;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (18 ^ mask));
                pos++;
            } while (pos < chars.length);
            array[n++] = new String(chars).intern();
            if ((index += chunkLength) < dataLength) {
                chunkLength = data.charAt(index);
                continue;
            }
            messages = array;
            break;
        }
    }
}
