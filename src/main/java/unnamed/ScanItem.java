package unnamed;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * A scan file in the scan table: its type, the name its output gets, its
 * position, the progress of its processing (percent), its state and a comment.
 */
public class ScanItem {
    protected final FileTable table;
    private File file;
    private FileType fileType;
    private final String name;
    private final int size;
    private int id;
    private String comment;
    private String outputName;
    private String position = "";
    private int status;
    private int state;
    private int row = -1;

    public ScanItem(FileTable table, File file, FileType fileType, String name, int size, int id, String comment) {
        this.table = table;
        this.file = file;
        this.fileType = fileType;
        this.name = name;
        this.outputName = name;
        this.size = size;
        this.id = id;
        this.comment = comment;
    }

    /** The name of the output: the file's name, with the scan number when asked for. */
    public String buildFileName(int scanIndex, boolean includeFileName, boolean includeTitle, boolean includeSubtitle, boolean includeScanNumber, int snrMode, String snr) {
        return (includeFileName ? getFileName() : getOutputName()) + (includeScanNumber ? "_" + scanIndex : "");
    }

    public File getFile() {
        return file;
    }

    /** Sets the file from its path. */
    public void setFile(String path) {
        this.file = new File(path);
    }

    public String getFilePath() {
        return file.getParent();
    }

    /** The file's name without its extension. */
    public String getFileName() {
        return FilenameUtils.getBaseName(file.getName());
    }

    public String getFileExt() {
        return FilenameUtils.getExtension(file.getName());
    }

    public DirectoryFolder getFormat() {
        return DirectoryFolder.of(file);
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The scan's number. */
    public int getIndex() {
        return id;
    }

    public String getOutputName() {
        return outputName;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Shows the step under way as the comment. */
    public void setStatus(String text) {
        setComment(text);
    }

    /** Sets the progress (percent) and redraws the item's row. */
    public void setProgress(int percent) {
        status = percent;
        if (table != null && row >= 0) {
            table.fireRowsUpdated(row, row);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** The item's row in the table. */
    public void setRow(int row) {
        this.row = row;
    }
}
