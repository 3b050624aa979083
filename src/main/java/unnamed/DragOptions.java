package unnamed;

/**
 * What a drag of a constraint may do beyond its mode; none are asked for yet (callers pass null).
 */
public class DragOptions {
}
