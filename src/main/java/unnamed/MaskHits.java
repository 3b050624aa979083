package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * How a pick met the item it is masked from (the item being dragged): its shape, its bounds,
 * the pick ray and the tracked camera, and what else the pick found at its place.
 */
public class MaskHits {

	private int shapeHits;
	private int boundsHits;
	private int rayHits;
	private int trackedHits;
	private AppearanceProvider provider;
	private final List<Object> sources = new ArrayList<Object>();

	public void setShapeHits(int shapeHits) {
		this.shapeHits = shapeHits;
	}

	public void setBoundsHits(int boundsHits) {
		this.boundsHits = boundsHits;
	}

	public void setRayHits(int rayHits) {
		this.rayHits = rayHits;
	}

	public void setTrackedHits(int trackedHits) {
		this.trackedHits = trackedHits;
	}

	public void setProvider(AppearanceProvider provider) {
		this.provider = provider;
	}

	/** Whether the pick met the masked item at all. */
	public boolean hasHits() {
		return shapeHits + boundsHits + rayHits + trackedHits > 0;
	}

	/** Something the pick found where it met the masked item. */
	public void addSource(Object source) {
		sources.add(source);
	}

	@Override
	public String toString() {
		return "shape " + shapeHits + ", bounds " + boundsHits + ", ray " + rayHits + ", tracked " + trackedHits
				+ (provider != null ? " in " + provider.getViewKey() : "") + ", sources " + sources.size();
	}
}
