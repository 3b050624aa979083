package app.image;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import annotations.NonNull;
import unnamed.AppInfo;
import unnamed.Log;

public abstract class Resource
extends AbstractResource<Handle> {
   
    /**
     * Creates a resource bound to the provided kernels.
     * 
     * @param kernels resource kernels passed on to the base resource
     */
    protected Resource(@NonNull Kernels kernels) {
        super(Handle.class, kernels);
    }

    /**
     * Returns the {@link AppInfo} describing this resource.
     */
    public abstract AppInfo getChecksum();

    @Override
    public abstract Locator<?> getLocator();

    @Override
    public Resource withFilter(ArgBinding<? super Handle> filter) {
        return (Resource) super.withFilter(filter);
    }

    public abstract String getPath();
    
    public static <K> InputStream openStream(Provider<K> provider, K key) throws IOException {
        var locator = new Locator<>(provider, key);
        return provider.createResource(Kernels.DEFAULT, locator.getKey()).getHandle().getInputStream();
    }

    /**
     * Logs details about the current working directory and reports whether the name of that
     * directory matches the expected one.
     * 
     * @return <b>true</b> if the working directory name matches, <b>false</b> otherwise or on error
     */
    public static boolean checkWorkingDirectory() {
        final var buf2 = new StringBuilder(messages[10]);
        boolean completed = false;
        try {

            final var      userDir  = Optional.ofNullable(Paths.get("")).map(Path::toAbsolutePath).map(Path::normalize);
            final var pathAsString  = userDir.map(Path::toString).orElse(messages[11]);

            buf2.append(messages[0] + pathAsString);

            final var    fileName   = userDir.map(Path::getFileName).map(Path::toString);
            final var  fileNameStr  = fileName.orElse(messages[2]);

            buf2.append(messages[9] + fileNameStr);

            final var    nameMatches = fileName.map(messages[6]::equals).orElse(false);

            final var        xState  = Boolean.TRUE.equals(nameMatches);
            final var         text2  = xState ?messages[8]
                                      :messages[5];
            buf2.append(messages[1] + text2);

            completed = true;
            return xState;
        }catch(Exception x) {
            Log.LOGGER.error(messages[7], x.getMessage());
        }finally {
            Log.LOGGER.debug(completed ? messages[4] : messages[3]);
            Log.LOGGER.debug(buf2.toString());
        }
        return false;
    }

    private static final String[] messages;

    // decodes the packed message table
    static {
        String[] strings = new String[12];
        int count = 0;
        String packed = "x\u0018\t\u000ct2\u0002tH\u0006d\u0006\u0007\u0016y1\u001e\u000f\u0007\u001a\u0013uacx\u000c\u0001\nylp7\u001a\u0011X\u007fga;\u0003H\u001e}fh=\u000c\u0019\u000f\u0007\u001a\u0013uacx\u000c\u0001\nylp7\u001a\u0011X\u007fga;\u0003\r\u001c\u000e<\u0007\r\u000b<ak,H\u0005\u0019hll";
        int packedLength = packed.length();
        int chunkLength = 6;
        int key = 98;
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
                        mask = 58;
                        break;
                    case 1:
                        mask = 10;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 102;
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
            packed = "\u001b\u001f5\u0003`wo/)\u0015\t\u0013\u001av!d9\u0012F\u0015zdi=F\u0012\u001ew!}9\u0014\r\u001f|f*2\u000f\u0014\u0013que$\u001f\\Vi|\u0007;\u0007\u0012\u0015zdy\u0007zF\u0008\u0017\u007fd7\u0018\u0001\t\u0014\u001d{omv\u0002\u000f\u0004wb~9\u0014\u001fVqio5\r\\\u0006j\u0008\t\u0018w?";
            packedLength = packed.length();
            chunkLength = 8;
            key = 108;
            pos = -1;
        }
        messages = strings;
    }
}
