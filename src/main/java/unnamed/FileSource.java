/*
 * Declares a loader that tests whether it can handle a source, a name or a file, then loads a file
 * into a line log; file and name tests funnel into one overload.
 */
package unnamed;

import java.io.File;
import java.util.List;

import unnamed.Transform3;
import javafx.stage.FileChooser.ExtensionFilter;

public interface FileSource {

    public default boolean accepts(ReportArchiver source) {
        return false;
    }

    public boolean load(File file, Constraint2 constraint, KeyedLineLog lines, Transform3 transform);

    public boolean isReady();

    public boolean accepts(AppInfo appinfo);

    public default boolean acceptsName(String name) {
        return accepts(new DirectoryFolder(name));
    }

    /**
     * Only the file's own name is tested, never its parent path.
     */
    public default boolean acceptsFile(File file) {
        return acceptsName(file.getName());
    }

    public ExtensionFileFilter select(List<ExtensionFileFilter> items, List<AppInfo> inventory);

    public ExtensionFilter createFilter(List<ExtensionFilter> filters, List<String> allowed);
}
