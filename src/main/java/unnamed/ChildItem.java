package unnamed;

/**
 * An item that a chart can take as one of its elements: a task of the timeline that the chart plays.
 */
public interface ChildItem extends Element2 {
}
