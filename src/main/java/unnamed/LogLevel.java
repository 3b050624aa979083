package unnamed;

/**
 * The level of a logged line, by its name (the key the lines of a keyed log
 * are kept under).
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR;

    public String key() {
        return name();
    }

    public String getValue() {
        return name();
    }

    public String getLevelName() {
        return name();
    }
}
