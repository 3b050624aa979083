package unnamed;

/** The columns of the scan table, in order, with their titles and the class of their values. */
public enum FileColumn {
    FILETYPE("Type", FileType.class),
    FILEPATH("Folder", String.class),
    FILENAME("File", String.class),
    FILEEXT("Extension", String.class),
    ID("ID", Integer.class),
    OUTPUTNAME("Output name", String.class),
    POSITION("Position", String.class),
    STATUS("Progress", Integer.class),
    STATE("State", Integer.class),
    COMMENT("Comment", String.class);

    private final String label;
    private final Class<?> valueClass;

    FileColumn(String label, Class<?> valueClass) {
        this.label = label;
        this.valueClass = valueClass;
    }

    public String getLabel() {
        return label;
    }

    public Class<?> getValueClass() {
        return valueClass;
    }

    /** Index of the column in the table. */
    public int getIndex() {
        return ordinal();
    }
}
