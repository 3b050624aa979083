package unnamed;

/** A key that names one property: a setting (ConfigProperty), a content type or a plain text. */
public interface Property2 {
}
