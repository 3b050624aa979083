package unnamed;

import java.util.List;

/**
 * The image layers of the open project that the face textures of an exported mesh are taken from. No part of
 * the program loads image layers, so there are none: {@link Mesh#addFaceTexture} lays each face flat instead.
 */
public class Engine2 {

	public static List<String> getLayers() {
		return List.of();
	}
}
