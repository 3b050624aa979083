package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The image layers of the open project that the face textures of an exported mesh are taken from.
 */
public class Engine2 {

	private static final List<String> layers = new ArrayList<>();

	public static List<String> getLayers() {
		return layers;
	}
}
