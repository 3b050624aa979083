package unnamed;

/**
 * The layers the items of a model are shown on: the point clouds and the
 * grouped model items.
 */
public enum Layer {
    CLOUD,
    GROUP
}
