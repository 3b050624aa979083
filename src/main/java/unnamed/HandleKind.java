package unnamed;

/**
 * The state a shape or handle is drawn in, which picks its colours.
 */
public enum HandleKind {
  UNSELECTED,
  SELECTED,
  HOVERED,
  SELECTED_VERTEX
}
