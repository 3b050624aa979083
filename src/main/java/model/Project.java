package model;

import geometry.Transform2;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ChangeType;
import unnamed.Item;
import unnamed.PropertyMap;

/**
 * A project of the program: a node of the project tabs with its type, category and attributes, the entries and
 * transforms it holds, and the patch made from it (its stage, patch mode and output path).
 */
public class Project {
    private String name;
    private String description;
    private String type;
    private String category;
    private Date date;
    private Date timestamp;
    private Path path;
    private int level;
    private byte flags;
    private final PropertyMap attributes = new PropertyMap();
    private final List<Object> entries = new ArrayList<>();
    private final List<Transform2> transforms = new ArrayList<>();
    private final List<Project> children = new ArrayList<>();
    private Item selected;
    private Stage designMode = Stage.DESIGN;
    private PatchMode patchKind = PatchMode.DISABLED;
    private boolean active;
    private boolean hidden;
    private boolean dirty;
    private boolean valid = true;

    public Project(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        dirty = true;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        dirty = true;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        dirty = true;
    }

    public void setTimestamp(Date timestamp, boolean undoable) {
        this.timestamp = timestamp;
    }

    public void setPath(Path path) {
        this.path = path;
        designMode = Stage.PUBLISHED;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getAttribute(String key) {
        return attributes.getString(key);
    }

    /** Takes the given properties as attributes; only those already present unless include is set. */
    public void applyProperties(PropertyMap properties, boolean include) {
        for (Object key : properties.keys()) {
            if (include || attributes.containsKey(key)) {
                attributes.put(key, properties.get(key));
            }
        }
        dirty = true;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public boolean hasFlag(byte flag) {
        return (flags & flag) != 0;
    }

    public List<?> getEntries() {
        return entries;
    }

    public List<Transform2> transforms() {
        return transforms;
    }

    public void select(Item item) {
        this.selected = item;
    }

    // --- state ---

    public boolean isHidden() {
        return hidden;
    }

    public boolean isAvailable() {
        return valid && !hidden;
    }

    public boolean isRefreshable() {
        return dirty || !valid;
    }

    public void invalidate() {
        valid = false;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Marks the project changed; a shape recalculation makes it valid again. */
    public void markChanged(ChangeType type, boolean undoable) {
        dirty = true;
        if (type == ChangeType.RECALCULATE_SHAPE) {
            valid = true;
        }
    }

    // --- patch ---

    public boolean isActive() {
        return active;
    }

    /** Opens the project for design. */
    public void activate() {
        active = true;
        designMode = Stage.DESIGN;
    }

    public void deactivate() {
        active = false;
    }

    /** Ends the design: the project is compiled. */
    public void clearActive() {
        active = false;
        designMode = Stage.COMPILED;
    }

    public Stage getDesignMode() {
        return designMode;
    }

    public void setDesignMode(Stage designMode) {
        this.designMode = designMode;
    }

    public PatchMode getPatchKind() {
        return patchKind;
    }

    public void setPatchKind(PatchMode patchKind) {
        this.patchKind = patchKind;
    }
}
