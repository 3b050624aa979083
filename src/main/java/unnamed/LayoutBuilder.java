package unnamed;

import net.miginfocom.swing.MigLayout;

/**
 * Holds the MigLayout constraints of a panel (layout, columns, rows) and the component
 * constraints its children are added with, and makes the layout from them.
 */
public class LayoutBuilder {

    private String layout = "";
    private String columns = "";
    private String rows = "";

    /** The constraints a child is added with when it brings no layout of its own. */
    public String defaultName = "";

    public LayoutBuilder() {
    }

    public LayoutBuilder(String layout, String columns, String rows) {
        this.layout = layout;
        this.columns = columns;
        this.rows = rows;
    }

    public LayoutBuilder(LayoutBuilder other) {
        this(other.layout, other.columns, other.rows);
        this.defaultName = other.defaultName;
    }

    public LayoutBuilder withLayout(String layout) {
        this.layout = layout;
        return this;
    }

    public LayoutBuilder withColumns(String columns) {
        this.columns = columns;
        return this;
    }

    public LayoutBuilder withRows(String rows) {
        this.rows = rows;
        return this;
    }

    public LayoutBuilder withConstraints(String constraints) {
        this.defaultName = constraints;
        return this;
    }

    /** Adds one more layout constraint, e.g. "debug" or "fillx". */
    public LayoutBuilder withOption(String option) {
        layout = layout.isEmpty() ? option : layout + "," + option;
        return this;
    }

    public void setDebug(boolean debug) {
        if (debug) {
            withOption("debug");
        }
    }

    public String name() {
        return defaultName;
    }

    public MigLayout build() {
        return new MigLayout(layout, columns, rows);
    }

    public MigLayout createLayout() {
        return build();
    }
}
