/*
 * Holds mutable runtime options as public fields, most with inline defaults that createDefault
 * then overrides with its own set. Callers read and write the fields directly; only source and
 * octree are tied together, because setSource rebuilds octree from a new source. A lowercased
 * alias map links names to integer indices, and resolveAlias falls back to the default index when
 * no alias matches. String constants are stored XOR-encoded and decoded once during class
 * initialization.
 */
package unnamed;

import app.image.ColorSpace;
import app.image.ImageCodec;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.io.FileUtils;

/** Runtime configuration options. */
public class Settings2 {

    private static final int DEFAULT_MAX_POINTS = 2500;

    /**
     * Keys are always lowercased by putAlias, and resolveAlias compares against lowercased input,
     * so alias lookup ignores case.
     */
    private final Map<String, Integer> aliases = new HashMap<>();

    public Path inputPath = Paths.get(DEFAULT_ROOT);

    public Octree octree = Octree.DEFAULT;

    public OctreeOptions source;

    public short format = 0;

    public BuildMode quality = BuildMode.UNDEFINED;

    public BoundingBox listener;

    /** Default for {@link #coarseDistance}. */
    public static final float DEFAULT_COARSE_DISTANCE = 0.003f;

    /** Default for {@link #fineDistance}. */
    public static final float DEFAULT_FINE_DISTANCE = 0.001f;

    public int levels;

    public int neighborCount;

    public InputState filter = app.image.Context.octreeFilterPointQuality;

    public ColorSpace sampler = ImageCodec.FORMAT_VERSION;

    public Date startTime = null;

    public boolean verbose = true;

    public boolean enabled;

    public int passes;

    public String descriptor;

    /**
     * Being static, this is assigned during class initialization, before any constructor runs the
     * inputPath initializer that reads it.
     */
    private static final String DEFAULT_ROOT = decode("\u001e");

    public boolean keepTemp = true;

    public int maxPoints = DEFAULT_MAX_POINTS;

    public int tileSize = 200;

    public boolean useOctree = true;
    
    public long maxFileSize = FileUtils.ONE_GB * 2L;

    public long bufferSize = (long) (FileUtils.ONE_MB * 5);

    public List<unnamed.BufferPool> items;

    public Path outputPath;

    /** Number of worker threads. */
    public int workerThreads;

    public int batchSize = 500;

    public float coarseDistance, fineDistance;

    public double scale;

    public int mode;

    public String description;

    public Predicate<unnamed.Context> pointFilter = null;

    /** Receives text messages; ignores them by default. */
    public Consumer<String> messageSink = message -> {
    };

    public unnamed.Point2 center;

    private int index;

    public Settings2() {
    }
    
    /** Creates an instance with default settings. */
    public static Settings2 createDefault() {
        // Field initializers run first; the assignments below then replace several of them, e.g.
        // batchSize 500 becomes 200, tileSize 200 becomes 128, and verbose and keepTemp become
        // false.
        Settings2 settings = new Settings2();
        // Read before any field is set; the result is only used at the end to decide whether to
        // report.
        boolean active = AbstractIndexStore.isEnabled();
        settings.items = null;
        settings.inputPath = null;
        settings.descriptor = "";
        settings.outputPath = null;
        settings.center = new unnamed.Point2(0.0, 0.0);
        settings.scale = 0;
        settings.coarseDistance = DEFAULT_COARSE_DISTANCE;
        settings.fineDistance = DEFAULT_FINE_DISTANCE;
        settings.levels = 4;
        settings.neighborCount = 2;
        settings.passes = 1;
        settings.enabled = true;
        settings.batchSize = 200;
        settings.tileSize = 128;
        settings.useOctree = true;
        // Two processors are left out of the count, so a machine reporting two or fewer gives zero
        // or a negative value, e.g. 2 - 2 = 0.
        settings.workerThreads = Runtime.getRuntime().availableProcessors() - 2;
        // Keeps only contexts whose index is not -1.
        settings.pointFilter = context -> context.getIndex() != -1;
        settings.sampler = ImageCodec.FORMAT_VERSION;
        settings.source = OctreeOptions.create(true, 0, false, 4);
        // Same rebuild as setSource: only the first Octree of the built array is kept.
        settings.octree = Octree.build(settings.source, 0, OctreeOptions.DEFAULT)[0];
        settings.format = 0;
        settings.quality = BuildMode.UNDEFINED;
        settings.startTime = new Date();
        settings.verbose = false;
        settings.keepTemp = false;
        settings.maxFileSize = FileUtils.ONE_GB * 2L;
        if (!active)
            Session2.report(new int[2]);
        return settings;
    }

    public int getIndex() {
        return index;
    }

    /** Sets the default index. */
    public void setIndex(int n) { index = n; }

    /** Associates a registered name with an index. Duplicates are overwritten. */
    public Integer putAlias(String name, int i) {
        // No alias is stored for names that CollectionUtil.isNullOrEmpty accepts, and null is
        // returned. Otherwise the previous index is returned, e.g. putAlias("Foo", 1) then
        // putAlias("FOO", 2) returns 1.
        return CollectionUtil.isNullOrEmpty(name) ? null : aliases.put(name.toLowerCase(), i);
    }

    /** Returns the index of the first alias that prefixes {@code name}, else the default index. */
    public int resolveAlias(String name) {
        // A match is any key that the lowercased name starts with, e.g. alias "tile" -> 3 makes
        // "TileSet" resolve to 3. HashMap order is unspecified, so with overlapping keys such as
        // "a" and "ab", "abc" may get either index.
        return CollectionUtil.isNullOrEmpty(name) ? index : aliases.entrySet().stream()
                .filter(e -> name.toLowerCase().startsWith(e.getKey()))
                .mapToInt(Map.Entry::getValue)
                .findFirst().orElse(index);
    }

    /** Sets the source list and rebuilds the Octree. */
    public void setSource(OctreeOptions src) {
        this.source = src;
        Octree[] frame = Octree.build(src, 0, OctreeOptions.DEFAULT);
        this.octree = frame[0];
    }

    /** XOR-decodes a string constant. */
    private static String decode(String s) {
        int[] masks = {127, 119, 84, 8, 61, 25, 60};
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Each char is XORed with 79 ^ masks[i % 7]; applying the same step again gives back
            // the input.
            cs[i] = (char) (cs[i] ^ (79 ^ masks[i % 7]));
        }
        return new String(cs).intern();
    }
}
