package unnamed;

import annotations.NonNull;
import gpu.Engine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

public class Preferences4 {
    public static final String ENTRY_17;
    private static final String ENTRY_11;
    private static final String ENTRY_30;
    private static final String ENTRY_33;
    private static final String ENTRY_23;
    private static final String ENTRY_32;
    private static final String ENTRY_9;
    public static final QualityLevel2 DEFAULT_QUALITY;
    @NonNull private QualityLevel2 quality = Preferences4.DEFAULT_QUALITY;
    public static QualityLevel2 maxQuality;
    private DetailLevel detailLevel = DetailLevel.VERY_LOW;
    public static DetailLevel maxDetailLevel;
    private static DetailLevel textureDetailLimit;
    private DetailLevel textureDetail = Preferences4.textureDetailLimit;
    private static boolean shadowsEnabled;
    private static boolean reflectionsEnabled;

    public QualityLevel2 getQuality() {
        return this.quality.exceeds(maxQuality) ? maxQuality : this.quality;
    }

    public DetailLevel getDetailLevel() {
        return this.detailLevel.exceeds(maxDetailLevel) ? maxDetailLevel : this.detailLevel;
    }

    public DetailLevel getTextureDetail() {
        return this.textureDetail.exceeds(textureDetailLimit) ? textureDetailLimit : this.textureDetail;
    }

    public static boolean isShadowsEnabled() {
        return shadowsEnabled;
    }

    public static boolean isReflectionsEnabled() {
        return reflectionsEnabled;
    }

    public int viewDistanceNear = ViewDistances.get(false);
    public int viewDistanceFar = ViewDistances.get(true);
    public boolean smoothing = false;
    private static Preferences4 savedSettings;
    private static Preferences4 pendingSettings;
    private static final AtomicBoolean loaded;


    public Preferences4() {
        this.copyFrom(createFromEnvironment());
    }

    public Preferences4(QualityLevel2 quality, DetailLevel detail, boolean smoothing, int near, int far) {
        this.set(quality, detail, smoothing, near, far);
    }

    public Preferences4(Preferences4 other) {
        this.copyFrom(other);
    }

    public final void set(QualityLevel2 quality, DetailLevel detail, boolean smoothing, int near, int far) {
        this.quality = quality;
        this.detailLevel = detail;
        this.smoothing = smoothing;
        this.viewDistanceNear = near;
        this.viewDistanceFar = far;
    }

