package unnamed;

import java.util.List;

import javax.swing.JComponent;

/**
 * One item of a generated settings panel: a row, a group of rows or a field. It makes its own
 * component, says how it is laid out in its parent, and describes itself for the log.
 */
public interface Item2 {

    int getFlags();

    /** The layout of this item in its parent; null for the parent's default. */
    LayoutBuilder getLayout();

    JComponent createComponent();

    Attribute2 getCategory();

    ColumnFactory getParent();

    /**
     * Adds the lines that describe this item, indented by level.
     * @return whether anything was added
     */
    boolean appendDescription(List<String> target, int level);
}
