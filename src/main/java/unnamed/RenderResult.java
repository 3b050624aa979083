package unnamed;

import app.image.MaskInput;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * What a render gives: the image drawn into, the output image made from it and how the render ended.
 */
public class RenderResult {

    private BufferedImage image;
    private final BufferedImage outputImage;
    /** The mask the render was limited to; null for none. */
    private final MaskInput mask;
    private final Outcome outcome;

    public RenderResult(BufferedImage image, BufferedImage outputImage, MaskInput mask, Outcome outcome) {
        this.image = image;
        this.outputImage = outputImage;
        this.mask = mask;
        this.outcome = outcome;
    }

    /** A result without images. */
    public static RenderResult of(Outcome outcome) {
        return new RenderResult(null, null, null, outcome);
    }

    /** The same images with another outcome. */
    public RenderResult withOutcome(Outcome outcome) {
        return new RenderResult(image, outputImage, mask, outcome);
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public boolean hasImage() {
        return image != null;
    }

    public BufferedImage getOutputImage() {
        return outputImage;
    }

    /** Size of the image in pixels. */
    public Dimension getSize() {
        return new Dimension(image.getWidth(), image.getHeight());
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public boolean isSuccess() {
        return outcome == Outcome.SUCCESS;
    }

    /** Prepared for rendering: an image to draw into and nothing failed. */
    public boolean isReady() {
        return image != null && isSuccess();
    }
}
