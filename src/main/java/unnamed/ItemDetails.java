package unnamed;

import java.nio.file.Path;

import geometry.Transform;

/**
 * The file an item was loaded from, as the context its items belong to: its path, the item
 * read from it and the bytes kept of it.
 */
public class ItemDetails extends AppContext6 {

    public byte[] data;
    public EncodingFactory encoding;
    public AppContext6 parent;
    public String format;
    public String prefix;
    public String suffix;
    public boolean header;
    public String sourceType;
    public boolean reencoded;
    public Object encodeOptions;
    public Object encodeSettings;
    /** where the file's map places its items; null when it places them as they are */
    public Transform transform;
    private ItemInfo info;

    public ItemDetails(Path path) {
        super(path);
    }

    public Transform getTransform() {
        return transform;
    }

    public ItemInfo getInfo() {
        return info;
    }

    public void setInfo(ItemInfo info) {
        this.info = info;
    }

    public String getName() {
        Path name = path.getFileName();
        return name != null ? name.toString() : path.toString();
    }
}
