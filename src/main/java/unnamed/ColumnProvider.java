package unnamed;

/**
 * Gives a column menu panel the tree its table shows.
 */
public interface ColumnProvider {

	Mesh createTree();
}
