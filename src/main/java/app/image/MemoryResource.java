/*
 * Acts as a resource with no content: each handle is a new EmptyHandle, size and length report
 * zero, the checksum is AppInfo.NONE and the path is empty. FileResource also calls the static
 * createEmptyHandle when its file can't be read. Every instance reports the same static locator,
 * which is built from the decoded message table.
 */
package app.image;

import annotations.NonNull;
import unnamed.AppInfo;

/**
 * A resource that only holds the provided arguments in memory. It has no backing file, so
 * {@link #checkExists(boolean) checkExists()} always returns false and an instance only has the
 * same location as itself.
 */
@Deprecated
public class MemoryResource
extends Resource {

    private static final String[] messages;

    // decodes the packed message table
    static {
        // Fills the table from length-prefixed chunks: the first chunk's length comes from
        // chunkLength, and each later length is the char that follows the previous chunk.
        String[] strings = new String[2];
        int count = 0;
        String packed = "Os(}=`\u0010Os(}=`\u0012Ps6}:kQG6";
        int packedLength = packed.length();
        int chunkLength = 6;
        int key = 23;
        int pos = -1;
        while (true) {
            // Steps pos past that length char; the starting value of -1 makes the first chunk
            // begin at index 0.
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 5;
                        break;
                    case 4:
                        mask = 88;
                        break;
                    case 5:
                        mask = 14;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                // Each char is XORed with key combined with a mask picked by the char's index
                // modulo 7, so the masks repeat every seven chars within a chunk.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            // The loop stops once a chunk ends at or past the end of the packed string, so count
            // equals the number of chunks decoded.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        messages = strings;
    }

    static final byte[] EMPTY_BYTES =  new byte[0];

    /**
     * Placed after the static block because static initializers run in textual order and this one
     * reads messages.
     */
    protected static final Locator<String> locator =
               new Locator<>(Provider.TEXT, messages  [0]);
  
    @NonNull
    private Object[] args;

    protected MemoryResource(Kernels kernels,
                                Object ... args) {
        super(kernels);
        this.args = args;
    }

    @Override
    protected Handle createHandle() {
        return createEmptyHandle();   
    }
    
    /**
     * Builds a new handle on each call instead of sharing one instance.
     */
    protected static Handle createEmptyHandle() {   
        return new EmptyHandle();
    }

    @Override
    public boolean checkExists(boolean useCache) {
        return false;
    }

    @Override
    protected <G> boolean sameLocation(AbstractResource<G> other) {
        return other==this;
    }
    
    @Override
    public long getSize(boolean useCache) {
        return 0;
    }
    
    @Override
    public long getLength() {
        return 0;
    }

    @Override
    public String toString() {
        return ""+messages  [1] +args;
    }

    @Override
    public Kind getKind() {
        return Kind.RAM;
    }

    @Override
    public AppInfo getChecksum() {
        return AppInfo.NONE;
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public Locator getLocator() {
        return locator;
    }
}
