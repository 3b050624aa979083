package unnamed;

import annotations.NonNull;

public class ConfigFlags {
    private static final String[] strings;

    // Decodes the XOR-encoded string table.
    static {
        String[] decoded = new String[20];
        int count = 0;
        String data = "c\"\u0018)f[y<p\u000c|#o \u000cj\u0010l/qu\u001dd\nc)x\u0004$%pg\u0005)fsn\u000b\rI)xf\u0006b\u000bx'bi\u0000k\u0008y#bt\u0006k\u0019y\u0007e6bi\u0000k\r\u0004i q_\u0004i q_\u0005)fsn\u000b\u0005|'zu\n\u0004d'{e\u0018)f[y<p\u000c|#o \u000cj\u0010l/qu\u001dd\nc)x\u001bG?Eu\u001ds\u001bsfuo\u0001c\u0017m3da\u001bl\u0011dfpi\u0003`\u0016G?Eu\u001ds\u001bsfuo\u0001c\u0017m3da\u001bl\u0011d\u001bG?Eu\u001ds\u001bsfuo\u0001c\u0017m3da\u001bl\u0011dfpi\u0003`\u0006i)xf\u0006b\u0004$%pg";
        int dataLength = data.length();
        int chunkLength = 2;
        int pos = -1;
        int key = 109;
        boolean lastPart = false;
        while (true) {
            String chunk = data.substring(++pos, pos + chunkLength);
            decoded[count++] = decode(chunk, key);
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = ".c!\\&\u0004UT\u0001\u0016";
            dataLength = data.length();
            chunkLength = 5;
            pos = -1;
            key = 28;
            lastPart = true;
        }
        strings = decoded;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 123;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 2;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 19;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    @Deprecated
    protected static boolean enabled = true;
    private static final int majorVersion = 1;
    private static final int minorVersion = 3;
    private static final VersionNumber version = new VersionNumber(majorVersion, minorVersion);
    public static final String primaryName = strings[16];
    public static final String secondaryName = strings[5];
    public static final String tertiaryName = strings[6];
    public static final String extension = strings[17];
    private static final String title = strings[14];
    private static final String fallbackTitle = strings[14];
    public static final String header = strings[12];
    public static final String footer = strings[9];
    private static final String prefix = strings[8];
    public static final String suffix = strings[19];
    public static final String description = strings[13];
    public static final String caption = strings[4];
    public static boolean debugMode = false;
    @NonNull
    private static final String keyA = strings[11];
    @NonNull
    private static final String keyB = strings[0];
    @NonNull
    private static final String keyC = strings[10];
    public static String defaultLocale = strings[18];
    private static volatile int[] cachedSwitchTable;
    
    @Deprecated
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
    
    @Deprecated
    public static boolean getEnabled() {
        return enabled;
    }
    
    public static VersionNumber getVersion() {
        return version;
    }
    
    public static VersionNumber parseVersion(String versionString) {
        VersionNumber parsedVersion = VersionNumber.parse(versionString);
        if (parsedVersion.major == 0 && parsedVersion.minor == 0) {
            return null;
        } else {
            return parsedVersion;
        }
    }
    
    protected ConfigFlags() {
    }
    
    @NonNull
    public static String getTitle() {
        return strings[14];
    }
    
    @NonNull
    public static String getHeader() {
        return strings[1];
    }
    
    @NonNull
    public static String getFooter() {
        return strings[3];
    }
    
    @NonNull
    public static String getPrefix() {
        return strings[7];
    }
    
    @NonNull
    public static String getSuffix() {
        return strings[2];
    }
    
    public static String getDescription() {
        return strings[15];
    }
    
    public static PropertyMap buildFlags(EncodingFactory type) {
        PropertyMap flags = new PropertyMap();
        flags.put(Integer.valueOf(1), Boolean.valueOf(true));
        flags.put(Integer.valueOf(2), Boolean.valueOf(true));
        flags.put(Integer.valueOf(3), Boolean.valueOf(true));
        flags.put(Integer.valueOf(4), Boolean.valueOf(true));
        flags.put(Integer.valueOf(5), Boolean.valueOf(true));
        String ksystemProperty = AppPaths.getPath();
        flags.put(Integer.valueOf(6), Boolean.valueOf(true));
        flags.put(Integer.valueOf(7), Boolean.valueOf(true));
        flags.put(Integer.valueOf(8), Boolean.valueOf(true));
        flags.put(Integer.valueOf(9), Boolean.valueOf(true));
        flags.put(Integer.valueOf(10), Boolean.valueOf(true));
        flags.put(Integer.valueOf(11), Boolean.valueOf(true));
        flags.put(Integer.valueOf(12), Boolean.valueOf(true));
        flags.put(Integer.valueOf(13), Boolean.valueOf(true));
        // Without a path every case falls through to the following ones.
        switch(switchTable()[type.ordinal()]) {
        case 1:
            break;
        case 2:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(false));
            flags.put(Integer.valueOf(3), Boolean.valueOf(true));
            flags.put(Integer.valueOf(4), Boolean.valueOf(false));
            flags.put(Integer.valueOf(5), Boolean.valueOf(true));
            flags.put(Integer.valueOf(6), Boolean.valueOf(true));
            flags.put(Integer.valueOf(7), Boolean.valueOf(true));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(false));
            flags.put(Integer.valueOf(10), Boolean.valueOf(false));
            flags.put(Integer.valueOf(11), Boolean.valueOf(true));
            flags.put(Integer.valueOf(12), Boolean.valueOf(false));
            flags.put(Integer.valueOf(13), Boolean.valueOf(false));
            if (ksystemProperty != null) {
                break;
            }
        case 3:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(false));
            flags.put(Integer.valueOf(3), Boolean.valueOf(true));
            flags.put(Integer.valueOf(4), Boolean.valueOf(false));
            flags.put(Integer.valueOf(5), Boolean.valueOf(true));
            flags.put(Integer.valueOf(6), Boolean.valueOf(true));
            flags.put(Integer.valueOf(7), Boolean.valueOf(true));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(false));
            flags.put(Integer.valueOf(10), Boolean.valueOf(false));
            flags.put(Integer.valueOf(11), Boolean.valueOf(true));
            flags.put(Integer.valueOf(12), Boolean.valueOf(false));
            flags.put(Integer.valueOf(13), Boolean.valueOf(true));
            if (ksystemProperty != null) {
                break;
            }
        case 4:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(false));
            flags.put(Integer.valueOf(3), Boolean.valueOf(true));
            flags.put(Integer.valueOf(4), Boolean.valueOf(false));
            flags.put(Integer.valueOf(5), Boolean.valueOf(false));
            flags.put(Integer.valueOf(6), Boolean.valueOf(false));
            flags.put(Integer.valueOf(7), Boolean.valueOf(true));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(false));
            flags.put(Integer.valueOf(10), Boolean.valueOf(false));
            flags.put(Integer.valueOf(11), Boolean.valueOf(true));
            flags.put(Integer.valueOf(12), Boolean.valueOf(false));
            flags.put(Integer.valueOf(13), Boolean.valueOf(false));
            if (ksystemProperty != null) {
                break;
            }
        case 11:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(false));
            flags.put(Integer.valueOf(3), Boolean.valueOf(false));
            flags.put(Integer.valueOf(4), Boolean.valueOf(true));
            flags.put(Integer.valueOf(5), Boolean.valueOf(true));
            flags.put(Integer.valueOf(6), Boolean.valueOf(false));
            flags.put(Integer.valueOf(7), Boolean.valueOf(true));
            flags.put(Integer.valueOf(8), Boolean.valueOf(true));
            flags.put(Integer.valueOf(9), Boolean.valueOf(true));
            flags.put(Integer.valueOf(10), Boolean.valueOf(false));
            flags.put(Integer.valueOf(11), Boolean.valueOf(true));
            flags.put(Integer.valueOf(12), Boolean.valueOf(false));
            flags.put(Integer.valueOf(13), Boolean.valueOf(false));
            if (ksystemProperty != null) {
                break;
            }
        case 5:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(false));
            flags.put(Integer.valueOf(3), Boolean.valueOf(true));
            flags.put(Integer.valueOf(4), Boolean.valueOf(false));
            flags.put(Integer.valueOf(5), Boolean.valueOf(false));
            flags.put(Integer.valueOf(6), Boolean.valueOf(false));
            flags.put(Integer.valueOf(7), Boolean.valueOf(false));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(false));
            flags.put(Integer.valueOf(10), Boolean.valueOf(false));
            flags.put(Integer.valueOf(11), Boolean.valueOf(false));
            flags.put(Integer.valueOf(12), Boolean.valueOf(false));
            flags.put(Integer.valueOf(13), Boolean.valueOf(false));
            if (ksystemProperty != null) {
                break;
            }
        case 6:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(true));
            flags.put(Integer.valueOf(3), Boolean.valueOf(true));
            flags.put(Integer.valueOf(4), Boolean.valueOf(false));
            flags.put(Integer.valueOf(5), Boolean.valueOf(true));
            flags.put(Integer.valueOf(6), Boolean.valueOf(true));
            flags.put(Integer.valueOf(7), Boolean.valueOf(true));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(true));
            flags.put(Integer.valueOf(10), Boolean.valueOf(true));
            flags.put(Integer.valueOf(11), Boolean.valueOf(true));
            flags.put(Integer.valueOf(12), Boolean.valueOf(true));
            flags.put(Integer.valueOf(13), Boolean.valueOf(true));
            if (ksystemProperty != null) {
                break;
            }
        case 7:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(false));
            flags.put(Integer.valueOf(3), Boolean.valueOf(false));
            flags.put(Integer.valueOf(4), Boolean.valueOf(false));
            flags.put(Integer.valueOf(5), Boolean.valueOf(true));
            flags.put(Integer.valueOf(6), Boolean.valueOf(false));
            flags.put(Integer.valueOf(7), Boolean.valueOf(false));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(false));
            flags.put(Integer.valueOf(10), Boolean.valueOf(false));
            flags.put(Integer.valueOf(11), Boolean.valueOf(false));
            flags.put(Integer.valueOf(12), Boolean.valueOf(false));
            flags.put(Integer.valueOf(13), Boolean.valueOf(false));
            if (ksystemProperty != null) {
                break;
            }
        case 8:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(false));
            flags.put(Integer.valueOf(3), Boolean.valueOf(false));
            flags.put(Integer.valueOf(4), Boolean.valueOf(false));
            flags.put(Integer.valueOf(5), Boolean.valueOf(false));
            flags.put(Integer.valueOf(6), Boolean.valueOf(false));
            flags.put(Integer.valueOf(7), Boolean.valueOf(false));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(false));
            flags.put(Integer.valueOf(10), Boolean.valueOf(false));
            flags.put(Integer.valueOf(11), Boolean.valueOf(false));
            flags.put(Integer.valueOf(12), Boolean.valueOf(false));
            flags.put(Integer.valueOf(13), Boolean.valueOf(false));
            if (ksystemProperty != null) {
                break;
            }
        case 9:
            if (ksystemProperty != null) {
                break;
            }
        case 10:
            flags.put(Integer.valueOf(1), Boolean.valueOf(false));
            flags.put(Integer.valueOf(2), Boolean.valueOf(true));
            flags.put(Integer.valueOf(3), Boolean.valueOf(true));
            flags.put(Integer.valueOf(4), Boolean.valueOf(true));
            flags.put(Integer.valueOf(5), Boolean.valueOf(true));
            flags.put(Integer.valueOf(6), Boolean.valueOf(true));
            flags.put(Integer.valueOf(7), Boolean.valueOf(true));
            flags.put(Integer.valueOf(8), Boolean.valueOf(false));
            flags.put(Integer.valueOf(9), Boolean.valueOf(true));
            flags.put(Integer.valueOf(10), Boolean.valueOf(true));
            flags.put(Integer.valueOf(11), Boolean.valueOf(true));
            flags.put(Integer.valueOf(12), Boolean.valueOf(true));
            flags.put(Integer.valueOf(13), Boolean.valueOf(true));
        }
        return flags;
    }
    
    // Maps EncodingFactory constants to the case numbers used in buildFlags.
    static int[] switchTable() {
        int[] cached = cachedSwitchTable;
        if (cached != null) {
            return cached;
        } else {
            int[] table = new int[EncodingFactory.values().length];
            
            try {
                table[EncodingFactory.AutoloadFiles.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.ConnectedImports.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.DacElements.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.ImportedFiles.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.NULL.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.PlanningImports.ordinal()] = 9;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.RecycleBin.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.Subscriptions.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.TagElements.ordinal()] = 10;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.ValidationProcess.ordinal()] = 8;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            try {
                table[EncodingFactory.ViewportObjects.ordinal()] = 11;
            } catch (NoSuchFieldError ignored) {
                ;
            }
            
            cachedSwitchTable = table;
            return table;
        }
    }

}
