package unnamed;

import image.ContextType;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class FileResultSource implements Job {
    private final BufferPool source;
    final int index;
    final Function<String, Integer> resolver;
    final File file;
    String name;
    private final String label;
    FileResultSource(int idx, Function<String, Integer> resolver, File file, BufferPool source, String label) {
        this.index = idx;
        this.resolver = resolver;
        this.file = file;
        this.source = source;
        this.label = label;
    }
    @Override
    public long length2() {
        return this.source.size();
    }
    @Override
    public CompletableFuture<Boolean> readyAsync() {
        return CompletableFuture.<Boolean>completedFuture(true);
    }
    @Override
    public Iterator<Context> iterateResults(final int type) {
        final TransformedSample in = new HitRecord();
        in.setContext(ContextType.UNDEFINED);
        Iterator iter = this.source.entries().iterator();
        return new ResultIterator(this, in, iter);
    }
    @Override
    public boolean supportsSeek() {
        return true;
    }
    @Override
    public boolean supportsRewind() {
        return true;
    }
    @Override
    public String describe() {
        StringBuilder val = new StringBuilder();
        val.append(strings[1]).append(this.name);
        val.append(strings[0]).append(this.label);
        return val.toString();
    }
    private static final String[] strings;
    // decodes the class's string table
    static {
        String[] b = new String[2];
        int bi = 0;
        String s = "\u0006\t\u001e\u0015\u0008t\u0003\u000b@$k\u0001\u0006";
        int sl = s.length();
        char c = 4;
        int si = -1;
        while (true) {
            si++;
            String encoded = s.substring(si, si + c);
            char[] arr = encoded.toCharArray();
            int al = arr.length;
            int ai = 0;
            do {
                char xor = arr[ai];
                switch (ai % 7) {
                    case 0:
                        xor ^= 12;
                        break;
                    case 1:
                        xor ^= 76;
                        break;
                    case 2:
                        xor ^= 82;
                        break;
                    case 3:
                        xor ^= 31;
                        break;
                    case 4:
                        xor ^= 98;
                        break;
                    case 5:
                        xor ^= 53;
                        break;
                    default:
                        xor ^= 88;
                        break;
                }
                char x = (char) (xor ^ 42);
                arr[ai] = x;
                ai++;
            } while (ai < al);
            String decoded = new String(arr).intern();
            b[bi++] = decoded;
            if ((si += c) >= sl) {
                break;
            }
            c = s.charAt(si);
        }
        strings = b;
    }
}
