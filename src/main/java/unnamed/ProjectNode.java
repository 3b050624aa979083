package unnamed;

/**
 * The node of the open project that reported positions are given in (its projection).
 */
public class ProjectNode {
}
