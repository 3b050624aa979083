package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Task to save the image to the given output file path.
 */
public class ImageSaveTask extends BackgroundTask {

    private BufferedImage image = null;
    private String outputPath = null;

    /**
     * Instantiate the image save operation.
     * @param image Image to write to disk.
     */
    public ImageSaveTask(CellPanel parent, BufferedImage image, String outputPath) {

        super(parent);

        this.image = image;
        this.outputPath = outputPath;
    }


    @Override
    public Integer doInBackground() {

        super.doInBackground();
        publish(Math.min(0, 100));

        if (this.image != null && this.outputPath != null) {

            File file = new File(this.outputPath);
            ImageUtil.write(this.image, file, ImageFormat.PNG);
        }

        publish(Math.min(100, 100));
        return null;
    }
}
