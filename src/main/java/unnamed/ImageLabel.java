package unnamed;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The small picture in the corner of the point-of-view panel that tells its state (loading, empty,
 * restricted, reload); the panel places it from its size and margin.
 */
public class ImageLabel extends JLabel {

    final int labelWidth = 32;
    final int labelHeight = 32;
    final int labelMargin = 8;
    private URL imageUrl;

    public ImageLabel(URL imageUrl) {
        setImageUrl(imageUrl);
    }

    public URL getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(URL imageUrl) {
        this.imageUrl = imageUrl;
        setIcon(imageUrl == null ? null : new ImageIcon(imageUrl));
    }
}
