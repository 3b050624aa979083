package app.image;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import annotations.NonNull;
import unnamed.Log;
import unnamed.CacheKey;
import unnamed.CollectionUtil;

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
        String blob = ".\u001a?!r\u001fN\u000c\u0017007[U\u0003\u001e\u0019\u0016K!i?D\u000b\u0010RfiyPN\u0005\u00122.7R[\u001d\u000b9-)\u0016K!s7D\u000b\u0010[=*cVL\u0008[t2%B\u0013A['zj\u001fS\u0003\u001a?=~I_MS'}j\u0016";
        int blobLength = blob.length();
        int chunkLength = 16;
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
            blob = "9d\u000eF\u0010k$?}S\u001d\nm/b/@\u001b\u0018}t2$\u0016\u0002\u000c9d\u000e\\\u0018`p,0\u001a\u0008_\u000f9d\u000e\\\u0018~z6t\u001e\u0007H`p&";
            blobLength = blob.length();
            chunkLength = 25;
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
                CollectionUtil.format(messages[2], new Object[]{
                        valueClass.getSimpleName(), activeEntries,
                        CollectionUtil.formatSize(activeSize), inactiveEntries, CollectionUtil.formatSize(inactiveSize)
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
                    CollectionUtil.format(messages[3], new Object[]{
                        System.identityHashCode(o), o.hashCode(),
                        o, CollectionUtil.formatSize(mappedSize)
                    })
                );
            } else {
                Log.logger.debug(CollectionUtil.format(messages[1], new Object[]{System.identityHashCode(o), o}));
            }
            return mappedSize;
        }

        if (o.isPending()) {
            Log.logger.debug(CollectionUtil.format(messages[4], new Object[]{o}));
            return mappedSize;
        }

        Log.logger.debug(CollectionUtil.format(messages[5], new Object[]{o}));

        return mappedSize;
    }
}
