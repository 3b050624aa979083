package unnamed;

import geometry.Point32;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Eintrag einer {@link RecordList}: Typ, Bereich, in dem er gilt, Gewicht und
 * (bei FLAG) Index. A record of a list of records (see ListImporter) is one too: a named point of the scene
 * with notes, a link, tags and texts stored under keys (its title), kept in the project in its state lines.
 */
public class Record2 extends ZoomConfig {

    /** Geschlossener Bereich von from bis to. */
    public static class Range {
        private final int from;
        private final int to;

        public Range(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public boolean contains(int value) {
            return from <= value && value <= to;
        }

        public boolean overlaps(Range other) {
            return from <= other.to && other.from <= to;
        }

        @Override
        public String toString() {
            return "[" + from + ".." + to + "]";
        }
    }

    private ItemType type;
    private Range range;
    private int weight;
    private String notes = "";
    private Browser link;
    private Date modified;
    private final List<String> tags = new ArrayList<>();
    private final Map<String, String> values = new LinkedHashMap<>();

    public Record2() {
    }

    public Record2(AppContext3 appContext, AppContext6 frame) {
        super(null, frame);
    }

    public Record2(DataInputStream in)
            throws IOException {
        type = ItemType.valueOf(in.readUTF());
        range = new Range(in.readInt(), in.readInt());
        weight = in.readInt();
        setIndex(in.readInt());
    }

    public ItemType getType() {
        return type;
    }

    public Range getRange() {
        return range;
    }

    public int getWeight() {
        return weight;
    }

    /** Schreibt den Eintrag und liefert die Anzahl geschriebener Bytes. */
    public int write(DataOutputStream out)
            throws IOException {
        int start = out.size();
        out.writeUTF(type.name());
        out.writeInt(range.from);
        out.writeInt(range.to);
        out.writeInt(weight);
        out.writeInt(getIndex());
        return out.size() - start;
    }

    /** Places the record at the point. */
    public void setLocation(Point32 location, Object owner, boolean undoable) {
        move((float) location.x, (float) location.y, (float) location.z, false);
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes, boolean undoable, boolean notify) {
        this.notes = notes;
    }

    public Browser getLink() {
        return link;
    }

    public void setLink(Browser link, boolean undoable) {
        this.link = link;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public List<String> getTags() {
        return tags;
    }

    /** The tags written in the text, separated by commas; they replace the old ones unless asked to add. */
    public void setTags(String text, boolean undoable, boolean replace) {
        if (replace)
            tags.clear();
        Arrays.stream(text.split(",")).map(String::trim).filter(tag -> !tag.isEmpty()).forEach(tags::add);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, String value, boolean undoable) {
        values.put(key, value);
    }

    public void clearValue(String key, boolean undoable) {
        values.remove(key);
    }

    /** Puts the record below the item; the project keeps it. */
    public void setParent(ItemInfo parent, Object owner) {
        register(parent, owner, false, true, false, false);
    }

    /** The record's lines in the project's items file: position, notes, link, tags and texts by key. */
    @Override
    public List<String> describeState() {
        Point3d p = getPosition();
        List<String> lines = new ArrayList<>(List.of("position=" + p.x + " " + p.y + " " + p.z, "notes=" + notes,
                "link=" + (link != null ? link : ""), "tags=" + String.join(",", tags)));
        values.forEach((key, value) -> lines.add("value." + key + "=" + value));
        return lines;
    }

    /** Reads the lines describeState wrote. */
    @Override
    public void parseState(List<String> tokens, Account account) {
        for (String token : tokens) {
            String key = token.substring(0, token.indexOf('='));
            String value = token.substring(key.length() + 1);
            if (key.equals("position")) {
                String[] xyz = value.split(" ");
                move(Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2]), false);
            } else if (key.equals("notes")) {
                notes = value;
            } else if (key.equals("link")) {
                link = value.isEmpty() ? null : new Browser(value, URI.class);
            } else if (key.equals("tags")) {
                setTags(value, false, true);
            } else {
                values.put(key.substring("value.".length()), value);
            }
        }
    }

    @Override
    public String toString() {
        return type + " " + range + " #" + getIndex() + " (" + weight + ")";
    }
}
