package app.image;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;

import annotations.NonNull;
import unnamed.AppInfo;
import unnamed.DirectoryFolder;

/**
 * A resource backed by a file on the native {@link Path filesystem}, opened through a
 * {@link FileHandle} when the file is available.
 */
public class FileResource
extends Resource {

    private final Locator<Path> locator;
    
    private Boolean exists;

    @NonNull
    protected final Path path;

    protected FileResource(@NonNull Path path, 
                              @NonNull Provider<Path> provider, @NonNull Path key,
                              Kernels kernels) {
        this(path, new Locator<Path>(provider, key), kernels);
    }

    FileResource(@NonNull Path path, @NonNull Locator<Path> locator, Kernels kernels) {
        super(kernels);
        this.locator = Objects.requireNonNull(locator, messages  [5]);
        this.path    = Objects.requireNonNull(path, messages  [2]);
    }

    @Override
    public Kind getKind() {
        return Kind.FILE;
    }

    @Override
    boolean isFileBased() { return true; }

    @Override
    public FileResource withFilter(ArgBinding<? super Handle> filter) {
        return (FileResource) super.withFilter(filter);
    }

    public Path getPath2() {
        return path;
    }

    /**
     * This always returns -1 for this class.
     */
    @Override
    public long getSize(boolean useCache) {
        return -1;
    }
    
    /**
     * Returns the current length of the backing file.
     */
    @Override
    public long getLength() {
        return path.toFile().length();
    }

    @Override
    public AppInfo getChecksum() {
        return DirectoryFolder.infoFor(path);
    }

    @Override
    public Locator<Path> getLocator() {
        return locator;
    }

    @Override
    public synchronized void invalidate(boolean useCache) {
        this.exists = null;
        super.invalidate(useCache);
    }

    @Override
    public boolean checkExists(boolean refresh) {
        if (refresh||exists==null) {
            exists = path.toFile().exists();
        }
        return exists;
    }

    @Override
    protected synchronized Handle createHandle() throws IOException {

        boolean found = canRead();
        if (found) return new FileHandle(this);
        else return MemoryResource.createEmptyHandle();
    }

    @Override
    protected <R> boolean sameLocation(AbstractResource<R> other) {
        if (other instanceof FileResource fr) {
            return this.locator.equals(fr.locator);
        }
        return false;
    }

    @Override
    public String getPath() {
        return path.toString();
    }

    @Override
    public String toString() {
        String text = ""+ messages  [0] 
                +super.toString()
                +messages[1]
               +locator.toString();
        String suffix;
        if(null==exists) {
            suffix = messages[4];
        } else {
            if(!exists) {
                suffix = messages[3];
            } else {
                suffix = "";
            }
        }
        return suffix+text;
    }

    private static final String[] messages;

    // decodes the packed message table
    static {
        String[] strings = new String[6];
        int count = 0;
        String packed = "R\u000e\u000bK\u000eNRG\u0008\u0012\\MY\u0017\u0004\u0014\u0006\u0013\u000e\u0004D\u0006\u0013F";
        int packedLength = packed.length();
        int chunkLength = 14;
        int key = 29;
        int pos = -1;
        boolean secondPass = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 41;
                        break;
                    case 1:
                        mask = 122;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 33;
                        break;
                    default:
                        mask = 42;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPass) {
                break;
            }
            secondPass = true;
            packed = "=+/||txrof\u000c=3(lgxu~#\"&/\u0007y)%n{rd";
            packedLength = packed.length();
            chunkLength = 10;
            key = 60;
            pos = -1;
        }
        messages = strings;
    }
}
