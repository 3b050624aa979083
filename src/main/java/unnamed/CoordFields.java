package unnamed;

/**
 * The coordinate fields of a record panel's placement handlers.
 */
class CoordFields {
}
