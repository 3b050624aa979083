package unnamed;

/**
 * Marks a node of the item tree that is a project of its own: its group nodes at level 0
 * are taken along when the nodes of the tabs are gathered.
 */
public interface ConfigurableProject {
}
