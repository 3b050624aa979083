package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Static settings values, together with loading and saving them
 * through a key-value property map.
 */
public class ColorDefaults {
    /** Selects which pair of limits getPrimaryLimit/getSecondaryLimit return. */
    public static boolean useAltLimits = false;

    public static boolean autoSave = false;

    public static boolean vsyncEnabled = false;

    public static boolean debugOverlay = false;

    public static boolean smoothing = true;

    public static boolean lightingEnabled = AppContext3.lightingEnabled;

    public static boolean textureFiltering = AppContext3.textureFiltering;

    public static boolean bloomEnabled = AppContext3.bloomEnabled;

    public static boolean motionBlur = AppContext3.motionBlur;

    public static boolean depthOfField = AppContext3.depthOfField;

    public static boolean ambientOcclusion = AppContext3.ambientOcclusion;

    public static boolean reflections = AppContext3.reflections;

    public static boolean particlesEnabled = AppContext3.particlesEnabled;

    public static boolean waterDetail = AppContext3.waterDetail;

    public static boolean shadowMapping = AppContext3.shadowMapping;

    public static boolean ssaoEnabled = AppContext3.ssaoEnabled;

    public static boolean anisotropicFiltering = AppContext3.anisotropicFiltering;

    public static boolean cullingEnabled = AppContext3.cullingEnabled;

    public static boolean lodEnabled = AppContext3.lodEnabled;

    public static boolean postProcessing = AppContext3.postProcessing;

    public static boolean wireframe = AppContext3.wireframe;

    public static boolean vignette = AppContext3.vignette;

    public static boolean chromaticAberration = AppContext3.chromaticAberration;

    public static boolean filmGrain = AppContext3.filmGrain;

    public static boolean sharpen = AppContext3.sharpen;

    public static boolean hdrEnabled = AppContext3.hdrEnabled;

    public static boolean fogEnabled = true;

    public static boolean lowQualityMode = true;

    public static boolean nightMode = true;

    /** Current quality level. */
    @NonNull
    private static QualityLevel2 qualityLevel = QualityLevel2.HIGH;

    public static boolean bloomScale = true;

    public static boolean shadowSoftness = true;

    public static boolean fastMode = Scene3.fastMode;

    public static boolean softShadows = true;

    public static boolean distanceFade = false;

    public static boolean horizonBlend = true;

    public static boolean edgeSmoothing = true;

    public static boolean tonemapping = true;

    public static boolean detailTextures = true;

    public static boolean nearLod = false;

    public static boolean cubeMapping = false;

    public static boolean alphaBlending = true;

    /** Limits returned while useAltLimits is off. */
    public static int normalLimitA = 50;
    public static int normalLimitB = 12;
    /** Limits returned while useAltLimits is on. */
    public static int altLimitA = 100;
    public static int altLimitB = 20;

    public static boolean lightShafts = false;

    public static boolean waterReflections = false;

    public static boolean gridEnabled = true;

    public static boolean hudVisible = true;

    public static boolean colorGrading = false;

    public static float gammaOffset = 0.0f;

    public static Color tintColor = Color.GREEN;

    public static boolean invertColors = false;

    public static int minRedRange = 0;
    public static int maxRedRange = 255;
    public static int minGreenRange = 0;
    public static int maxGreenRange = 255;

    public static float brightnessLow = 0.0f;
    public static float contrastLow = 0.0f;
    public static float brightnessHigh = 1.0f;
    public static float contrastHigh = 1.0f;
    /** Scale used by the percentage/ratio conversion. */
    public static final float SCALE_FACTOR = 2.0f;
    public static float saturation = 1.0f;
    /** Upper bound returned by percentToZoom. */
    public static final float MAX_SCALE = 5.0f;
    public static LookMode lookMode = LookMode.LOOKAT;

    // Copies of the values taken at startup and after each load; restoreDefaults() copies them back.
    /** [redMin, redMax, greenMin, greenMax] */
    private static final int[] rgbRanges = { minRedRange, maxRedRange, minGreenRange, maxGreenRange };

    /** [brightnessLow, brightnessHigh, saturation] */
    private static final float[] brightnessRanges = { brightnessLow, brightnessHigh, saturation };

    /** [contrastLow, contrastHigh] */
    private static final float[] contrastRanges = { contrastLow, contrastHigh };

    private static final int MODE_A = 1;
    private static final int MODE_B = 3;
    public static final boolean DEBUG = false;

    public static boolean exposureAuto = false;

    public static int exposureDelay = 500;

    public static float exposureRate = 1.6f;

    public static float exposureTarget = 25.0f;

    public static boolean legacyRendering = false;

    /**
     * Returns the first limit for the mode selected by useAltLimits.
     */
    public static int getPrimaryLimit() {
        return useAltLimits ? altLimitA : normalLimitA;
    }

    /**
     * Returns the second limit for the mode selected by useAltLimits.
     */
    public static int getSecondaryLimit() {
        return useAltLimits ? altLimitB : normalLimitB;
    }

    /** Converts a percentage (-100 to +100) to a ratio (-1.0 to 1.0). */
    public static float percentToRatio(int percent) {
        return percent * SCALE_FACTOR / 200.0f;
    }

    /** Converts a ratio (-1.0 to 1.0) to a percentage (-100 to +100). */
    public static int ratioToPercent(float ratio) {
        return Math.round(ratio * 200.0f / SCALE_FACTOR);
    }

    /** Converts a percentage (-100 to +100) to a multiplier (0.0-2.0) that is never exactly zero. */
    public static float percentToMultiplier(int percent) {
        float result = 1.0f * (percent / 100.0f) + 1.0f;
        return result == 0.0f ? 0.001f : result;
    }

    /** Converts a multiplier (0.0-2.0) to a percentage (-100 to +100). */
    public static int multiplierToPercent(float multiplier) {
        return Math.round(100.0f * (multiplier - 1.0f) / 1.0f);
    }

    /** Converts a percentage (-100 to +100) to a zoom multiplier (0.0-5.0). */
    public static float percentToZoom(int percent) {
        if (percent >= 100) return MAX_SCALE;
        if (percent <= -100) return 0.0f;
        if (percent == 0) return 1.0f;
        if (percent < 0) return 1.0f + percent / 100.0f;
        return 1.0f + 4.0f * (percent / 100.0f);
    }

