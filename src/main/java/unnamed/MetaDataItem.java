/*
 * An item of the meta-data category: getCategory always returns ByteIo.META_DATA, and copy builds
 * a new instance from this one through the BaseItem copy constructor.
 */
package unnamed;

import annotations.NonNull;

public class MetaDataItem extends BaseItem {
    public MetaDataItem() {}

    public MetaDataItem(ItemSource f) {
        super(f);
    }

    public MetaDataItem(@NonNull MetaDataItem itemInfo) {
        super(itemInfo);
    }

    @Override
    public MetaDataItem copy() {
        return new MetaDataItem(this);
    }

    @Override
    @NonNull
    public ByteIo getCategory() {
        return ByteIo.META_DATA;
    }
}
