package unnamed;

/**
 * The callback the settings and transform panels tell when the way parts are shown changes.
 */
public interface DisplayStyle {
}