    /** Converts a zoom multiplier (0.0-5.0) to a percentage (-100 to +100). */
    public static int zoomToPercent(float zoom) {
        if (zoom >= MAX_SCALE) return 100;
        if (zoom <= 0.0f) return -100;
        if (zoom < 1.0f) return Math.round(100.0f * (zoom - 1.0f));
        return Math.round(100.0f * (zoom - 1.0f) / 4.0f);
    }

    /** Checks the current quality level against NONE. */
    public static boolean isQualityNone() {
        return getQuality().isLevel(QualityLevel2.NONE);
    }

    /** @deprecated Set quality using {@link #setQuality(QualityLevel2)} instead. */
    @Deprecated
    public static void setLegacyHighQuality(boolean enabled) {
        setQuality(enabled ? QualityLevel2.HIGH : QualityLevel2.NONE);
    }

    /** @deprecated Set quality using {@link #setQuality(QualityLevel2)} instead. */
    @Deprecated
    public static void setLegacyMediumQuality(boolean enabled) {
        setQuality(enabled ? QualityLevel2.MEDIUM : QualityLevel2.HIGH);
    }

    @NonNull
    public static QualityLevel2 getQuality() {
        return qualityLevel;
    }

    /** Sets the quality level. Always returns true. */
    public static boolean setQuality(@NonNull QualityLevel2 level) {
        qualityLevel = Objects.requireNonNull(level, STRINGS[108]);
        return true;
    }

    /** Returns true if the quality level's view mode is ORIG. */
    public static boolean isOriginalView() {
        return getQuality().getViewMode() == ResizeMode.ORIG;
    }

    /** Returns true if the quality level's zoom mode is Z. */
    public static boolean isZView() {
        return getQuality().getZoomMode() == ResizeMode.PREVIEW;
    }

    /** Key-value property map holding the settings. */
    private PropertyMap settingsMap = new PropertyMap();
    /** Whether the last settings file read existed. */
    private boolean fileLoaded = false;
    private boolean pendingSave = false;

    /** Encoded string table, decoded once when the class loads. */
    private static final String[] STRINGS;

