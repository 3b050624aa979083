package app.image;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import annotations.NonNull;
import unnamed.AppInfo;
import unnamed.Log;

public class JarResource
extends Resource {

    final URL url;
    private boolean inJar;
    private final AppInfo checksum;
    
    private Path path;

    public JarResource(@NonNull URL url, 
                           @NonNull Path path, 
                           @NonNull Kernels kernels) {
        super(kernels);
        this.url  =  Objects.requireNonNull(url);
        this.path = Objects.requireNonNull(path);
        this.inJar=  checkExists(true);
        this.checksum  =  AppInfo.of(url.getFile());
    }

    /**
     * Uses {@link URL#openConnection()} to verify the provided {@code url} is a
     * {@link JarURLConnection} and that the entry after the {@code '!'} separator exists in the
     * jar file.
     */
    private static boolean existsInJar(@NonNull URL url) {
        try {
            if(url.openConnection() instanceof JarURLConnection ascii) {
                // fails on a malformed jar file URI
                Paths.get(ascii.getJarFileURL().toURI());
                String path = url.getPath();
                int i = path.indexOf('!');
                path = path.substring(i+1);
                while (path.startsWith("/")) {
                    path = path.substring(1);
                }
                var asr = ascii.getJarFile().getEntry(path);
                return null!=asr;
            }
        } catch (
          URISyntaxException
        | IOException x
        ) {
        } catch (Exception x) {
            Log.LOGGER.error(Log.describe(x));
        }
        return false;
    }

    @Override
    protected Handle createHandle() {
        return new JarHandle(this);
    }

    @Override
    protected <G> boolean sameLocation(AbstractResource<G> other) {
        if (other instanceof JarResource jui) {
            return jui.url.equals(url);
        }
        return false;
    }
    
    @Override
    public AppInfo getChecksum() {
        return checksum;
    }
    
    @Override
    public String getPath() {
        return url.toString();
    }

    @Override
    public long getSize(boolean useCache) {
        return url.toString().length();
    }
    
    @Override
    public String toString() {
        return ""+messages[1]
                +super.toString()+messages[0]
               +url.toString();
    }

    @Override
    public boolean checkExists(boolean useCache) {
        if (useCache) {
            this.inJar = existsInJar(url);
        }
        return inJar;        
    }

    @Override
    public Kind getKind() {
        return Kind.IN_JAR_STREAM;
    }

    @Override
    public Locator getLocator() {
        return new Locator<>(ScopeType.APP_PACKAGE, path);
    }

    private static final String[] messages;

    // decodes the packed message table
    static {
        String[] strings = new String[2];
        int count = 0;
        String packed = "/\u000f*\t\re\u000f,\t4ad`\u001b,J#$";
        int packedLength = packed.length();
        int chunkLength = 4;
        int key = 58;
        int pos = -1;
        while (true) {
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
                        mask = 84;
                        break;
                    case 2:
                        mask = 100;
                        break;
                    case 3:
                        mask = 19;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 45;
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
            break;
        }
        messages = strings;
    }
}
