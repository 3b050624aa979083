package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

/**
 * A body that the model events carry: it points at the item it belongs to, the target
 * whose node the item tree updates.
 */
public class ZoomConfig extends Body {

    private final Map<String, Item> entries = new LinkedHashMap<>();
    private final List<DataRecord2> records = new ArrayList<>();
    private Account account;
    private String selectedKey = "";
    private String searchText = "";
    private int offset;

    /** How the records of the body are opened. */
    public ItemMode mode = ItemMode.SCAN;

    public ZoomConfig() {
    }

    public ZoomConfig(ItemInfo info, AppContext6 context) {
        super(info, context);
    }

    /** @return the item the body belongs to */
    public ItemInfo getTarget() {
        return getMeta();
    }

    /** @return the id of the item the body belongs to, or -1 when it has none */
    public long getTargetId() {
        ItemInfo target = getTarget();
        return target != null ? target.getId() : -1L;
    }

    /** @return the areas of the body by name, in the order they were added */
    public Map<String, Item> getEntries() {
        return entries;
    }

    /**
     * @return the records (scans, frame folders) the body can be opened from: those beside the file its item came
     * from (the frame folders of that file's folder), found when the body has none yet
     */
    public List<DataRecord2> getRecords() {
        ItemInfo target = getTarget();
        if (records.isEmpty() && target != null && !target.getMetaString(Keys.FILE_PATH).isEmpty()) {
            records.addAll(DataRecord2.findIn(Path.of(target.getMetaString(Keys.FILE_PATH)).toAbsolutePath().getParent()));
        }
        return records;
    }

    /** @return the names of the records already opened into the body */
    public List<String> getRecordNames() {
        return new ArrayList<>(entries.keySet());
    }

    /** @return the account the body's records are kept in, or null */
    public Account getAccount() {
        return account;
    }

    /** @return the key of the item's own record in its account ("" when it has none) */
    public String getItemKey() {
        ItemInfo target = getTarget();
        return target != null ? target.getIdentifier() : "";
    }

    public String getDefaultKey() {
        return selectedKey;
    }

    /** Chooses the key the body is shown with and draws it again. */
    public void selectKey(String key) {
        selectedKey = key;
        refresh();
    }

    public String getSearchText() {
        return searchText;
    }

    /** Filters the body's areas by text; the list starts over from the first match. */
    public void applyFilter(String text, boolean ignoreCase, boolean refresh) {
        searchText = ignoreCase ? text.toLowerCase() : text;
        offset = 0;
        if (refresh) {
            refresh();
        }
    }

    /** Moves the filtered list to the given position. */
    public void setOffset(int offset) {
        this.offset = offset;
        refresh();
    }

    /** @return the icon of the body's category at the given size step (8 pixels a step) */
    public Icon getIcon(byte size) {
        return IconLoader.getIcon("", getCategory(), size * 8);
    }
}
