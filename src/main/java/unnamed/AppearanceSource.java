package unnamed;

import java.net.URL;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.image.TextureLoader;

/**
 * Appearances of textured shapes: the image named (a resource path) laid over the shape, its
 * transparent pixels left see-through.
 */
public class AppearanceSource {

	public static Appearance create(String textureName, AppearanceProvider view) {
		Appearance appearance = AppearanceFactory.newAppearance();
		URL url = AppearanceSource.class.getResource(textureName);
		if (url != null) {
			appearance.setTexture(new TextureLoader(url, TextureLoader.ALLOW_NON_POWER_OF_TWO, null).getTexture());
		}
		TextureAttributes textureAttributes = new TextureAttributes();
		textureAttributes.setTextureMode(TextureAttributes.REPLACE);
		appearance.setTextureAttributes(textureAttributes);
		appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0f));
		return appearance;
	}
}
