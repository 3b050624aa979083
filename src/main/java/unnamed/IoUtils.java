package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IoUtils {
    public static byte[] readFileBytes(String filePath, boolean decode) {
        File file = new File(filePath);
        InputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        if (inputStream == null) return null;
        try {
            bytes = new byte[inputStream.available()];
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        try {
            inputStream.read(bytes);
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        if (decode) {
            try {
                bytes = ByteCodec.decode(bytes);
            } catch (Exception e) {
                Log.logger.debug(messages[2] + filePath + messages[1]);
                bytes = null;
            }
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        return bytes;
    }

    public static byte[] readFileRange(String filePath, long offset, int size, boolean decode) {
        File file = new File(filePath);
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        if (inputStream == null) return null;
        byte[] bytes = new byte[size];
        try {
            inputStream.skip(offset);
            inputStream.read(bytes);
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        if (decode) {
            try {
                bytes = ByteCodec.decode(bytes);
            } catch (Exception e) {
                Log.logger.debug(messages[0] + filePath + messages[4]);
                bytes = null;
            }
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        return bytes;
    }

    public static byte[] readFileObject(File file, boolean decode) {
        InputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        if (inputStream == null) return null;
        try {
            bytes = new byte[inputStream.available()];
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        try {
            inputStream.read(bytes);
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        if (decode) {
            try {
                bytes = ByteCodec.decode(bytes);
            } catch (Exception e) {
                Log.logger.debug(messages[2] + file.getName() + messages[1]);
                bytes = null;
            }
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        return bytes;
    }

    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        String basePath = PathProvider.getBasePath();
        int bufferSize = 1024;
        byte[] bytes;
        if (inputStream instanceof ByteArrayInputStream) {
            bufferSize = inputStream.available();
            bytes = new byte[bufferSize];
            inputStream.read(bytes, 0, bufferSize);
            if (basePath != null) {
                return bytes;
            }
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] b = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(b, 0, bufferSize)) != -1) {
            buffer.write(b, 0, len);
        }
        bytes = buffer.toByteArray();
        return bytes;
    }

    public static byte[] readFileRaw(String filePath) throws IOException {
        File file = new File(filePath);
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        if (inputStream == null) return null;
        byte[] bytes = readStreamBytes(inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        return bytes;
    }

    public static byte[] readFileBytesSafe(String filePath, boolean decode) throws IOException {
        byte[] bytes = readFileRaw(filePath);

        if (bytes == null) return null;
        if (decode) {
            try {
                bytes = ByteCodec.decode(bytes);
            } catch (Exception e) {
                Log.logger.debug(Log.stackTrace(e));
                bytes = null;
            }
        }

        return bytes;
    }

    public static String buildFileName(@Nullable Projector projector, @NonNull String baseName, boolean includeTimestamp) {
        String name = "";

        if (projector != null) {
            name += projector.getName();
        }

        if (includeTimestamp) {
            name += "_" + new SimpleDateFormat(messages[3]).format(new Date()).replace(" ", "_");
        }

        if (!name.isEmpty()) {
            name += "_";
        }
        name += AppPaths.resolve(baseName).toString();

        return AppPaths.normalize(name);
    }

    private static final String[] messages;

    static {
        // packed strings, each chunk XOR-decoded with a position-dependent key
        String[] segments = new String[5];
        int count = 0;
        String packed = "e\"t_q+\u0015B&y^z:\u0015R+\u007f\u0011l>[A&:^x\u007f\r\u0006kt^j\u007fwG0\u007f\u0007*v\u000ee\"t_q+\u0015B&y^z:\u0015";
        int packedLength = packed.length();
        char chunkLength = '\u001b';
        int position = -1;
        int seed = 70;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 5;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 119;
                        break;
                    case 4:
                        key = 88;
                        break;
                    case 5:
                        key = 25;
                        break;
                    default:
                        key = 115;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            segments[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "h\rT\u007f\u0004%O<\u0010I&a ,|\u0019\r1\\Ci]H@p\u0007H0\u001dA";
            packedLength = packed.length();
            chunkLength = '\u0010';
            position = -1;
            seed = 113;
            secondPart = true;
        }
        messages = segments;
    }
}
