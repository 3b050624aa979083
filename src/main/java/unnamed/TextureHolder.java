package unnamed;

import java.awt.image.BufferedImage;

import org.jogamp.java3d.Texture;

/**
 * A texture of a surface, made from its image when it is first asked for.
 */
public class TextureHolder {

	private Texture texture;
	private final BufferedImage image;

	public TextureHolder(Texture texture) {
		this.texture = texture;
		this.image = null;
	}

	public TextureHolder(BufferedImage image) {
		this.image = image;
	}

	public Texture getTexture() {
		if (texture == null && image != null) {
			texture = ImageUtil.toTexture(image);
		}
		return texture;
	}
}
