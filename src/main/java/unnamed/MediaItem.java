package unnamed;

import java.nio.file.Path;

/**
 * A media file of a {@link MediaSource}: an image or a video.
 */
public interface MediaItem {

    String name();

    Path location();
}
