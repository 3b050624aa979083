package model;

/**
 * How a shape clips what is shown: not at all, only what lies inside it, or all but that.
 */
public enum ClipMode {
    NONE,
    ISOLATE,
    EXCLUDE
}
