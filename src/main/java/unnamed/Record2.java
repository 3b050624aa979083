package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Eintrag einer {@link RecordList}: Typ, Bereich, in dem er gilt, Gewicht und
 * (bei FLAG) Index.
 */
public class Record2 {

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
    private int index;

    public Record2(DataInputStream in)
            throws IOException {
        type = ItemType.valueOf(in.readUTF());
        range = new Range(in.readInt(), in.readInt());
        weight = in.readInt();
        index = in.readInt();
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

    public int getIndex() {
        return index;
    }

    /** Schreibt den Eintrag und liefert die Anzahl geschriebener Bytes. */
    public int write(DataOutputStream out)
            throws IOException {
        int start = out.size();
        out.writeUTF(type.name());
        out.writeInt(range.from);
        out.writeInt(range.to);
        out.writeInt(weight);
        out.writeInt(index);
        return out.size() - start;
    }

    @Override
    public String toString() {
        return type + " " + range + " #" + index + " (" + weight + ")";
    }
}
