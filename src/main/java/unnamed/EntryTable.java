package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.apache.commons.io.FilenameUtils;

/** The entries of the import folder under review, with the report of the last review. */
public class EntryTable {

    /** What the last review of the import folder used: its path and the folders chosen. */
    public static class ReportData {
        public Path path;
        public boolean pathValid;
        public boolean skipDisabled;
        public List<String> selectedFolders = new ArrayList<>();
    }

    public static final ReportData reportData = new ReportData();

    private static int mode = 0;
    private static int updateMode = 0;
    private static int batchSize = 100;

    public static int getMode() {
        return mode;
    }

    public static int getUpdateMode() {
        return updateMode;
    }

    public static int getBatchSize() {
        return batchSize;
    }

    /** The review table: one row per entry, columns in {@link ColumnId} order. */
    public final JTable table = new JTable(new DefaultTableModel(ColumnId.values(), 0));

    private final TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>((DefaultTableModel) table.getModel());

    private RowFilter<DefaultTableModel, Integer> rowFilter;

    /** The last notice shown for each entry's file. */
    private final Map<Path, MessageView> notices = new HashMap<>();

    public EntryTable() {
        table.setRowSorter(sorter);
    }

    private DefaultTableModel model() {
        return (DefaultTableModel) table.getModel();
    }

