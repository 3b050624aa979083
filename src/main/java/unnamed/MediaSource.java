package unnamed;

import geometry.Vector3;

import java.awt.image.BufferedImage;
import java.io.FileFilter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.scene.media.Media;

import javax.imageio.ImageIO;

/**
 * An object of the model that keeps media files (images, videos) shown in the media preview: placed in
 * the frame of a project, looking in the direction it was taken from a location.
 */
public class MediaSource extends Body {

    /** The media files a source takes: those of the preview's filter. */
    public static final FileFilter FILE_FILTER = file -> file.isFile() && MediaPreviewDialog.mediaFilter.accept(file);

    private final Workspace workspace;
    private final LocalizedSubject frame;
    private final List<MediaItem> items = new ArrayList<>();
    /** The files the source copied into the workspace's folder; the others are the user's own. */
    private final Set<Path> copies = new HashSet<>();
    private int current = -1;
    private Date date;
    private Vector3 direction;
    private PovLocation location;

    public MediaSource(Workspace workspace, LocalizedSubject frame) {
        this.workspace = workspace;
        this.frame = frame;
    }

    /** A source read back from the project's items file (see AppContext6.load), in the frame of the project. */
    public MediaSource(AppContext3 app, AppContext6 project) {
        this(AppContext4.getInstance().getWorkspace(), project.getNode());
    }

    public List<MediaItem> items() {
        return items;
    }

    /** The item shown first, or null. */
    public MediaItem currentItem() {
        return current >= 0 && current < items.size() ? items.get(current) : null;
    }

    /** Adds the file (copied into the workspace's folder when copy is set; the current item when select is); @return its index */
    public int addFile(Path file, boolean copy, boolean select) {
        Path path = file;
        if (copy) {
            path = workspace.getLocation().resolve(file.getFileName());
            try {
                Files.copy(file, path);
                copies.add(path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // an image with its pixels, else a video
        BufferedImage image;
        try {
            image = ImageIO.read(path.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String name = path.getFileName().toString();
        items.add(image != null ? new ImageItem(name, path, image) : new VideoItem(name, path, new Media(path.toUri().toString())));
        if (select) {
            current = items.size() - 1;
        }
        keep();
        return items.size() - 1;
    }

    /** Removes the item of that index, its file too when deleteFile is set and the source copied it. */
    public void removeItem(int index, boolean deleteFile) {
        MediaItem item = items.remove(index);
        if (index < current) {
            current--;
        } else if (current >= items.size()) {
            current = items.size() - 1;
        }
        if (deleteFile && copies.remove(item.location())) {
            try {
                Files.deleteIfExists(item.location());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        keep();
    }

    /** The project that holds the source keeps its files: its items file is written anew. */
    private void keep() {
        if (getMeta() != null && AppContext4.getCurrent() != null) {
            AppContext4.getCurrent().save();
        }
    }

    public void setDate(Date date) {
        this.date = date;
    }


    /** The frame of the project the source lies in. */
    public LocalizedSubject getFrame() {
        return frame;
    }

    /** Sets the direction (in the frame) the media look in, taken from the location; notify tells the views. */
    public void setDirection(Vector3 direction, PovLocation location, boolean notify) {
        this.direction = direction;
        this.location = location;
        if (notify) {
            fireChange(ChangeType.MATRIX_MODIFIED, false);
        }
    }

    /** The source's lines in the project's items file: its files, then the direction it looks in. */
    @Override
    public List<String> describeState() {
        List<String> lines = new ArrayList<>();
        for (MediaItem item : items) {
            lines.add("file=" + item.location());
        }
        if (direction != null) {
            lines.add("direction=" + direction.x + " " + direction.y + " " + direction.z);
        }
        return lines;
    }

    /** Reads the lines describeState wrote; a file that is no longer there is left out. */
    @Override
    public void parseState(List<String> tokens, Account account) {
        for (String token : tokens) {
            String value = token.substring(token.indexOf('=') + 1);
            if (token.startsWith("file=") && Files.isRegularFile(Paths.get(value))) {
                addFile(Paths.get(value), false, true);
            } else if (token.startsWith("direction=")) {
                String[] xyz = value.split(" ");
                direction = new Vector3(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
            }
        }
    }
}
