package unnamed;

/** The kinds of {@link Issue} the data checks report, in the order the issue report lists them. */
public enum IssueType {
    LINECHECK_STATION_NAME,
    LINECHECK_STATE_MISSING,
    LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT,
    EQUIPMENTCHECK_DUPLICATED,
    LOCATORCHECK_NOT_FOUND
}