    public final void copyFrom(Preferences4 other) {
        this.set(other.quality, other.detailLevel, other.smoothing, other.viewDistanceNear, other.viewDistanceFar);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Preferences4)) {
            return false;
        } else {
            Preferences4 p = (Preferences4) other;

            if (this.detailLevel != p.detailLevel) {
                return false;
            } else if (this.quality != p.quality) {
                return false;
            } else if (this.smoothing != p.smoothing) {
                return false;
            } else if (this.viewDistanceNear != p.viewDistanceNear) {
                return false;
            } else {
                return this.viewDistanceFar == p.viewDistanceFar;
            }
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static Preferences4 resetPending() {
        if (pendingSettings != null) {
            pendingSettings.apply(false);
        }

        return createFromEnvironment();
    }

    public static Preferences4 resetSaved() {
        if (savedSettings != null) {
            savedSettings.apply(false);
        }

        return createFromEnvironment();
    }

    public static void load() {
        loadFrom(AppContext.getInstance().getConfigDirectory());
    }

    public static void loadFrom(Path source) {
        if (source == null) {
            return;
        }

        Path file = source.resolve(strings[28]);
        if (file.toFile().exists()) {
            try (InputStream input = Files.newInputStream(file)) {
                loadStream(input, true);
            } catch (FileNotFoundException ex) {
                String path = source.toString();
                Log.warn(strings[4] + path + strings[3]);
            } catch (IOException ex) {
                Log.error(Log.stackTrace(ex));
            }

        } else {
            // no settings saved yet: the defaults and the limits of this machine apply
            loadStream(null, true);
        }
    }

    public static void loadStream(InputStream inputStream, boolean resetSaved) {
        if (resetSaved) {
            savedSettings = createFromEnvironment();
        }

        pendingSettings = createFromEnvironment();
        readLines(inputStream);
        logHardwareInfo();
        if (!isLocked()) {
            pendingSettings.apply(false);
        }
    }

    protected static boolean readLines(InputStream inputStream) {
        String sessionTag = SettingsDialog2.getSessionTag();

        if (inputStream == null) {
            return false;
        }

        try (Scanner scanner = new Scanner(inputStream)) {
            // without a session tag the first line is read before any hasNextLine check
            boolean checkNext = sessionTag != null;

            while (true) {
                if (checkNext) {
                    if (!scanner.hasNextLine()) {
                        break;
                    }

                    checkNext = false;
                } else {
                    pendingSettings.parseLine(scanner.nextLine());
                    checkNext = true;
                }
            }

            return true;
        } catch (NumberFormatException ex) {
            Log.error(Log.stackTrace(ex));
            return false;
        }
    }

    protected static void logHardwareInfo() {
        float memory = getMaxMemoryGb();
        float graphics = QualityThreshold.HIGH.getMemoryGb();
        Log.LOGGER.info(strings[15] + (new DecimalFormat(strings[26])).format(memory) + strings[0] + (long) (memory * 1024.0F * 1024.0F * 1024.0F) + strings[10]);

        if (memory < graphics) {
            String threshold = String.format(strings[18], QualityThreshold.HIGH.getMemoryGb());
            Log.LOGGER.info(strings[34] + threshold + strings[5]);
            maxQuality = QualityLevel2.HIGH;
            Log.LOGGER.info(strings[35]);
            textureDetailLimit = DetailLevel.VERY_LOW;
        }

        if (memory < QualityThreshold.MEDIUM.getMemoryGb()) {
            Log.LOGGER.info(strings[1]);
            maxQuality = QualityLevel2.MEDIUM;
            Log.LOGGER.info(strings[2]);
            shadowsEnabled = false;
            Log.LOGGER.info(strings[14]);
            reflectionsEnabled = false;
        }

        if (memory < QualityThreshold.LOW.getMemoryGb()) {
            Log.LOGGER.info(strings[27]);
            maxDetailLevel = DetailLevel.LOW;
        }

        if (memory < QualityThreshold.VERYLOW.getMemoryGb()) {
            Log.LOGGER.info(strings[25]);
            maxDetailLevel = DetailLevel.VERY_LOW;
        }

        ColorDefaults.useAltLimits = memory >= graphics;
    }

    public static float getMaxMemoryGb() {
        long bytes = Runtime.getRuntime().maxMemory();
        return (float) bytes / 1.0737418E9F;
    }

    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static float getEngineFloat() {
        return Engine.getInstance().getFloatStat();
    }

    public static long getEnginePrimaryStat() {
        return Engine.getInstance().getPrimaryStat();
    }

    public static long getEngineSecondaryStat() {
        return Engine.getInstance().getSecondaryStat();
    }

    public static Preferences4 createFromEnvironment() {
        String sessionTag = SettingsDialog2.getSessionTag();
        QualityLevel2 quality = ColorDefaults.getQuality();
        DetailLevel detail = DetailLevel.VERY_LOW;

        if (ColorDefaults.nightMode && ColorDefaults.bloomScale && ColorDefaults.lowQualityMode) {
            // MEDIUM is only kept while a session tag is present
            if (ColorDefaults.fogEnabled && sessionTag != null) {
                detail = DetailLevel.MEDIUM;
            } else {
                detail = DetailLevel.LOW;
            }
        }

        int near = ViewDistances.get(false);
        int far = ViewDistances.get(true);
        boolean smoothing = BaseView.smoothing;
        return new Preferences4(quality, detail, smoothing, near, far);
    }

    public void apply(boolean updateSource) {
        String sessionTag = SettingsDialog2.getSessionTag();
        boolean locked = isLocked();

        if (locked) {
            Log.LOGGER.warn(strings[29]);
        }

        // while locked the settings are still applied when no session tag is present
        if (!locked || sessionTag == null) {
            DetailLevel detail = getDetailLevel();
            ColorDefaults.lowQualityMode = ColorDefaults.bloomScale = detail.isAtLeast(DetailLevel.LOW);
            ColorDefaults.nightMode = ColorDefaults.fogEnabled = detail.isAtLeast(DetailLevel.MEDIUM);
            ColorDefaults.setQuality(this.getQuality());
            ViewDistances.set(false, this.viewDistanceNear);
            ViewDistances.set(true, this.viewDistanceFar);
        }

        if (updateSource) {
            pendingSettings.copyFrom(createFromEnvironment());
        }
    }

    void parseLine(String line) {
        String sessionTag = SettingsDialog2.getSessionTag();
        String[] pair = line.split(strings[24]);

        if (pair.length != 2) {
        } else {
            String value = pair[1];
            String key = pair[0].trim().toUpperCase();
            byte field = -1;
            switch (key.hashCode()) {
                case 797387604:
                    if (key.equals(strings[16])) {
                        field = 4;
                    }
                    break;
                case -724945116:
                    if (key.equals(strings[22])) {
                        field = 0;
                    }
                    break;
                case -1798666003:
                    if (key.equals(strings[19])) {
                        field = 2;
                    }
                    break;
                case -258985218:
                    if (key.equals(strings[31])) {
                        field = 3;
                    }
                    break;
                case 644820730:
                    if (key.equals(strings[13])) {
                        field = 1;
                    }
            }

            // without a session tag a matched entry falls through to the entries below it
            switch (field) {
                case 2:
                    this.viewDistanceNear = Integer.parseInt(value);
                    if (sessionTag != null) {
                        break;
                    }
                case 3:
                    this.viewDistanceFar = Integer.parseInt(value);
                    if (sessionTag != null) {
                        break;
                    }
                case 0:
                    this.quality = CollectionUtil.parseEnum(QualityLevel2.class, value, DEFAULT_QUALITY);
                    if (sessionTag != null) {
                        break;
                    }
                case 1:
                    this.detailLevel = CollectionUtil.parseEnum(DetailLevel.class, value, DetailLevel.VERY_LOW);
                    if (sessionTag != null) {
                        break;
                    }
                case 4:
                    this.smoothing = Boolean.parseBoolean(value);
            }

        }
    }

    public void dump(@NonNull PrintWriter out) {
        String date = (new SimpleDateFormat()).format(new Date());
        out.println(strings[12] + date);

        boolean hasOriginal;

        hasOriginal = savedSettings == null;

        if (hasOriginal || savedSettings.quality != this.quality) {
            out.println(strings[21] + this.quality.name());
        }

        if (hasOriginal || savedSettings.detailLevel != this.detailLevel) {
            out.println(strings[7] + this.detailLevel);
        }

        if (hasOriginal || savedSettings.smoothing != this.smoothing) {
            out.println(strings[20] + this.smoothing);
        }

        out.println("");

        if (hasOriginal || savedSettings.viewDistanceNear != this.viewDistanceNear) {
            out.println(strings[6] + this.viewDistanceNear);
        }

        if (hasOriginal || savedSettings.viewDistanceFar != this.viewDistanceFar) {
            out.println(strings[8] + this.viewDistanceFar);
        }

    }

    public static boolean isLocked() {
        return loaded.get();
    }

    public static void unlock() {
        loaded.set(false);
    }

    public static void lock() {
        loaded.set(true);
    }
    private static final String[] strings;

    // decodes the string table in two chunks, then sets up the static defaults
    static {
        String[] decoded = new String[36];
        int count = 0;
        String data = "\u0001>\\yT%q\u0016w7\u00087eM\u0016k=\\fs@\u0015w-\u00057jH\u0014w-\u0019s&U\u0016>4\u0019soT\u0014\u0014r\u0011\u007f=\u0013`u\u0001\ni0\u0008tnD\u001d>6\u001aq\u000f\u0001\u000e\u007f*\\yiUYx6\tyb\u000f\u0019\u0012=>/\u0015rq\u0001\n{-\u0008~hF\n>?\u0015{c\u0001\u0010py\u0019\u001bYj1\u001975eYh0\u0019`&H\n>5\u0015zoU\u001czw\u000eo\u001c\u007f+\\soR\r\u007f7\u001fr;\u000eh\u0014\u007f>\u00197wT\u0018r0\u0008n;\rg\u0018ly\u0018~uU\u0018p:\u0019*\nL\u0018f\u0008\tvjH\rg\u0007\u0001\u001bg-\u0019d/\u0003G\u0018l\u001a\u0002Y-\u001d\\aoD\u000e>*\u0019crH\u0017y*P7u@\u000f{=\\\rh4_\u001e97Wt8R\u0010(N\u0018s\u001cx5\u0019trH\u0016p*\\dqH\r}1\u0019s&N\u001fx\u0010l\u0018f0\u0011bk\u0001\u0014{4\u0013e\u007f\u001bY\tr4Q\u0016(_Oo>\u0007P\u000c\u007f5\u0015c\u007f";
        int dataLength = "\u0001>\\yT%q\u0016w7\u00087eM\u0016k=\\fs@\u0015w-\u00057jH\u0014w-\u0019s&U\u0016>4\u0019soT\u0014\u0014r\u0011\u007f=\u0013`u\u0001\ni0\u0008tnD\u001d>6\u001aq\u000f\u0001\u000e\u007f*\\yiUYx6\tyb\u000f\u0019\u0012=>/\u0015rq\u0001\n{-\u0008~hF\n>?\u0015{c\u0001\u0010py\u0019\u001bYj1\u001975eYh0\u0019`&H\n>5\u0015zoU\u001czw\u000eo\u001c\u007f+\\soR\r\u007f7\u001fr;\u000eh\u0014\u007f>\u00197wT\u0018r0\u0008n;\rg\u0018ly\u0018~uU\u0018p:\u0019*\nL\u0018f\u0008\tvjH\rg\u0007\u0001\u001bg-\u0019d/\u0003G\u0018l\u001a\u0002Y-\u001d\\aoD\u000e>*\u0019crH\u0017y*P7u@\u000f{=\\\rh4_\u001e97Wt8R\u0010(N\u0018s\u001cx5\u0019trH\u0016p*\\dqH\r}1\u0019s&N\u001fx\u0010l\u0018f0\u0011bk\u0001\u0014{4\u0013e\u007f\u001bY\tr4Q\u0016(_Oo>\u0007P\u000c\u007f5\u0015c\u007f".length();
        char partLength = '\u0005';
        int position = -1;
        int key = 20;
        boolean lastChunk = false;

        while (true) {
            String part = data.substring(++position, position + partLength);
            char[] chars = part.toCharArray();
            int index = 0;

            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 109;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 104;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 18;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();

            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }

            if (lastChunk) {
                break;
            }

            data = "/|\u0004\u0014w{o\rD\u0017t wxdY\u0006t<\u0014y\nY?Z\u001d#TDd5\u0008\u0014Z=\\\u001c#\u001cNf=@\u0016wMXk>\\\u0006.\u0001\u0013Z\u001d|<\u0003\u001cnF\u001d`6wmxK\u001e|&\u000e\ty?Z\u001d#TDd5\u00017!C?T\u00152\u001c\\\u007f3Y\u001b#E\rf;X\u001b#YI*&ZR!Y_srY\u001d \u0003:|\u0005\u001cC?T\u00152\u001c\\\u007f3Y\u001b#E\rf;X\u001b#YI*&ZR;SZ\n|;P\u0005dX\u0003i4R6^:PRdx\r|;P\u0005wOH~&\\\u001c0O\rk PR;SNa7QHwHEo+\u0015\u0013%Y\rd=AR6L]f;P\u0016y\u0006n7A\u0013>P\u000cL\u0013gR\u0013u~^\u0013{1\u0012\u0004d7T\u0000\r~7M\u0006\"NHN7A\u0013>P\u0011F7F\u0001wQHg=G\u000bwHEk<\u0015\"^7M\u0006\"NH*6P\u00066UA*>\\\u001f>HHnrA\u001dwJHx+\u0015\u001e8K";
            dataLength = "/|\u0004\u0014w{o\rD\u0017t wxdY\u0006t<\u0014y\nY?Z\u001d#TDd5\u0008\u0014Z=\\\u001c#\u001cNf=@\u0016wMXk>\\\u0006.\u0001\u0013Z\u001d|<\u0003\u001cnF\u001d`6wmxK\u001e|&\u000e\ty?Z\u001d#TDd5\u00017!C?T\u00152\u001c\\\u007f3Y\u001b#E\rf;X\u001b#YI*&ZR!Y_srY\u001d \u0003:|\u0005\u001cC?T\u00152\u001c\\\u007f3Y\u001b#E\rf;X\u001b#YI*&ZR;SZ\n|;P\u0005dX\u0003i4R6^:PRdx\r|;P\u0005wOH~&\\\u001c0O\rk PR;SNa7QHwHEo+\u0015\u0013%Y\rd=AR6L]f;P\u0016y\u0006n7A\u0013>P\u000cL\u0013gR\u0013u~^\u0013{1\u0012\u0004d7T\u0000\r~7M\u0006\"NHN7A\u0013>P\u0011F7F\u0001wQHg=G\u000bwHEk<\u0015\"^7M\u0006\"NH*6P\u00066UA*>\\\u001f>HHnrA\u001dwJHx+\u0015\u001e8K".length();
            partLength = '\u0007';
            position = -1;
            key = 63;
            lastChunk = true;
        }

        strings = decoded;
        ENTRY_17 = strings[17];
        ENTRY_30 = strings[30];
        ENTRY_23 = strings[23];
        ENTRY_32 = strings[32];
        ENTRY_11 = strings[11];
        ENTRY_33 = strings[33];
        ENTRY_9 = strings[9];
        DEFAULT_QUALITY = QualityLevel2.MEDIUM;
        maxQuality = QualityLevel2.HIGH;
        maxDetailLevel = DetailLevel.MEDIUM;
        textureDetailLimit = DetailLevel.MEDIUM;
        shadowsEnabled = true;
        reflectionsEnabled = true;
        loaded = new AtomicBoolean(false);
    }
}
