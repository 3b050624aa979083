package unnamed;

/**
 * What builds the tree of the project panel: the mesh of its accounts.
 */
public interface ProjectProvider {

    Mesh createTree();

    /** @return the default column texts of the project tree: none */
    static String[] defaultStrings() {
        return new String[0];
    }
}
