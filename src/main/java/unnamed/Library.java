package unnamed;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of a library folder, as its record store (the ASSETS table) holds them, with the values the
 * library browser sets on it. Validated library records are handed to it as the shared library.
 */
public class Library implements Repository {
    private final Path folder;
    private final ItemInfo info;
    private final boolean ownTransform;
    private final PropertyMap values = new PropertyMap();
    private DbConnectionManager store;
    private String key;

    public Library(Path folder, ItemInfo info, boolean ownTransform) {
        this.folder = folder;
        this.info = info;
        this.ownTransform = ownTransform;
    }

    /** The library of the folder: every asset row, each under the row its PARENT_ID names (0: the root). */
    public static Library load(DbConnectionManager manager, String key, Path folder) {
        ItemInfo root = new ItemInfo(null);
        root.setName(String.valueOf(folder.getFileName()), false);
        List<PropertyMap> rows = new ArrayList<>();
        Map<Long, ItemInfo> items = new HashMap<>();
        try (ResultSet rs = manager.getStatement(key, StatementMode.SIMPLE).executeQuery("SELECT * FROM APP.ASSETS ORDER BY ID")) {
            while (rs.next()) {
                PropertyMap row = DbRowHelper.readRow(rs);
                rows.add(row);
                items.put(((Number) row.get("ID")).longValue(), ItemInfo.fromProperties(row));
            }
        } catch (Exception e) {
            Log.logger.error(folder + ": " + e.getMessage());
            return null;
        }
        for (PropertyMap row : rows) {
            Object parentId = row.get("PARENT_ID");
            // ItemInfo.toProperties writes 0 for "no parent"
            ItemInfo parent = parentId != null && ((Number) parentId).longValue() != 0 ? items.get(((Number) parentId).longValue()) : null;
            (parent != null ? parent : root).addChild(items.get(((Number) row.get("ID")).longValue()));
        }
        Library library = new Library(folder, root, false);
        library.store = manager;
        library.key = key;
        return library;
    }

    /** Adds the row of the record's item to the store, with the record's description. */
    @Override
    public void register(LibraryRecord record) {
        DbRowHelper.containsValue(store, key, record.getItem(true));
        update(record);
    }

    /** Writes the record's description to the row of its item. */
    @Override
    public void update(LibraryRecord record) {
        PropertyMap changes = new PropertyMap();
        changes.put("DESCRIPTION", record.getDescription());
        DbRowHelper.updateRecord(store, key, record.getItem(true), changes);
    }

    public Path getFolder() {
        return folder;
    }

    /** The root item of the library. */
    public ItemInfo getInfo() {
        return info;
    }

    public BoundingBox getBounds() {
        return info.getBounds();
    }

    /** Whether the library is placed by its own transform rather than the project's coordinate system. */
    public boolean hasOwnTransform() {
        return ownTransform;
    }

    /** Takes the values (as the info panel edits them) over. */
    public void update(PropertyMap values) {
        this.values.merge(values);
    }

    public PropertyMap getValues() {
        return values;
    }
}
