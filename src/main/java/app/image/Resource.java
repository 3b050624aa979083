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
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = '\n';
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
            packed = "";
            packedLength = packed.length();
            chunkLength = '/';
            key = 108;
            pos = -1;
        }
        messages = strings;
    }
}
