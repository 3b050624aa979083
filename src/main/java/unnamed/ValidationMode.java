package unnamed;

/**
 * How files of the shared folder are taken in: as they come (DEFAULT), or after a validation, asked for
 * (VALIDATION) or required (MANDATORYVALIDATION).
 */
public enum ValidationMode {
    DEFAULT,
    VALIDATION,
    MANDATORYVALIDATION;

    public boolean isValidationEnabled() {
        return this != DEFAULT;
    }
}
