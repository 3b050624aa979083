package unnamed;

/** One folder of the library path in the {@link FolderSelectionDialog}, checked or not. */
public class FolderEntry {
    private final String name;
    private boolean selected;

    public FolderEntry(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
