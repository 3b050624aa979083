package unnamed;

import java.nio.file.Path;

import javafx.scene.media.Media;

/**
 * A video of a media source, played by JavaFX.
 */
public record VideoItem(String name, Path location, Media media) implements MediaItem {
}
