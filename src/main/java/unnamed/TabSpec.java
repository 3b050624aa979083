package unnamed;

import javax.swing.Icon;

/**
 * A tab of the tree tables: its title, icon and tip, and the mesh of items its table shows.
 */
public interface TabSpec {

    Mesh buildRoot(boolean forceNew);

    String getTitle();

    Icon getIcon();

    String getTooltip();
}
