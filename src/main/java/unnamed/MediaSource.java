package unnamed;

import java.io.FileFilter;
import java.nio.file.Path;
import java.util.List;

/**
 * An object of the model that keeps media files (images, videos) shown in the media preview.
 */
public interface MediaSource {

    /** The media files a source takes: those of the preview's filter. */
    FileFilter FILE_FILTER = file -> file.isFile() && MediaPreviewDialog.mediaFilter.accept(file);

    List<MediaItem> items();

    /** The item shown first, or null. */
    MediaItem currentItem();

    /** Adds the file (copied into the source when copy is set; the current item when select is); @return its index */
    int addFile(Path file, boolean copy, boolean select);

    /** Removes the item of that index, its file too when deleteFile is set. */
    void removeItem(int index, boolean deleteFile);
}