    static {
        String[] table = new String[209];
        int count = 0;
        int[] mask = { 39, 54, 37, 63, 117, 28, 10 };
        String data = "\u0002\u000e\u000c$Q\".\u0008\u0017\r\u0007\u0019\u0013\t\u0000H4)\u001e$\u0014H\u0001]%3\u0003\u0015\u000f\u0001\u00187.\u0006\u001eH\u001d^q3\u0002\u001eH\u0007K45P[\u0008\u0006\u001a\u001b\u0006h03\u0002\t\u000c\u0012\u001a\u0001L\u00023\u000f\u000b\u000c\u000f\u0003\u0018\u001dK$5\u000f)\t\u0006]\u000c\t\u0014\u0006\u0006J04\u001e3\u0001\u0015P\u000b\u001d\u001a\u001c\u0017J\u0015\"\u001e\u001a\u0001\u001e\r\u0007\u001a\u00105J4\"\u0004)\t\u001c_4\t\u000c\u0012\u001a\u0001L\u00023\u000f\u000b\r\u000f\u001f\u000f\u0017k<(\u0005\u000f\u0000\u001bV6\u000c\u000e\u001e\u0018\u0006P\u001e!,\u0012\r\u001e\\\u0004\u001e\t\u001d\u0017\u0014\u0019\u0013\t\u0000H4)D\u0008\u0005\u0013T=i\u000b\u0016\u0007\u0007V%\u000b\u0006\u0012\u001b\u0006u0?9\u0012\u0012\u0017\u000b\u0018\u001e\u000e\u001e]23\u0003\u0014\u0006\u0001\u000b\t\u000e\n\u0017u07\u001a\u0012\u0006\u0015\u0008\u000b\u000e\u001c\u001dk01\u000f\u00109\u001e\u001c\u0006Q? \u0019[\u001e\u0013T$\"\u0019A\n\u0019\u001e\u000b\u001dV5\u0014\u001e\u001e\u0018\u000f9\u001e\u001c\u0006Q? \u0019[\u0004\u001dY5\"\u000e\u000b\u000c\u001a\u001a6Q\"3\u000b\u0015\u000b\u0017\r\u000b\u0017\u0018\u001aY\u0013+\u000f\u0015\u000c\u001bV6\t\u001d\u0012\u001a\u0017^#&\u0007\u001e\u000c\u0008\u0017\u0007\u001dU\u0014)\u000b\u0019\u0004\u0017\\\u000b\u0007\u001a\u0010 ]5\u0015\u000b\u0015\u000f\u0017!$\u0014H\u0001]%3\u0003\u0015\u000f\u0001\u00187.\u0006\u001eH\u001bVq3\u0002\u001eH\u0002J>!\u0003\u0017\rH\u0018\u000b\u001d\u001a\u001c\u0017J\u0015\"\u001e\u001a\u0001\u001e\u0014\u000b\u0015\u0001\u0001W%5\u0005\u000b\u0001\u0011~8+\u001e\u001e\u001a\u001bV6\u001f)\u001a\u0006\u001cW%g\u0019\u001a\u001e\u0017\u0018%/\u000f[\u001b\u0017L%.\u0004\u001c\u001bR^8+\u000fAH\u0008\u0006\u001a\u001b\u0006h03\u0002\u000b\u0007\u0012\u0006 ]5\u0015\u000b\u0015\u000f\u0017\u0008\u000c\u001a\u001b\u0006u>#\u000f\t\u0004\u0012\u000f\u001aL\u001c(\u000e\u001e\u0017\u0019\u0013\t\u0000H4)D\u000b\u0007\u0005]#!\u001f\u0017F\u0000Y5.\u001f\u0008\u000c\t\u0014\u0004\u001dJ\u00165\u000b\u001f\u0001\u001c_\u001e9\u001e\u001c\u0006Q? \u0019[\u000e\u001bT4g\u0005\u001dH\u0006P4g\u001a\t\u0007\u0014Q=\"P[\u0007\u0004\u001e\t\u0000t>#\t\u000b\u0017\u001c>Q<.\u001e9\n\u000c\u0014\u000f7V0%\u0006\u001e\u000c\u000c\u000e\u0012\u001b\u0006Y?$\u000f=\t\u0016]\n\u0008\u0017\u0007\u001dU\u0002$\u000b\u0017\r\u000b\u0008\u0014\u000c\u000b}?&\u0008\u0017\r\u0016\u000b\u000e\u001e\u001c\u0013Q=\u000b\u000f\r\r\u001e\n\u0019\u001a\u001c\u0007J03\u0003\u0014\u0006\t\u000c\u0012\u001a\u0001L\u00023\u000f\u000b\u0004\r\t\u0001\u0016\u000e\u001a\u0014\u001b\u0006h#(\t\u001e\u001b\u0001Q? \u0008\u001c\u0012\u000f\u001c]%3\u000f\u000c\u0002\u0014\u001a\u001bB>)(\u0017\r\u001c\\\u000b\u0007\u0012\u0006 ]5\u0015\u000b\u0015\u000f\u0017\u000b\u001e\u0014\u0006\u0017U07\u001a\u0012\u0006\u0015\u000e\t\u000e\u0004\u001eQ? /\u0015\t\u0010T4#\u0017\u0019\u0013\t\u0000H4)D\u0008\u0005\u0013T=i\u001e\u0013\u001a\u0017K9(\u0006\u001f\u000b\u0019\u0008\t\u001d}?&\u0008\u0017\r\u0016\u0010\u001e\u001e\u0010\u0006M#\",\u0012\u0004\u0006]#.\u0004\u001c\n\u0006\u0014\u000c7V0%\u0006\u001e\u000c\u000f\u0006\u0012\u000f\u001aL8)\r>\u0006\u0013Z=\"\u000e\n\u0002\u000e\u000c$Q\".\u0008\u0017\r\n\u000c\u0012\u001a\u0001L\u001d.\u0007\u0012\u001c\t\u001e\u0012\u0006\u0006{>+\u0005\t\u000b\u0019\u001e\u000b\u001dV5\u000b\u0003\u0016\u0001\u0006\u0018\u0019\u0013\t\u0000H4)D\u0016\r\u0016Q$*D\u000f\u0000\u0000]\"/\u0005\u0017\u000c\n\u0019\u001e\u000b\u001dV5\u0014\u001e\u001e\u0018\u0008\u000c\u001a\u001b\u0006u>#\u000f\u0015\u0019\u0013\t\u0000H4)D\u0016\r\u0016Q$*D\t\t\u0016Q$4\u000b\u0008\u0014\u000c\u000b}?&\u0008\u0017\r\u0016\r\u000b\u0017\u0018\u001aY\u0013+\u000f\u0015\u000c\u001bV6\n\u000c\u0012\u001a\u0001L\u001d.\u0007\u0012\u001c\u000c\u000e\u001e\u0018\u0006P\u001e!,\u0012\r\u001e\\\u0007\u0019\u0013\t\u0000H4)\r\u0007\u0012\u00065J4\"\u0004)\t\u001c_4\n\u000c\u0012\u001a\u0001L\u001d.\u0007\u0012\u001c\u000c\u0002\u0014\u001a\u001bB>)(\u0017\r\u001c\\\u0008\u000b\u000e\u001c\u001dk01\u000f\r\u000f\u0003\u0018\u001dK$5\u000f?\r\u001eY(\r\u0007\u001a\u00105J4\"\u0004)\t\u001c_4\u000b\u0019\u001e\u000b\u001dV5\u000b\u0003\u0016\u0001\u0006\u000b\u0006\u0012\u000f\u001aL\u0002/\u000b\u001d\u001c\u0001\t\t\u001a\u000b\u001a]\u0002.\u0010\u001e\t\u001e\u0012\u0006\u0006{>+\u0005\t\u000c\u0003\u0015\u001e\u0017J%\u0004\u0005\u0017\u0007\u0000K\t\u000b\u0017\u001c>Q<.\u001e:\u0018&\u0014\u0007\u0019\u0018<(\u000e\u001eH>w\u001e\u000c+/H\u001bKq2\u0019\u001e\u000c\n\u0019\u001a\u001c\u0007J03\u0003\u0014\u0006\u000b\u0002\u0012\u000f\u001ai$&\u0006\u0012\u001c\u000b\r\u0007\u001e\u000c\u001bM<\u0016\u001f\u001a\u0004\u001bL(\t\u0004\u0012\u000f\u001aL\u001c(\u000e\u001e\t\u001d\u0012\u001a\u0017^#&\u0007\u001e\t\u000b\u0017\u001c>Q<.\u001e:\u0004\r\t\u0001\u0016\u0010\u000b\u0016\n\u001b]?3%\u0018\u000b\u001eM\".\u0005\u0015\u001b9\u001e\u001c\u0006Q? \u0019[\u000e\u001bT4g\u0005\u001dH\u0006P4g\u001f\u0008\r\u0000\u0002q\n\u0002\u001f\u001a7V0%\u0006\u001e\u000c\n\u0006\u0014\u000c7V0%\u0006\u001e\u000c\u000e\u0019\u0013\t\u0016W&\u0014\u0005\u001d\u001c\u001c]\"4\u000c\u0007\u0002\u001b\u0007J'\"\u0013U\u000b\u0014_\u0010\u001d\u001a\u001c\u0017J\u0003\"\u000c\u0017\r\u0011L8(\u0004\u0008\u0014\u0019\u001e\u001c\u0006Q? \u0019U\r\u0000J>5D\u000f\u0001\u0006T4\r\u000f\u001f\u000f\u0017k<(\u0005\u000f\u0000\u001bV6";
        int dataLength = data.length();
        char chunkLength = '\n';
        int key = 77;
        boolean lastPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the table is stored in two parts, each with its own key
            lastPart = true;
            data = "jue\u007f7vKi{fu>\u000boxg};|Cnjod\u0007~|xc3\\K\nev~y5]gdlx\u000ckxix?vK|kcu)\u000b{|i\u007f4Wiatcd\u000bkvdd(RV|Ueg\tnpf}\u001dADaw\u0007ylk|3G\\\ndpyd\u001cRF|vx\u0008~pm~?GQm\u000e{|~d3]B{7ob(\\W\u000cf|kb\u001eZV|xds?\rjkcw2GKmjy\\5D\u000cfvx};_iatcd\u0018\rjkcw2GKmjy\\5D\u000ckvf\u007f(tWi}c~=\tnpf}\u001dADaw\u000emaz\u007f)FWmMkb=VQ\t(x~06ZKm9\u0017\\qo0>VG}~*\u007f,VWdxs03@\u0005gw\u001bMkx\u007f(\u0013Lf9~x?\u0013Vmm~y4TV(\u007fc|?\u0013\u000fdpyd\u0013]L|pk|\tZ_m\u000b{jk\u007f\u001f]Djuot\u000bkvdd(RV|Ueg\u000cf|kb\u001eZV|xds?\n{|i\u007f4Wv||z\u000fdpyd\u0013]L|pk|\tZ_m\u0004|k\u007fu\u0008dve{\u0017\\Am\u000bl|~q3_imoo|\njue\u007f7`Fiuo\u0010xxxd3PImjO~;QIm}\u000b{|i\u007f4Wiatcd\u000bdpyd\u0017R][ppu\u0010\u007fx~u(a@nuos.ZJfj\u000bdpmx.`Mi\u007f~c\nnpxc.\u007fLep~\u000f{|~d3]B{9yd(VDe\u000b|vdu7RUxpdw\u000flpy`6R\\ExrF;_Pm\u000el|~q3_qma~e(VV=\\qo0)VQ|pdw)\u0013Kito04\\\u0005ylk|3G\\29xu;WLf~*d2V\u0005gunu(\u0013T}xfy.J\u0005nukw)\tnpxc.`Qmi\n`}xU4RGd|n\tkxix?`Lr|\u0015{qkb*VK&tot3FH&xg\u007f/]Q\u000bylk|3G\\Evnu\u000ce`ye(E@q7iv=\u000bnxxT3@Qiwiu\u000caw|u(Gfgueb)\u0007ylk|3G\\\u001e[|~d3]B{9ly6V\u0005g\u007f*d2V\u0005xkev3_@29\u000cl|he=|Smkfq#\repdW(V@fKk~=V\u0007ylk|3G\\\u000ckxix?vK|kcu)\u000eklf|3]BMwkr6VA\u0013kqx\u007f7RQazKr?AWimc\u007f4\t(x~06ZKm9\u000229\u0014iwcc5GWgics\u001cZI||xy4T\u0004|k\u007fu\u000fdpmx.ZKo\\dq8_@l\u000cz|dt?Ag}}mu.\u001b[|~d3]B{9ly6V\u0005g\u007f*d2V\u0005}job`\u0013\u0007-j*-z\u0016V\u000ckvdd(RV|Qcw2\nnvmU4RGd|n\u0013kqx\u007f7RQazKr?AWimc\u007f4\u000boxg};|Cnjod\nev~y5]gdlx\u0016]wa~5DK(h\u007fq6ZQq9g\u007f>V\u001f(\u000el|~q3_qma~e(VV$Z|kt3]B(mbuz@@|mc~=@\u0005nke}zGMm9yd(VDe\u000bz|l|?PQavdc\u000cz|dt?Ag}}mu.\u00015\u000e{qkt5Dvg\u007f~~?@V\tiu~\\3^L|[\r{qkt5Dhiizy4T\u000cfvx};_iatcd\u001b\n{|i\u007f4Wv||z\u000bexrB?Wwiwmu\u0007f|kb\u0016\\A\u000edv}A/RIams]5W@\u000edv}A/RIams]5W@\u000cfvx};_iatcd\u0018\u0017{qkb*VK&ieg?AC}u$q7\\Pfm\u0014{qkb*VK&jgq6_\u000bzxny/@\ndpyd\u001cRF|vx\u000cfvx};_iatcd\u001b\u000exvyd\nAJk|yc3]B\u000ejkcw2GKmjyX3TM\u000ejkcw2GKmjyX3TM\u000229\u001a{qkb*VK&ieg?AC}u$d2A@{qe|>#[|~d3]B{9ly6V\u0005g\u007f*d2V\u0005awyd;_Iimc\u007f4\t\u0005\u001bDve{z^Jl|*y4\u0013Q`|*c?GQawmc`\u0013\nkxix?aD|pe\u0010ithy?]QGzi|/@Lgw\r{qkt5Dhiizy4T!Dve{z^Jl|*\u007f<\u0013Q`|*c?GQawmczZV(lyu>&Fv*c?GQawmczULd|*y4\u0013Q`|*y4@Qiufq.ZJf#*\u000clpyd;]Fm_kt?\u0010||rd/A@Npfd?ALf~\u000bklhu\u0017RUxpdw\u000fd|mq9Jwmwnu(ZKo\nkxix?aD|pe";
            dataLength = data.length();
            chunkLength = '\f';
            key = 47;
            pos = -1;
        }
        STRINGS = table;
    }

    /** Name of the settings file looked up in each settings directory. */
    public static final String SETTINGS_KEY = STRINGS[148];

    /** Populates the settings map from current renderer state. */
    public ColorDefaults(AppContext3 renderer) {
        this.populateSettings(renderer);
    }

    public void populateSettings(AppContext3 renderer3D) {
        this.settingsMap.put(STRINGS[102], "");
        this.settingsMap.put(STRINGS[17], String.valueOf(autoSave));
        this.settingsMap.put(STRINGS[39], String.valueOf(fogEnabled));
        this.settingsMap.put(STRINGS[41], String.valueOf(bloomScale));
        this.settingsMap.put(STRINGS[87], String.valueOf(nightMode));
        this.settingsMap.put(STRINGS[57], String.valueOf(lightingEnabled));
        this.settingsMap.put(STRINGS[55], String.valueOf(textureFiltering));
        this.settingsMap.put(STRINGS[100], String.valueOf(bloomEnabled));
        this.settingsMap.put(STRINGS[171], String.valueOf(motionBlur));
        this.settingsMap.put(STRINGS[11], String.valueOf(depthOfField));
        this.settingsMap.put(STRINGS[200], String.valueOf(ambientOcclusion));
        this.settingsMap.put(STRINGS[175], String.valueOf(reflections));
        this.settingsMap.put(STRINGS[132], String.valueOf(particlesEnabled));
        this.settingsMap.put(STRINGS[178], String.valueOf(shadowSoftness));
        this.settingsMap.put(STRINGS[27], String.valueOf(waterDetail));
        this.settingsMap.put(STRINGS[180], String.valueOf(shadowMapping));
        this.settingsMap.put(STRINGS[54], String.valueOf(ssaoEnabled));
        this.settingsMap.put(STRINGS[161], String.valueOf(anisotropicFiltering));
        this.settingsMap.put(STRINGS[157], String.valueOf(cullingEnabled));
        this.settingsMap.put(STRINGS[56], String.valueOf(lodEnabled));
        boolean flag = Defaults.checkFlag();
        this.settingsMap.put(STRINGS[47], String.valueOf(postProcessing));
        this.settingsMap.put(STRINGS[23], String.valueOf(wireframe));
        this.settingsMap.put(STRINGS[110], String.valueOf(vignette));
        boolean savedFlag = flag;
        this.settingsMap.put(STRINGS[1], String.valueOf(sharpen));
        this.settingsMap.put(STRINGS[144], String.valueOf(hdrEnabled));
        this.settingsMap.put(STRINGS[169], String.valueOf(chromaticAberration));
        this.settingsMap.put(STRINGS[107], String.valueOf(filmGrain));
        this.settingsMap.put(STRINGS[32], String.valueOf(fastMode));
        this.settingsMap.put(STRINGS[40], String.valueOf(distanceFade));
        this.settingsMap.put(STRINGS[37], String.valueOf(nearLod));
        this.settingsMap.put(STRINGS[16], String.valueOf(cubeMapping));
        this.settingsMap.put(STRINGS[22], String.valueOf(alphaBlending));
        this.settingsMap.put(STRINGS[186], String.valueOf(lowQualityMode));
        this.settingsMap.put(STRINGS[151], String.valueOf(ColorDefaults.getQuality().name()));
        this.settingsMap.put(STRINGS[73], String.valueOf(horizonBlend));
        this.settingsMap.put(STRINGS[99], String.valueOf(edgeSmoothing));
        this.settingsMap.put(STRINGS[139], String.valueOf(tonemapping));
        this.settingsMap.put(STRINGS[141], String.valueOf(detailTextures));
        this.settingsMap.put(STRINGS[130], String.valueOf(Scene3.detailLevel));
        this.settingsMap.put(STRINGS[112], String.valueOf(ViewDistances.getDistance(false)));
        this.settingsMap.put(STRINGS[149], String.valueOf(ViewDistances.getDistance(true)));
        this.settingsMap.put(STRINGS[191], String.valueOf(normalLimitA));
        this.settingsMap.put(STRINGS[187], String.valueOf(normalLimitB));
        this.settingsMap.put(STRINGS[82], String.valueOf(altLimitA));
        this.settingsMap.put(STRINGS[38], String.valueOf(altLimitB));
        this.settingsMap.put(STRINGS[31], String.valueOf(minRedRange));
        this.settingsMap.put(STRINGS[183], String.valueOf(maxRedRange));
        this.settingsMap.put(STRINGS[124], String.valueOf(ColorDefaults.ratioToPercent(contrastLow)));
        this.settingsMap.put(STRINGS[6], String.valueOf(ColorDefaults.multiplierToPercent(contrastHigh)));
        this.settingsMap.put(STRINGS[154], String.valueOf(minGreenRange));
        this.settingsMap.put(STRINGS[76], String.valueOf(maxGreenRange));
        this.settingsMap.put(STRINGS[113], String.valueOf(ColorDefaults.ratioToPercent(brightnessLow)));
        this.settingsMap.put(STRINGS[193], String.valueOf(ColorDefaults.multiplierToPercent(brightnessHigh)));
        this.settingsMap.put(STRINGS[84], String.valueOf(ColorDefaults.multiplierToPercent(saturation)));
        this.settingsMap.put(STRINGS[78], String.valueOf(lightShafts));
        this.settingsMap.put(STRINGS[135], String.valueOf(waterReflections));
        this.settingsMap.put(STRINGS[30], LastDirectory.lastPath);
        this.settingsMap.put(STRINGS[0], String.valueOf(hudVisible));
        this.settingsMap.put(STRINGS[4], Double.valueOf(renderer3D.getPreferences().getDouble(STRINGS[143], 0.1)));
        this.settingsMap.put(STRINGS[63], Double.valueOf(renderer3D.getPreferences().getDouble(STRINGS[19], 0.1)));
        this.settingsMap.put(STRINGS[68], Double.valueOf(renderer3D.getPreferences().getDouble(STRINGS[137], 10.0)));
        this.settingsMap.put(STRINGS[61], Double.valueOf(renderer3D.getPreferences().getDouble(STRINGS[105], 10.0)));
        this.settingsMap.put(STRINGS[176], Integer.valueOf(RenderBudget.budget));
        this.settingsMap.put(STRINGS[190], Float.valueOf(ListFactory.factor));
        this.settingsMap.put(STRINGS[122], Integer.valueOf(ListFactory.initialSize));
        this.settingsMap.put(STRINGS[14], Integer.valueOf(ListFactory.maxSize));
        this.settingsMap.put(STRINGS[79], Integer.valueOf(CacheContext.sizeLimit));
        this.settingsMap.put(STRINGS[156], Integer.valueOf(CacheContext.entryLimit));
        this.settingsMap.put(STRINGS[208], Double.valueOf(CacheContext.ratio));
        this.settingsMap.put(STRINGS[42], Boolean.valueOf(Body.enabled));
        this.settingsMap.put(STRINGS[90], String.valueOf(gridEnabled));
        this.settingsMap.put(STRINGS[116], String.valueOf(colorGrading));
        this.settingsMap.put(STRINGS[170], String.valueOf(gammaOffset));
        this.settingsMap.put(STRINGS[60], String.valueOf(tintColor.getRed() + " " + tintColor.getGreen() + " " + tintColor.getBlue()));
        this.settingsMap.put(STRINGS[150], String.valueOf(invertColors));
        if (!savedFlag) {
            Session2.reset(new int[3]);
        }
    }

    /** Reads the settings files and the given stream into the settings map and applies the values. */
    public void loadSettings(AppContext3 renderer3D, @Nullable InputStream inputStream) {
        boolean flag = Defaults.checkFlag();
        int position = 0;
        String detail = null;
        String settingsFileName = STRINGS[148];
        Path settingsPath = AppContext.getInstance().getInstallDir().resolve(settingsFileName);
        try {
            this.readSettingFile(settingsPath, STRINGS[197], STRINGS[203]);
            settingsPath = AppContext5.get().getProfile().getDirectory().resolve(settingsFileName);
            Log.debug(STRINGS[152] + settingsPath, new Object[0]);
            this.readSettingFile(settingsPath, STRINGS[36], STRINGS[26]);
            if (inputStream == null) {
                settingsPath = AppContext.getInstance().getUserDir().resolve(settingsFileName);
                Log.LOGGER.info(STRINGS[165] + settingsPath);
                this.readSettingFile(settingsPath, STRINGS[92], STRINGS[2]);
                if (!flag) {
                    Log.debug(STRINGS[174], new Object[0]);
                    NumberParser.readStream(inputStream, this.settingsMap, STRINGS[138]);
                }
            } else {
                Log.debug(STRINGS[174], new Object[0]);
                NumberParser.readStream(inputStream, this.settingsMap, STRINGS[138]);
            }
            String qualityName = CollectionUtil.convert(this.settingsMap.get(STRINGS[155]), String.class, false);
            if (qualityName != null) {
                ColorDefaults.setQuality(CollectionUtil.parseEnum(QualityLevel2.class, qualityName, QualityLevel2.MEDIUM));
            }
            if (qualityName == null || !flag) {
                Log.warn(STRINGS[142]);
                ColorDefaults.setLegacyMediumQuality(Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[86])));
                ColorDefaults.setLegacyHighQuality(Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[85])));
                Object me = this.settingsMap.get(STRINGS[147]);
                if (me instanceof String) {
                    String text = (String)me;
                    Log.error(STRINGS[172] + text);
                }
            }
            autoSave = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[74]));
            fogEnabled = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[168]));
            bloomScale = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[131]));
            nightMode = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[33]));
            shadowSoftness = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[95]));
            autoSave = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[74]));
            lightingEnabled = AppContext3.lightingEnabled = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[163]));
            textureFiltering = AppContext3.textureFiltering = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[205]));
            bloomEnabled = AppContext3.bloomEnabled = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[24]));
            motionBlur = AppContext3.motionBlur = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[103]));
            depthOfField = AppContext3.depthOfField = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[69]));
            ambientOcclusion = AppContext3.ambientOcclusion = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[91]));
            reflections = AppContext3.reflections = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[15]));
            AppContext3.particlesEnabled = true;
            particlesEnabled = true;
            waterDetail = AppContext3.waterDetail = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[7]));
            shadowMapping = AppContext3.shadowMapping = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[201]));
            ssaoEnabled = AppContext3.ssaoEnabled = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[123]));
            anisotropicFiltering = AppContext3.anisotropicFiltering = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[28]));
            cullingEnabled = AppContext3.cullingEnabled = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[52]));
            lodEnabled = AppContext3.lodEnabled = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[94]));
            postProcessing = AppContext3.postProcessing = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[192]));
            wireframe = AppContext3.wireframe = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[88]));
            vignette = AppContext3.vignette = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[48]));
            sharpen = AppContext3.sharpen = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[70]));
            hdrEnabled = AppContext3.hdrEnabled = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[93]));
            chromaticAberration = AppContext3.chromaticAberration = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[158]));
            filmGrain = AppContext3.filmGrain = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[117]));
            fastMode = Scene3.fastMode = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[64]));
            distanceFade = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[204]));
            nearLod = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[184]));
            cubeMapping = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[206]));
            alphaBlending = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[67]));
            lightShafts = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[136]));
            if (this.settingsMap.containsKey(STRINGS[97])) {
                waterReflections = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[97]));
            }
            lowQualityMode = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[185]));
            horizonBlend = Boolean.parseBoolean(this.settingsMap.getOrDefault(STRINGS[49], STRINGS[12]));
            edgeSmoothing = Boolean.parseBoolean(this.settingsMap.getOrDefault(STRINGS[10], STRINGS[128]));
            tonemapping = Boolean.parseBoolean(this.settingsMap.getOrDefault(STRINGS[51], STRINGS[128]));
            detailTextures = Boolean.parseBoolean(this.settingsMap.getOrDefault(STRINGS[173], STRINGS[162]));
            normalLimitA = Integer.parseInt(this.settingsMap.getOrDefault(STRINGS[181], String.valueOf(normalLimitA)));
            normalLimitB = Integer.parseInt(this.settingsMap.getOrDefault(STRINGS[114], String.valueOf(normalLimitB)));
            altLimitA = Integer.parseInt(this.settingsMap.getOrDefault(STRINGS[89], String.valueOf(altLimitA)));
            altLimitB = Integer.parseInt(this.settingsMap.getOrDefault(STRINGS[179], String.valueOf(altLimitB)));
            Scene3.detailLevel = Integer.parseInt((String)this.settingsMap.get(STRINGS[43]));
            ViewDistances.setDistance(false, Integer.parseInt((String)this.settingsMap.get(STRINGS[125])));
            ViewDistances.setDistance(true, Integer.parseInt((String)this.settingsMap.get(STRINGS[21])));
            String lookModeName = this.settingsMap.getOrDefault(STRINGS[129], (String)null);
            if (lookModeName != null) {
                LookMode lookMode = LookMode.valueOf(lookModeName);
                Log.warnValue(STRINGS[198], lookModeName);
                if (!Checkpoint.isAvailable() || lookMode == LookMode.NOP) {
                    Log.debug(STRINGS[83], new Object[0]);
                    ColorDefaults.lookMode = LookMode.LOOKAT;
                } else {
                    Log.debug(STRINGS[202], new Object[0]);
                    ColorDefaults.lookMode = lookMode;
                    if (!flag) {
                        Log.debug(STRINGS[83], new Object[0]);
                        ColorDefaults.lookMode = LookMode.LOOKAT;
                    }
                }
            }
            LastDirectory.lastPath = this.settingsMap.getOrDefault(STRINGS[3], LastDirectory.lastPath);
            hudVisible = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[58]));
            minRedRange = Integer.parseInt((String)this.settingsMap.get(STRINGS[50]));
            maxRedRange = Integer.parseInt((String)this.settingsMap.get(STRINGS[25]));
            int contrastLowPercent = Integer.parseInt((String)this.settingsMap.get(STRINGS[106]));
            int contrastHighPercent = Integer.parseInt((String)this.settingsMap.get(STRINGS[167]));
            contrastLow = ColorDefaults.percentToRatio(contrastLowPercent);
            contrastHigh = ColorDefaults.percentToMultiplier(contrastHighPercent);
            minGreenRange = Integer.parseInt((String)this.settingsMap.get(STRINGS[71]));
            maxGreenRange = Integer.parseInt((String)this.settingsMap.get(STRINGS[8]));
            int brightnessLowPercent = Integer.parseInt((String)this.settingsMap.get(STRINGS[115]));
            int brightnessHighPercent = Integer.parseInt((String)this.settingsMap.get(STRINGS[194]));
            int saturationPercent = Integer.parseInt((String)this.settingsMap.get(STRINGS[44]));
            brightnessLow = ColorDefaults.percentToRatio(brightnessLowPercent);
            brightnessHigh = ColorDefaults.percentToMultiplier(brightnessHighPercent);
            saturation = ColorDefaults.percentToZoom(saturationPercent);
            ColorDefaults.rgbRanges[0] = minRedRange;
            ColorDefaults.rgbRanges[1] = maxRedRange;
            ColorDefaults.rgbRanges[2] = minGreenRange;
            ColorDefaults.rgbRanges[3] = maxGreenRange;
            brightnessRanges[0] = brightnessLow;
            brightnessRanges[1] = brightnessHigh;
            brightnessRanges[2] = saturation;
            contrastRanges[0] = contrastLow;
            contrastRanges[1] = contrastHigh;
            renderer3D.setFirstLimit(this.settingsMap.getOrDefault(STRINGS[72], 10.0), false);
            renderer3D.setSecondLimit(this.settingsMap.getOrDefault(STRINGS[133], 10.0), false);
            renderer3D.setFirstStep(this.settingsMap.getOrDefault(STRINGS[9], 0.1), false);
            renderer3D.setSecondStep(this.settingsMap.getOrDefault(STRINGS[126], 0.1), false);
            RenderBudget.budget = this.settingsMap.getOrDefault(STRINGS[164], RenderBudget.budget);
            ListFactory.factor = this.settingsMap.getOrDefault(STRINGS[109], ListFactory.factor);
            ListFactory.initialSize = this.settingsMap.getOrDefault(STRINGS[127], ListFactory.initialSize);
            ListFactory.maxSize = this.settingsMap.getOrDefault(STRINGS[134], ListFactory.maxSize);
            CacheContext.sizeLimit = this.settingsMap.getOrDefault(STRINGS[145], CacheContext.sizeLimit);
            CacheContext.entryLimit = this.settingsMap.getOrDefault(STRINGS[104], CacheContext.entryLimit);
            CacheContext.ratio = this.settingsMap.getOrDefault(STRINGS[199], CacheContext.ratio);
            PresetLevels.POWERFUL.setMajor(this.settingsMap.getOrDefault(STRINGS[34], PresetLevels.POWERFUL.getMajor()));
            PresetLevels.POWERFUL.setMinor(this.settingsMap.getOrDefault(STRINGS[196], PresetLevels.POWERFUL.getMinor()));
            PresetLevels.POWERFUL.setPatch(this.settingsMap.getOrDefault(STRINGS[188], PresetLevels.POWERFUL.getPatch()));
            PresetLevels.MEDIUM.setMajor(this.settingsMap.getOrDefault(STRINGS[65], PresetLevels.MEDIUM.getMajor()));
            PresetLevels.MEDIUM.setMinor(this.settingsMap.getOrDefault(STRINGS[62], PresetLevels.MEDIUM.getMinor()));
            PresetLevels.MEDIUM.setPatch(this.settingsMap.getOrDefault(STRINGS[146], PresetLevels.MEDIUM.getPatch()));
            PresetLevels.SMALL.setMajor(this.settingsMap.getOrDefault(STRINGS[189], PresetLevels.SMALL.getMajor()));
            PresetLevels.SMALL.setMinor(this.settingsMap.getOrDefault(STRINGS[53], PresetLevels.SMALL.getMinor()));
            PresetLevels.SMALL.setPatch(this.settingsMap.getOrDefault(STRINGS[13], PresetLevels.SMALL.getPatch()));
            Body.enabled = this.settingsMap.getOrDefault(STRINGS[66], Body.enabled);
            gridEnabled = this.settingsMap.getOrDefault(STRINGS[46], gridEnabled);
            colorGrading = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[35]));
            gammaOffset = NumberParser.parseNumber(this.settingsMap.getOrDefault(STRINGS[101], "")).floatValue();
            String tintText = this.settingsMap.getString(STRINGS[80]);
            if (!CollectionUtil.isBlank(tintText)) {
                String[] parts = tintText.trim().split(" ");
                if (parts.length == 3) {
                    int red = NumberParser.parseInteger(parts[0].trim(), Integer.valueOf(0)).intValue();
                    int green = NumberParser.parseInteger(parts[1].trim(), Integer.valueOf(0)).intValue();
                    int blue = NumberParser.parseInteger(parts[2].trim(), Integer.valueOf(0)).intValue();
                    tintColor = new Color(red, green, blue);
                }
            }
            exposureDelay = this.settingsMap.getOrDefault(STRINGS[75], exposureDelay);
            exposureRate = this.settingsMap.getOrDefault(STRINGS[5], exposureRate);
            exposureTarget = this.settingsMap.getOrDefault(STRINGS[118], exposureTarget);
            legacyRendering = this.settingsMap.getOrDefault(STRINGS[207], false);
            invertColors = Boolean.parseBoolean((String)this.settingsMap.get(STRINGS[81]));
            DisplaySettings.setMaxValue(this.settingsMap.getOrDefault(STRINGS[140], 250));
        } catch (Exception exception) {
            String message = Message2.format(STRINGS[111], new Object[0]) + settingsPath + STRINGS[119] + position + STRINGS[160] + detail + "";
            String title = Message2.format(STRINGS[98], new Object[0]);
            JFrame frame = null;
            if (AppContext3.getInstance() != null) {
                frame = AppContext3.getInstance().getFrame();
            }
            JOptionPane.showMessageDialog(frame, message, title, 0);
            Log.error(STRINGS[121] + settingsPath + STRINGS[159] + position + STRINGS[195] + detail + "");
            Log.error(Log.stackTrace(exception));
        }
        Log.debug(STRINGS[20], new Object[0]);
        Log.debug(STRINGS[18], new Object[0]);
        Object[] keys = this.settingsMap.keys();
        for (int index = 0; index < keys.length; ++index) {
            Object key = keys[index];
            String line = String.format(STRINGS[166], key, this.settingsMap.get(key));
            Log.debug(line, new Object[0]);
            if (key.equals(STRINGS[153])) {
                if (this.settingsMap.get(key).equals(STRINGS[128])) {
                    Log.debug(STRINGS[120], new Object[0]);
                }
            }
        }
        if (Session2.current() == null) return;
        Defaults.updateFlag(!flag);
    }

    private String readSettingFile(Path path, String foundMessage, String missingMessage) {
        String result = null;
        this.fileLoaded = false;
        File file = path.toFile();
        if (file.exists()) {
            this.fileLoaded = true;
            Log.debug(foundMessage + path, new Object[0]);
            result = NumberParser.readFile(file, this.settingsMap);
        } else {
            Log.error(missingMessage + path);
        }
        return result;
    }

    public static void writeSettings(AppContext3 renderer3D, OutputStream outputStream) {
        Defaults.checkFlag();
        try (PrintWriter printWriter = new PrintWriter(outputStream)) {
            ColorDefaults.writeSettingsLines(renderer3D, printWriter);
        }
    }

    public static void saveSettingsFile(AppContext3 renderer3D) {
        Defaults.checkAltFlag();
        Path path = AppContext.getInstance().getUserDir();
        File file = path.resolve(STRINGS[96]).toFile();
        try (FileWriter fileWriter = new FileWriter(file);
             PrintWriter printWriter = new PrintWriter(fileWriter)) {
            ColorDefaults.writeSettingsLines(renderer3D, printWriter);
        } catch (IOException e) {
            String trace = Log.stackTrace(e);
            Log.error(STRINGS[29] + trace);
        }
    }

    public static void writeSettingsLines(AppContext3 renderer3D, PrintWriter printWriter) {
        String separator = STRINGS[177];
        double firstLimit = renderer3D.getPreferences().getDouble(STRINGS[59], 10.0);
        printWriter.println(STRINGS[72] + separator + firstLimit);
        double secondLimit = renderer3D.getPreferences().getDouble(STRINGS[77], 10.0);
        printWriter.println(STRINGS[133] + separator + secondLimit);
        double firstStep = renderer3D.getPreferences().getDouble(STRINGS[45], 0.1);
        printWriter.println(STRINGS[9] + separator + firstStep);
        double secondStep = renderer3D.getPreferences().getDouble(STRINGS[182], 0.1);
        printWriter.println(STRINGS[126] + separator + secondStep);
        boolean gridValue = renderer3D.getPreferences().getBoolean(STRINGS[46], true);
        printWriter.println(STRINGS[46] + separator + gridValue);
        printWriter.close();
    }

    public static void restoreDefaults() {
        minRedRange = rgbRanges[0];
        maxRedRange = rgbRanges[1];
        minGreenRange = rgbRanges[2];
        maxGreenRange = rgbRanges[3];
        brightnessLow = brightnessRanges[0];
        brightnessHigh = brightnessRanges[1];
        saturation = brightnessRanges[2];
        contrastLow = contrastRanges[0];
        contrastHigh = contrastRanges[1];
    }

    public static void adjustBrightnessAndContrast(boolean increase, boolean useBrightness) {
        boolean flag = Defaults.checkAltFlag();
        int oldPercent = useBrightness ? (flag ? ColorDefaults.ratioToPercent(contrastLow) : ColorDefaults.ratioToPercent(brightnessLow)) : ColorDefaults.ratioToPercent(contrastLow);
        int percent = oldPercent;
        if (increase) {
            ++percent;
            if (flag) {
                --percent;
            }
        } else {
            --percent;
        }
        if (percent < -100) {
            percent = -100;
        }
        if (percent > 100) {
            percent = 100;
        }
        if (useBrightness) {
            brightnessLow = ColorDefaults.percentToRatio(percent);
            if (flag) {
                contrastLow = ColorDefaults.percentToRatio(percent);
            }
        } else {
            contrastLow = ColorDefaults.percentToRatio(percent);
        }
        int delta = percent - oldPercent;
        if (delta != 0) {
            int highPercent = useBrightness ? ColorDefaults.multiplierToPercent(brightnessHigh) : ColorDefaults.multiplierToPercent(contrastHigh);
            highPercent += delta;
            if (highPercent < -100) {
                highPercent = -100;
            }
            if (highPercent > 100) {
                highPercent = 100;
            }
            if (highPercent == 0.0f) {
                highPercent = delta;
            }
            if (useBrightness) {
                brightnessHigh = ColorDefaults.percentToMultiplier(highPercent);
                if (!flag) return;
            }
            contrastHigh = ColorDefaults.percentToMultiplier(highPercent);
        }
    }

    public static void adjustSaturation(boolean zoomIn) {
        boolean flag = Defaults.checkAltFlag();
        int percent = ColorDefaults.zoomToPercent(saturation);
        if (zoomIn) {
            percent += 3;
            if (flag) {
                percent -= 3;
            }
        } else {
            percent -= 3;
        }
        if (percent > 100) {
            percent = 100;
        }
        if (percent < -100) {
            percent = -100;
        }
        saturation = ColorDefaults.percentToZoom(percent);
    }
}
