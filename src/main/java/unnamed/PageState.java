package unnamed;

/**
 * Where a page's image stands: not yet converted (the path is the source image), converted into the
 * export's folder, or published there.
 */
public enum PageState {
  UNCONVERTED,
  LOC_RAW,
  PUBLISHED
}
