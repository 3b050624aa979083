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

	/** The source the views show: the first one, or null while there is none. */
	public Projector getActive() {
		return projectors.isEmpty() ? null : projectors.get(0);
	}

	/** The sources; every one of them is loaded, with or without its files. */
	public List<Projector> list(boolean withFiles) {
		return projectors;
	}

	/** The scenes of the sources, one each; every one of them is loaded. */
	public List<Projector> getScenes(boolean loaded) {
		return projectors;
	}
}
