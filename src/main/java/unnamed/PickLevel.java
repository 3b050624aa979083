package unnamed;

/** What a pick hit: here, a point of the panorama picture of a location. */
public enum PickLevel {
    PANORAMIC
}
