package unnamed;

import java.nio.ByteBuffer;

/**
 * Layout of one point record in the index files: x, y, z as floats, then with
 * colour the intensity and the colour (0xRRGGBB) as ints.
 */
public class Octree {
    public static final Octree DEFAULT = new Octree(OctreeOptions.DEFAULT);

    private final OctreeOptions config;

    Octree(OctreeOptions config) {
        this.config = config;
    }

    /** The layouts for the options from the given format on (the defaults when there are none). */
    public static Octree[] build(OctreeOptions source, int format, OctreeOptions defaults) {
        OctreeOptions options = source == null ? defaults : source;
        return new Octree[] {new Octree(OctreeOptions.create(options.color, format, options.normals, options.levels))};
    }

    public OctreeOptions getConfig() {
        return config;
    }

    /** Bytes of one record. */
    public int getSize() {
        return 12 + (config.color ? 8 : 0);
    }

    /** Appends the record of a point. */
    public void put(ByteBuffer buffer, Context point) {
        buffer.putFloat(point.x).putFloat(point.y).putFloat(point.z);
        if (config.color) {
            buffer.putInt(point.intensity).putInt(point.rgb);
        }
    }
}
