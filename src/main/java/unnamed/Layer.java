package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * The layers the items of a model are shown on: the point clouds and the
 * grouped model items.
 */
public enum Layer {
    CLOUD((Object[]) FileFormat.values()),
    GROUP;

    private final List<Object> readers = new ArrayList<>();

    Layer(Object... readers) {
        this.readers.addAll(Arrays.asList(readers));
    }

    /** the reader joins those of the layer */
    public void add(Object reader) {
        readers.add(reader);
    }

    /** @return the reader of the layer for files of the type, or null when none reads them */
    public Object getFormat(DirectoryFolder type) {
        for (Object reader : readers) {
            if (reader instanceof FileFormat
                && ((FileFormat) reader).getExtension().getExtension().equals(type.getExtension()))
                return reader;
        }
        return null;
    }

    /**
     * @return a file chooser filter for each format of the layer, led by one for all of them
     *         when all is set
     */
    public List<ExtensionFilter> getFilters(boolean forImport, boolean all) {
        List<ExtensionFilter> filters = new ArrayList<>();
        List<String> patterns = new ArrayList<>();
        for (Object reader : readers) {
            if (reader instanceof FileFormat) {
                FileFormat format = (FileFormat) reader;
                String pattern = "*" + format.getExtension().getExtension();
                patterns.add(pattern);
                filters.add(new ExtensionFilter(format.name(), pattern));
            }
        }
        if (all && !patterns.isEmpty())
            filters.add(0, new ExtensionFilter(String.join(", ", patterns), patterns));
        return filters;
    }
}
