package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.function.Predicate;

/**
 * A node of the export tree: a named group of records (its details) with child groups.
 */
public class ExportItem {
    private final String name;
    private final List<DataRecord2> details;
    private final List<ExportItem> children = new ArrayList<>();
    private final Map<PropertyKey, List<Observer>> observers = new HashMap<>();
    /** The page file of the group when it is not its name in its folder (a project's report page). */
    private Path page;

    public ExportItem(String name, List<DataRecord2> details) {
        this.name = name;
        this.details = details;
    }

    /** A group without records whose page is the file. */
    public ExportItem(String name, Path page) {
        this(name, new ArrayList<>());
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public List<DataRecord2> getDetails() {
        return details;
    }

    public List<ExportItem> getChildren() {
        return children;
    }

    /** Number of records in this group and all below it. */
    public int getCount() {
        int count = details.size();
        for (ExportItem child : children) {
            count += child.getCount();
        }
        return count;
    }

    /** Hands this group, then each group below it, to the step; stops when the step answers false. */
    public boolean process(Predicate<ExportItem> step) {
        if (!step.test(this)) {
            return false;
        }
        for (ExportItem child : children) {
            if (!child.process(step)) {
                return false;
            }
        }
        return true;
    }

    /** The project the records belong to: the open one (one project is open at a time). */
    public Projector getProject() {
        return AppContext5.findProjector(this);
    }

    /** Writes this group and all below it to the file, one line per record: group name, record name. */
    public boolean export(DataFormat format, Path file, MessageView mv) {
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file))) {
            return process(item -> {
                for (DataRecord2 record : item.getDetails()) {
                    out.println(item.getName() + "," + record.getName());
                }
                return true;
            });
        } catch (IOException e) {
            mv.log(e);
            return false;
        }
    }

    /** Opens the page of the project's export tree (its root group) with the desktop's program for it. */
    public static boolean open(Projector projector) {
        ExportItem root = projector.getAccount().getRootNode();
        try {
            Desktop.getDesktop().open(root.getDirectory().resolve(root.getFileName()).toFile());
            return true;
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    /** The folder of this group's files: that of its page file, else the group's name in the project's folder. */
    public Path getDirectory() {
        return page != null ? page.getParent() : AppContext.getInstance().getProjectPath(getProject()).resolve(name);
    }

    /** Where a page file of this group lies: relative paths are taken in the group's folder. */
    public Path resolve(Path path, PageState state) {
        return path == null ? null : getDirectory().resolve(path);
    }

    public String getTitle() {
        return name;
    }

    /** The page of this group: its page file's name, else its name with .html, in the group's folder. */
    public String getFileName() {
        return page != null ? page.getFileName().toString() : name + ".html";
    }

    /** A group with records shows them in the 3D view; one without shows its page. */
    public boolean hasSpatialView() {
        return !details.isEmpty();
    }

    /** The records the group's view shows. */
    public List<DataRecord2> getViewSettings() {
        return details;
    }

    /** The group a page view opens with: the first group below this one, or this one. */
    public ExportItem getStartNode() {
        return children.isEmpty() ? this : children.get(0);
    }

    public void addPropertyObserver(PropertyKey key, Observer observer) {
        observers.computeIfAbsent(key, k -> new ArrayList<>()).add(observer);
    }

    public void removePropertyObserver(PropertyKey key, Observer observer) {
        observers.getOrDefault(key, new ArrayList<>()).remove(observer);
    }
}
