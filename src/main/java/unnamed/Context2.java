package unnamed;

import geometry.Point32;

import java.nio.file.Path;
import java.util.List;

/**
 * What a shape detection job runs on: its seed point and constraints, the
 * project it builds into and its options; the shape it made links back here.
 */
public class Context2 {
	public Shape3 shape;

	public List constraints;

	public Point32 origin;

	public AppContext6 owner;

	public boolean continuous;

	public int depth;

	public Path outputPath;

	public Object options;

	public Bundle bounds;

	public String label;

	private boolean active;

	private boolean cancelled;

	public String getName() {
		return label;
	}

	public String getKey() {
		return label;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
