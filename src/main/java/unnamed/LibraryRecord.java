package unnamed;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;

/**
 * The library record of an item: a small JSON file (.rec) beside the item's file that names it, describes
 * it and keeps where it stands in its validation.
 */
public class LibraryRecord implements JsonRecord {
    private final Path path;
    private final EncodingFactory group;
    private final AppContext6 context;
    private ItemInfo item;
    private String name = "";
    private String description = "";
    private String checksum = "";
    private String created = "";
    private String updated = "";
    private String folder = "";
    private String header = "";
    private Object source;
    private Date modified;
    private EntryState state;
    private EntryStatus status = EntryStatus.NEW;
    private long foundAt;

    private LibraryRecord(Path path, EncodingFactory group, AppContext6 context) {
        this.path = path;
        this.group = group;
        this.context = context;
    }

    /** A new record to be written at the path, for an item of the group. */
    public static LibraryRecord create(Path path, EncodingFactory group, AppContext6 context) {
        return new LibraryRecord(path, group, context);
    }

    /** The record written at the path, or null if it cannot be read. */
    public static LibraryRecord read(Path path) {
        try (JsonReader reader = Json.createReader(new StringReader(AppPaths.readString(path)))) {
            JsonObject json = reader.readObject();
            LibraryRecord record = new LibraryRecord(path, EncodingFactory.valueOf(json.getString("group")), null);
            record.readJson(json);
            record.refresh();
            return record;
        } catch (Exception e) {
            Log.logger.error(path + ": " + e.getMessage());
            return null;
        }
    }

    /** Writes the record to its file; false if that failed. */
    public boolean write() {
        JsonObjectBuilder job = Json.createObjectBuilder();
        writeJson(job);
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, job.build().toString());
        } catch (Exception e) {
            Log.logger.error(path + ": " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean writeJson(JsonObjectBuilder job) {
        job.add("group", group.name())
                .add("name", name)
                .add("description", description)
                .add("checksum", checksum)
                .add("created", created)
                .add("updated", updated)
                .add("folder", folder)
                .add("header", header)
                .add("source", String.valueOf(source))
                .add("modified", modified != null ? modified.getTime() : 0)
                .add("state", state != null ? state.name() : "")
                .add("foundAt", foundAt);
        return true;
    }

    @Override
    public boolean readJson(JsonObject json) {
        name = json.getString("name", "");
        description = json.getString("description", "");
        checksum = json.getString("checksum", "");
        created = json.getString("created", "");
        updated = json.getString("updated", "");
        folder = json.getString("folder", "");
        header = json.getString("header", "");
        source = json.getString("source", null);
        long time = json.getJsonNumber("modified").longValue();
        modified = time != 0 ? new Date(time) : null;
        String value = json.getString("state", "");
        state = value.isEmpty() ? null : EntryState.valueOf(value);
        foundAt = json.getJsonNumber("foundAt").longValue();
        return true;
    }

    /** The item the record describes; made from the record when asked to and there is none. */
    public ItemInfo getItem(boolean create) {
        if (item == null && create) {
            item = new ItemInfo(null);
            item.setName(name, false);
            item.setModified(modified, false);
            item.setStringValue(Keys.FILE_PATH, path.resolveSibling(ReportExporter.elementFormatX.toFileName(name, false)).toString());
            item.setStringValue(Keys.CHECKSUM, checksum);
        }
        return item;
    }

    public void setItem(ItemInfo item) {
        this.item = item;
    }

    /** Whether the record's file is written. */
    public boolean exists() {
        return AppPaths.hasFile(path);
    }

    /** Takes the status from the record's file: up to date while it is there, deleted once it is gone. */
    public void refresh() {
        status = exists() ? EntryStatus.UP_TO_DATE : EntryStatus.DELETED;
    }

    /** Sets the validation state; when stamped, it counts as found now. */
    public void setState(EntryState state, boolean stamp) {
        this.state = state;
        if (stamp) {
            foundAt = System.currentTimeMillis();
        }
    }

    public Path getPath() { return path; }
    public EncodingFactory getGroup() { return group; }
    public AppContext6 getContext() { return context; }
    public EntryState getState() { return state; }
    public long getFoundAt() { return foundAt; }
    public EntryStatus getStatus() { return status; }
    public void setStatus(EntryStatus status) { this.status = status; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getChecksum() { return checksum; }
    public void setChecksum(String checksum) { this.checksum = checksum; }
    public Date getModified() { return modified; }
    public void setModified(Date modified) { this.modified = modified; }
    public void setCreated(String created) { this.created = created; }
    public void setUpdated(String updated) { this.updated = updated; }
    public void setSource(Object source) { this.source = source; }
    public void setHeader(String header) { this.header = header; }
    public void setFolder(String folder) { this.folder = folder; }
}
