package unnamed;

/**
 * The groups of items a model file holds, each written in its own encoding.
 */
public enum EncodingFactory {
    NULL,
    Subscriptions,
    ImportedFiles,
    RecycleBin,
    AutoloadFiles,
    DacElements,
    ConnectedImports,
    ValidationProcess,
    PlanningImports,
    TagElements,
    ViewportObjects;

    /** the encoding of the format version, NULL for an unknown one */
    public static EncodingFactory of(int version) {
        return version >= 0 && version < values().length ? values()[version] : NULL;
    }

    /** @return whether the item is the folder of this group or lies in it */
    public boolean includes(ItemInfo item) {
        for (ItemInfo folder = item; folder != null; folder = folder.getParent()) {
            if (name().equals(folder.getName()))
                return true;
        }
        return false;
    }
}
