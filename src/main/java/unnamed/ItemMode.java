package unnamed;

/**
 * How the records of an item are opened: the item's scan, or its frames at UHD size.
 */
public enum ItemMode {
    SCAN,
    UHD
}
