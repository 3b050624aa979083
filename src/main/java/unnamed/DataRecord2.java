package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * A survey record on disk: one image file, or a folder of frame images, with its properties and flags.
 * Records whose frames are UHD wide are exported as tile folders.
 */
public class DataRecord2 {
    public static final int UHD_WIDTH = 3840;

    private final Path path;
    private final PropertyMap properties;
    private Dimension size;

    /** The record at path; with readSize, the size of its first frame is read at once (isValid, isUhd need it). */
    public DataRecord2(Path path, PropertyMap properties, boolean readSize) {
        this.path = path;
        this.properties = properties != null ? properties : new PropertyMap();
        if (this.properties.getString(ImageKey.NAME) == null) {
            this.properties.put(ImageKey.NAME, FilenameUtils.getBaseName(path.getFileName().toString()));
        }
        if (readSize) {
            List<Path> frames = getFrames();
            size = frames.isEmpty() ? null : ImageUtil.readDimension(frames.get(0).toFile());
        }
    }

    /** The records in the folder: its subfolders whose first frame can be read. */
    public static List<DataRecord2> findIn(Path folder) {
        List<DataRecord2> records = new ArrayList<>();
        File[] folders = folder.toFile().listFiles(File::isDirectory);
        for (File subfolder : folders != null ? folders : new File[0]) {
            DataRecord2 record = new DataRecord2(subfolder.toPath(), null, true);
            if (record.isValid()) {
                records.add(record);
            }
        }
        return records;
    }

    /** A copy of the record with properties of its own. */
    public DataRecord2 copy() {
        PropertyMap copied = new PropertyMap();
        copied.merge(properties);
        DataRecord2 copy = new DataRecord2(path, copied, false);
        copy.size = size;
        return copy;
    }

    /** Whether both records stand for the same file. */
    public boolean matches(DataRecord2 other) {
        return other != null && path.equals(other.path);
    }

    /** The version of the file: its last-modified time (0 when it is unknown). */
    public long getVersion() {
        return path.toFile().lastModified();
    }

    /** The id the record is found by in its source (property "id", -1 if unset). */
    public int getId() {
        return properties.getInt("id", -1);
    }

    public String getName() {
        return properties.getString(ImageKey.NAME);
    }

    public PropertyMap getProperties() {
        return properties;
    }

    /** Heading of the record in radians (property "angle", 0 if unset). */
    public double getAngle() {
        Object angle = properties.get("angle");
        return angle instanceof Number ? ((Number) angle).doubleValue() : 0;
    }

    /** Flag bits of the record (property "flags"). */
    public boolean hasFlag(int flag) {
        Object flags = properties.get("flags");
        return flags instanceof Number && (((Number) flags).intValue() & flag) != 0;
    }

    /** A readable image frame was found. */
    public boolean isValid() {
        return size != null;
    }

    public boolean isUhd() {
        return size != null && size.width >= UHD_WIDTH;
    }

    /** A write-protected record is not exported. */
    public boolean isLocked() {
        return !Files.isWritable(path);
    }

    /** The image files of the record: the file itself, or the folder's images by name. */
    public List<Path> getFrames() {
        if (!Files.isDirectory(path)) {
            return List.of(path);
        }
        File[] files = path.toFile().listFiles(f -> f.isFile() && ImageFileUtils.fileFilter.accept(f));
        List<Path> frames = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                frames.add(file.toPath());
            }
        }
        return frames;
    }

    /** The workspace the record was taken into (property "owner"); null when it belongs to none. */
    public Workspace getOwner() {
        Object owner = properties.get("owner");
        return owner instanceof Workspace ? (Workspace) owner : null;
    }

    /**
     * The point the record was taken at (properties "x", "y", "z") moved by the offset; null when it has none.
     * The record is one point: the point filter and the snapping of a pick do not change it.
     */
    public geometry.Point32 project(InputState filter, geometry.Vector3 offset, boolean snap) {
        if (!(properties.get("x") instanceof Number) || !(properties.get("y") instanceof Number) || !(properties.get("z") instanceof Number)) {
            return null;
        }
        geometry.Point32 p = new geometry.Point32(((Number) properties.get("x")).doubleValue(),
                ((Number) properties.get("y")).doubleValue(), ((Number) properties.get("z")).doubleValue());
        if (offset != null) {
            p.add(offset);
        }
        return p;
    }

    /** The point the record was taken at; null when it has none. */
    public geometry.Point32 getPosition() {
        return project(null, null, false);
    }

    /** The primary record a secondary one (of a second track) belongs to (property "primary"); null for a primary. */
    public DataRecord2 getPrimary() {
        Object primary = properties.get("primary");
        return primary instanceof DataRecord2 ? (DataRecord2) primary : null;
    }

    public boolean isSecondary() {
        return getPrimary() != null;
    }

    /** A depth image was taken with the record (property "depth"). */
    public boolean hasDepth() {
        return properties.get("depth") != null;
    }

    /** The projection the position of the record is given in: that of the project it belongs to. */
    public Projector getCacheKey() {
        return AppContext5.findProjector(this);
    }

    /**
     * Where the record is stitched to: the folder it lies in, where its stitched image (name.jpg) is kept beside its
     * frames; the tiles of a UHD record go to a folder of their own in the record ("tiles", made when missing).
     */
    public Path getOutputDir() {
        if (isUhd()) {
            Path tiles = path.toAbsolutePath().resolve("tiles");
            tiles.toFile().mkdirs();
            return tiles;
        }
        return path.toAbsolutePath().getParent();
    }
}
