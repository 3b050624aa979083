package unnamed;

/**
 * An item of the binary item files (its kind is a record kind of ByteIo): made empty, from the
 * source it is read from, or as a copy of another item.
 */
public abstract class BaseItem {
    private ItemSource source;

    protected BaseItem() {}

    protected BaseItem(ItemSource source) {
        this.source = source;
    }

    protected BaseItem(BaseItem other) {
        this.source = other.source;
    }

    public abstract BaseItem copy();

    public abstract ByteIo getCategory();
}
