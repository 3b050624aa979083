package unnamed;

/**
 * The owner of a list whose entries a {@link TextCellRenderer} draws.
 */
interface Host {
}
