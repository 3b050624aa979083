package unnamed;

/**
 * The owner of the list renderers DimmingCellRenderer and ListItemRenderer. Of it the first-commit files
 * keep only the name (RecorderDialog also calls a static execute(Path, boolean, String, Component), not
 * written while RecorderDialog stays out of the build).
 */
class FileDeleter {
}
