package unnamed;

/** Whether a setting is shown when it is read or written (see {@link ConfigProperty}). */
public enum ReadMode {
    SHOW,
    HIDE
}
