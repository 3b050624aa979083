package app.image;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.annotation.NonNull;
import unnamed.Log;
import unnamed.TextUtil;

class EntryCache<D extends CacheKey, R extends AbstractResource<?>> {
    @NonNull
    private Class<D> keyClass;

    @NonNull
    private Class<R> valueClass;

    @NonNull
    private final ConcurrentHashMap<D, R> entries;

    private static final String[] messages;

    static {
        // Decodes the message table from two XOR-masked blobs.
        String[] decoded = new String[6];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        int chunkLength = 'J';
        int offset = -1;
        int key = 26;
        boolean secondBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 70;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 37;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u001f';
            offset = -1;
            key = 53;
            secondBlob = true;
        }
        messages = decoded;
    }

    /** Get the {@link Map} backing this!!! */
    @NonNull
    public Map<D, R> getEntries() {
        return this.entries;
    }

    public EntryCache(@NonNull Class<D> keyClass, @NonNull Class<R> valueClass) {
        this.keyClass = Objects.requireNonNull(keyClass);
        this.valueClass = Objects.requireNonNull(valueClass);
        this.entries = new ConcurrentHashMap<>();
    }

    public void clear() {
        entries.clear();
    }

    public int size() {
        return entries.size();
    }

    public Set<Map.Entry<D, R>> entrySet() {
        return entries.entrySet();
    }

    public void updateAndPrune(long currentTime, long timeout) {
        entries.values().removeIf(o -> {
            o.update(currentTime, timeout);
            return o.isExpired();
        });
    }

    public void tally(boolean boolArg, AtomicLong activeTotal, AtomicLong inactiveTotal) {
        long activeSize = 0;
        long inactiveSize = 0;
        int activeEntries = 0;
        int inactiveEntries = 0;

        for (R o : entries.values()) {
            if (o.isActive()) {
                activeEntries++;
                activeSize += estimateSize(o);
            } else {
                inactiveEntries++;
                inactiveSize += estimateSize(o);
            }
        }

        Log.logger.debug(
                TextUtil.format(messages[2], new Object[]{
                        valueClass.getSimpleName(), activeEntries,
                        TextUtil.formatBytes(activeSize), inactiveEntries, TextUtil.formatBytes(inactiveSize)
                })
        );
        Log.logger.debug(messages[0]);

        activeTotal.addAndGet(activeEntries);
        inactiveTotal.addAndGet(inactiveEntries);
    }

    /** Make a guess about item size. */
    static long estimateSize(@NonNull AbstractResource<?> o) {
        long mappedSize = 0;

        if (o.isMapped()) {
            mappedSize = o.byteSize(true);
            if (mappedSize > 0) {
                Log.logger.debug(
                    TextUtil.format(messages[3], new Object[]{
                        System.identityHashCode(o), o.hashCode(),
                        o, TextUtil.formatBytes(mappedSize)
                    })
                );
            } else {
                Log.logger.debug(TextUtil.format(messages[1], new Object[]{System.identityHashCode(o), o}));
            }
            return mappedSize;
        }

        if (o.isPending()) {
            Log.logger.debug(TextUtil.format(messages[4], new Object[]{o}));
            return mappedSize;
        }

        Log.logger.debug(TextUtil.format(messages[5], new Object[]{o}));

        return mappedSize;
    }
}
