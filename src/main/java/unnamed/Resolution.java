package unnamed;

/**
 * The resolutions a model is offered in: the scan, the high-definition model, or both.
 */
public enum Resolution {
    UNDEFINED,
    SCAN,
    UHD,
    SCANUHD
}
