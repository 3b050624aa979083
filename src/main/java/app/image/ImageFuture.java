package app.image;

import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;

/**
 * An image that is being made or read in the background; ready once it is there.
 */
public class ImageFuture {

	private final CompletableFuture<BufferedImage> image;

	public ImageFuture(CompletableFuture<BufferedImage> image) {
		this.image = image;
	}

	/** An image that is there already. */
	public ImageFuture(BufferedImage image) {
		this(CompletableFuture.completedFuture(image));
	}

	public boolean isReady() {
		return image.isDone();
	}

	/** The image, or null while it is not ready or could not be made. */
	public BufferedImage getImage() {
		return isReady() && !image.isCompletedExceptionally() ? image.join() : null;
	}
}
