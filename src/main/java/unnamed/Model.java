package unnamed;

/**
 * The data model a view shows (its scene and point data).
 */
public class Model {
}
