/*
 * A payload that can report its source item as a bounding box, which may be null.
 */
package unnamed;

import annotations.Nullable;

public interface ItemSource extends Payload {
	@Nullable BoundingBox getSourceItem();
}
