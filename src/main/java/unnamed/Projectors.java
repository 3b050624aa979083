package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data sources (scans, point clouds) of the running program.
 */
public class Projectors {
	private static final Projectors current = new Projectors();
	private final List<Projector> projectors = new CopyOnWriteArrayList<>();

	public static Projectors current() {
		return current;
	}

	public List<Projector> getProjectors() {
		return projectors;
	}
}