    /** Hides a column by shrinking it to nothing, so the column indices stay those of {@link ColumnId}. */
    public void hideColumn(int index) {
        TableColumn column = table.getColumnModel().getColumn(index);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    /**
     * Builds the row filter: the file name must match the default filter (if any), the name must contain
     * (include) or not contain (exclude) the rule text (if any); auto selects the rows that pass.
     */
    public void applyFilters(String filter, String rule, boolean include, boolean auto) {
        if (reportData.pathValid) {
            scan(reportData.path.toFile().listFiles(File::isFile));
        }
        List<RowFilter<DefaultTableModel, Integer>> filters = new ArrayList<>();
        if (!filter.isEmpty()) {
            filters.add(RowFilter.regexFilter(filter, ColumnId.fileNameColumn.getIndex()));
        }
        if (!rule.isEmpty()) {
            RowFilter<DefaultTableModel, Integer> ruleFilter = RowFilter.regexFilter(Pattern.quote(rule),
                    ColumnId.nameColumn.getIndex(), ColumnId.fileNameColumn.getIndex());
            filters.add(include ? ruleFilter : RowFilter.notFilter(ruleFilter));
        }
        rowFilter = filters.isEmpty() ? null : RowFilter.andFilter(filters);
        if (auto) {
            sorter.setRowFilter(rowFilter);
            for (int row = 0; row < table.getRowCount(); row++) {
                model().setValueAt(Boolean.TRUE, table.convertRowIndexToModel(row), ColumnId.selectionColumn.getIndex());
            }
        }
    }

    /**
     * Brings the rows up to the files of the import folder: a file without a row is NEW, an imported file
     * changed since its import is OUTDATED, a row whose file is gone is DELETED.
     */
    private void scan(File[] files) {
        if (files == null) {
            return;
        }
        Map<String, File> found = new HashMap<>();
        for (File file : files) {
            found.put(file.getName(), file);
        }
        for (int row = 0; row < model().getRowCount(); row++) {
            File file = found.remove(String.valueOf(model().getValueAt(row, ColumnId.fileNameColumn.getIndex())));
            Object date = model().getValueAt(row, ColumnId.dateColumn.getIndex());
            if (file == null) {
                model().setValueAt(EntryStatus.DELETED, row, ColumnId.stateColumn.getIndex());
            } else if (model().getValueAt(row, ColumnId.importedIdColumn.getIndex()) != null
                    && date instanceof Date && file.lastModified() > ((Date) date).getTime()) {
                model().setValueAt(EntryStatus.OUTDATED, row, ColumnId.stateColumn.getIndex());
            }
        }
        for (File file : found.values()) {
            Object[] row = new Object[ColumnId.values().length];
            row[ColumnId.selectionColumn.getIndex()] = false;
            row[ColumnId.stateColumn.getIndex()] = EntryStatus.NEW;
            row[ColumnId.idColumn.getIndex()] = model().getRowCount() + 1;
            row[ColumnId.nameColumn.getIndex()] = FilenameUtils.getBaseName(file.getName());
            row[ColumnId.fileNameColumn.getIndex()] = file.getName();
            row[ColumnId.dateColumn.getIndex()] = new Date(file.lastModified());
            model().addRow(row);
        }
    }

    /** Shows only the rows passing the filter of the last {@link #applyFilters}. */
    public void updateVisibility() {
        sorter.setRowFilter(rowFilter);
    }

    /** Counts the shown rows per {@link EntryStatus}; nothing is counted while the import path is not valid. */
    public int[] countByStatus(boolean pathValid) {
        int[] counts = new int[EntryStatus.values().length];
        if (!pathValid) {
            return counts;
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            Object status = model().getValueAt(table.convertRowIndexToModel(row), ColumnId.stateColumn.getIndex());
            if (status instanceof EntryStatus) {
                counts[((EntryStatus) status).getIndex()]++;
            }
        }
        return counts;
    }

    /** Marks the selected rows as ignored (or no longer ignored) and refreshes the table. */
    public void reload(boolean ignoring) {
        for (int row = 0; row < model().getRowCount(); row++) {
            if (Boolean.TRUE.equals(model().getValueAt(row, ColumnId.selectionColumn.getIndex()))) {
                model().setValueAt(ignoring, row, ColumnId.ignoredColumn.getIndex());
            }
        }
        refreshModel();
    }

    /** Keeps the file names of the selected rows in the report of this review. */
    public void saveReport() {
        reportData.selectedFolders.clear();
        reportData.selectedFolders.addAll(selectedFiles());
    }

    private List<String> selectedFiles() {
        List<String> names = new ArrayList<>();
        for (int row = 0; row < model().getRowCount(); row++) {
            if (Boolean.TRUE.equals(model().getValueAt(row, ColumnId.selectionColumn.getIndex()))
                    && !Boolean.TRUE.equals(model().getValueAt(row, ColumnId.ignoredColumn.getIndex()))) {
                names.add(String.valueOf(model().getValueAt(row, ColumnId.fileNameColumn.getIndex())));
            }
        }
        return names;
    }

    /** Hands the selected, not ignored files of the import folder to the program; true when there were any. */
    public CompletableFuture<Boolean> importSelected() {
        List<File> files = new ArrayList<>();
        for (String name : selectedFiles()) {
            files.add(reportData.path.resolve(name).toFile());
        }
        // the imported rows are up to date with their files from now on
        for (int row = 0; row < model().getRowCount(); row++) {
            File file = reportData.path.resolve(String.valueOf(model().getValueAt(row, ColumnId.fileNameColumn.getIndex()))).toFile();
            if (files.contains(file)) {
                model().setValueAt(EntryStatus.UP_TO_DATE, row, ColumnId.stateColumn.getIndex());
                model().setValueAt(model().getValueAt(row, ColumnId.idColumn.getIndex()), row, ColumnId.importedIdColumn.getIndex());
                model().setValueAt(new Date(file.lastModified()), row, ColumnId.dateColumn.getIndex());
            }
        }
        return CompletableFuture.supplyAsync(() -> {
            AppContext3.getInstance().importFiles(files);
            return !files.isEmpty();
        });
    }

    /** Tells the table its rows have changed. */
    public void refreshModel() {
        model().fireTableDataChanged();
    }

    /**
     * The entry of the row whose file is that file, or null when no row has it; the row's file name is
     * taken in root, or in the import folder of the last review when root is null.
     */
    public Entry findEntry(Path file, Path root) {
        Path folder = root != null ? root : reportData.path;
        for (int row = 0; row < model().getRowCount(); row++) {
            Object fileName = model().getValueAt(row, ColumnId.fileNameColumn.getIndex());
            if (folder != null && fileName != null && folder.resolve(fileName.toString()).equals(file)) {
                Object id = model().getValueAt(row, ColumnId.idColumn.getIndex());
                return new Entry(file, String.valueOf(model().getValueAt(row, ColumnId.nameColumn.getIndex())),
                        id instanceof Number ? ((Number) id).intValue() : 0,
                        (EntryStatus) model().getValueAt(row, ColumnId.stateColumn.getIndex()));
            }
        }
        return null;
    }

    /** Points the entry's row at the file's new place. */
    public void relocate(Entry entry, Path location) {
        for (int row = 0; row < model().getRowCount(); row++) {
            Object id = model().getValueAt(row, ColumnId.idColumn.getIndex());
            if (id instanceof Number && ((Number) id).intValue() == entry.getIdentifier()) {
                model().setValueAt(location.getFileName().toString(), row, ColumnId.fileNameColumn.getIndex());
            }
        }
    }

    /** Keeps the notice as the last one shown for the entry's file. */
    public void attachNotice(Entry entry, MessageView notice) {
        notices.put(entry.getLocation(), notice);
    }
}
