package unnamed;

/** What a point record of an index holds, and the name of the content file. */
public class OctreeOptions {
    /** Intensity and colour, four levels, content in "octree.bin". */
    public static final OctreeOptions DEFAULT = create(true, 0, false, 4);

    final String name;
    final boolean color;
    final int format;
    final boolean normals;
    final int levels;

    OctreeOptions(String name, boolean color, int format, boolean normals, int levels) {
        this.name = name;
        this.color = color;
        this.format = format;
        this.normals = normals;
        this.levels = levels;
    }

    public static OctreeOptions create(boolean color, int format, boolean normals, int levels) {
        return new OctreeOptions("octree.bin", color, format, normals, levels);
    }

    /** Name of the content file. */
    public String getName() {
        return name;
    }
}
