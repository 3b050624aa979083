package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * A node of the export tree: a named group of records (its details) with child groups.
 */
public class ExportItem {
    private final String name;
    private final List<DataRecord2> details;
    private final List<ExportItem> children = new ArrayList<>();

    public ExportItem(String name, List<DataRecord2> details) {
        this.name = name;
        this.details = details;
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
}
