package unnamed;

/**
 * Which records a directory scan takes: standard ones, UHD ones or both.
 */
public enum ScanMode {
    SCAN_ONLY,
    UHD_ONLY,
    BOTH
}
