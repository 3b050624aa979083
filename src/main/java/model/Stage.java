package model;

/**
 * The stages of a patch project: designed, compiled, published.
 */
public enum Stage {
    DESIGN,
    COMPILED,
    PUBLISHED
}
