package unnamed;

/** Content types a key or a scene node may carry. */
public enum ContentType implements Property2 {
    TYPE_MS
}
