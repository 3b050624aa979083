package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Liste von Record2-Einträgen, die beim Hinzufügen auf Konflikte geprüft werden.
 */
public class RecordList {


    /**
     * Gesamtgewicht.
     *
     * Dies ist nur füllbar, wenn ein Filter aktiv ist. Wenn kein Filter aktiv ist
     * dann wird der Wert immer 0 sein.
     */
    private int totalWeight    = 0;
    List<Record2> items;
    /**
     * Filterwert; ein negativer Wert bedeutet, dass kein Filter gesetzt ist.
     */
    private int    limit=-1;




     public int getTotalWeight() {
        return totalWeight;
    }

    public boolean hasLimit() {
        if (limit >= 0) {
            return true;
        }
        return false;
    }


    public List<Record2> getItems() {
        return items;
    }


    public RecordList(int filterValue) {
        this.items      =new ArrayList<>();
        this.limit      =filterValue;
    }

    public RecordList(int filterValue, RecordList src) {
        this(filterValue);
        if (src != null) {
            addAll(src.getItems());
        }
    }

    public RecordList(DataInputStream in)
            throws IOException {
        read(in);
    }


    /**
     * Hinzufügen eines Records, der geprüft wird, ob er das Kriterium
     * {@link #limit} erfüllt bzw. dass kein Typ-Konflikt existiert.
     */
    public boolean add(Record2 record) {
        boolean      n=checkAdd(record);
        if (n) {
            items.add(record);
            if (hasLimit()) {
                totalWeight += record.getWeight();
            }
        }
        return n;
    }

    /**
     * Alle Records desselben Typs, deren Bereich sich mit dem des gegebenen Records überschneidet.
     */
    public List<Record2> findConflicts(Record2 record) {
        return items.stream().filter(item -> item.getType() == record.getType())
                .filter(item -> item.getRange().overlaps(record.getRange()))
                .collect(Collectors.toList());
    }

    /**
     * Finde alle Gleichartigen.
     */
    public List<Record2> findSameType(Record2 record) {
        return items.stream().filter(item -> item.getType() == record.getType())
                .collect(Collectors.toList());
    }


    public boolean checkAdd(Record2 record) {
        if (hasLimit()) {
            return checkFlag(record);
        }
        else {
            return checkUnique(record);
        }
    }

    /**
     * Prüfung bei gesetztem Filter: je Typ ist nur ein Record erlaubt,
     * bei FLAG nur einer je Index.
     */
    public boolean checkFlag(Record2 record) {

        if (!record.getRange().contains(limit)) {
            return false;
        }

        List<Record2> found=findSameType(record);
        if (found.isEmpty()) {
            return true;
        }

        if (record.getType() == ItemType.FLAG) {
            if (record.getIndex()<0) {
                Log.logger.error(record + strings[4]);
            }

            // Das Flag ist bereits mit diesem Index definiert?
            for(Record2 flag : found) {
                if (flag.getIndex()==record.getIndex()) {
                    // Flag ist bereits drin! Also darf es auch nicht mehr hinzugefügt werden.
                    Log.logger.error(record.getType() + strings[1] + limit);
                    return false;
                }
            }
            return true;
        }
        else {
            // Andere Typen darf es nur einmal geben---das zweite Mal ist es ein Fehler.

            Log.logger.error(record + strings[2] + limit);
            return false;
        }
    }

    /**
     * Check Items unique conflict.
     *
     * If conflict, then print conflict-list.
     */
    public boolean checkUnique(Record2 record) {
        List<Record2>      conflicts=findConflicts(record);
        if (conflicts.isEmpty()) {
            return true;
        }


        Log.logger.error(record + strings[3]);
        for(Record2 r : conflicts) {
            Log.logger.error(r);
        }

        return false;
    }


    public void addAll(List<Record2> records) {
        for(Record2 record : records) {
            if (!hasLimit() || record.getRange().contains(limit)) {
                add(record);
            }
        }
    }


    /**
     * Liefert das erste Item des gegebenen Typs oder null.
     */
    public Record2 findByType(ItemType type) {
        for(Record2 item : items) {
            if (item.getType()==type) {
                return item;
            }
        }

        return null;
    }


    public int countFlags() {
        int count=0;
        for(Record2 item : items) {

            if (item.getType()==ItemType.FLAG) {
                ++count;
            }
        }
        return count;
    }


    public int write(DataOutputStream out)
            throws IOException {
        if (hasLimit()) {
            throw new IOException(strings[7]);
        }

        int currentOffset=4;

        out.writeInt(items.size());

        for(Record2 item :items) {
            currentOffset += item.write(out);
        }

        return currentOffset;
    }


    public void read(DataInputStream in)
            throws IOException {


        if (hasLimit()) {
            throw new IOException(strings[6]);
        }

        int      size=in.readInt();
        items=new ArrayList<>();

        for(int i=0; i < size; ++i) {
            items.add(new Record2(in));
        }
    }


    public void dump(PrintWriter out) {
        out.println(items.size() + strings[0]);
        for(Record2 item:items) {
            String data=item.toString();

            out.println(strings[5] + data);
        }
    }

    private static final String[] strings;

    // Decodes the string table (two encoded parts) at class initialization.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String data = "\tr\u0007uy;FZ#\tw\u000bb~iVAi\u00116\u007f'FLxB\u007feiCEr\u0007wr0\u0002Ze\u00166w=\u0002\u0013\ti\u00116w%PLa\u0006o6:G] \u0003b6\u0010\tc\rxp%KJt\u00116a VA:";
        int dataLength = "\tr\u0007uy;FZ#\tw\u000bb~iVAi\u00116\u007f'FLxB\u007feiCEr\u0007wr0\u0002Ze\u00166w=\u0002\u0013\ti\u00116w%PLa\u0006o6:G] \u0003b6\u0010\tc\rxp%KJt\u00116a VA:".length();
        int chunkLength = 8;
        int key = 65;
        boolean secondPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 35;
                        break;
                    case 3:
                        mask = 87;
                        break;
                    case 4:
                        mask = 87;
                        break;
                    case 5:
                        mask = 8;
                        break;
                    default:
                        mask = 99;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else if (!secondPart) {
                secondPart = true;
                data = "%D/I\u001a\u000ba%E ^_\u001d\u0002%\u000c\u001eD\u000c(SV\u0011kwI*\u001aV\u000c}q\u000c-[T\u000baq\u000c,_\u001a\u0017kdH!D\u000c(SV\u0011kwI*\u001aV\u000c}q\u000c-[T\u000baq\u000c,_\u001a\u0012|lX:_T";
                dataLength = "%D/I\u001a\u000ba%E ^_\u001d\u0002%\u000c\u001eD\u000c(SV\u0011kwI*\u001aV\u000c}q\u000c-[T\u000baq\u000c,_\u001a\u0017kdH!D\u000c(SV\u0011kwI*\u001aV\u000c}q\u000c-[T\u000baq\u000c,_\u001a\u0012|lX:_T".length();
                chunkLength = 13;
                key = 109;
                pos = -1;
            } else {
                break;
            }
        }
        strings = decoded;
    }
}
