package app.image;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;

/**
 * The texture of an image that is read in the background: made once the image is there,
 * kept while some key binds it.
 */
public class ImageSlot {

    private final ImageFuture image;
    private final Set<ArgBinding<? super Texture>> bindings = new HashSet<>();
    private Texture texture;

    public ImageSlot(ImageFuture image) {
        this.image = image;
    }

    public ImageSlot bind(ArgBinding<? super Texture> key) {
        bindings.add(key);
        return this;
    }

    /** Drops the key; the texture goes with the last one. */
    public void unbind(ArgBinding<? super Texture> key) {
        bindings.remove(key);
        if (bindings.isEmpty()) {
            texture = null;
        }
    }

    public boolean isLoaded() {
        return texture != null;
    }

    /** Makes the texture from the image, when the image is there. */
    public void load() {
        BufferedImage im = image.getImage();
        if (im != null) {
            texture = new TextureLoader(im).getTexture();
        }
    }

    /** Makes the texture now unless it is there already. */
    public void activate() {
        if (!isLoaded()) {
            load();
        }
    }
}
