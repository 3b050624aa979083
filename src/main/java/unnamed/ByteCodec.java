package unnamed;

import java.util.Base64;

/**
 * Decodes the contents of files kept as Base64 text.
 */
public class ByteCodec {

    public static byte[] decode(byte[] bytes) {
        return Base64.getMimeDecoder().decode(bytes);
    }
}
