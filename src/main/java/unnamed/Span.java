package unnamed;

import annotations.Localized;
import geometry.Cursor2;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Span implements Drawable
{
    private static final int SECONDS_PER_DAY = 86400;
    private static final int MINUTES_PER_DAY = 1440;

    public Span()
    {
    }

    private String label = "";

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    private boolean flag = false;

    public boolean getFlag()
    {
        return flag;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    public Object evaluate(String fieldName)
    {
        return CellValueReader.read(fieldName, this);
    }

    @Localized
    public Object evaluateToString(String fieldName)
    {
        Object value = evaluate(fieldName);
        if (value == null)
        {
            return (new String(""));
        } else
            return value.toString();
    }

    private String tag = "";
    private Calendar startTime;
    private Calendar endTime;

    @Localized
    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    @Localized()
    public String getTitle()
    {
        return "";
    }

    public String getSubtitle()
    {
        return "";
    }

    @Localized()
    public String getPrefix(String key)
    {
        return "";
    }

    @Localized()
    public String getSuffix(String key)
    {
        return "";
    }


    public Calendar getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Calendar time)
    {
        startTime = time;
    }


    public Calendar getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Calendar time)
    {
        endTime = time;
    }


    public String formatStart(String pattern)
    {
        return DateUtils.formatDateWithPattern( startTime.getTime(), pattern);
    }

    public String formatEnd(String pattern)
    {
        return DateUtils.formatDateWithPattern( endTime.getTime(), pattern);
    }

        public double durationDays()
        {
            long startTimeMs = startTime.getTimeInMillis();
            long delta = endTime.getTimeInMillis() - startTimeMs;
            return delta / (60 * 1000) / Double.valueOf(MINUTES_PER_DAY);
        }

        public String durationText()
        {
            return "" + durationDays();
        }

        @Localized()
    public String formatDuration()
    {
        return DateUtil.formatDuration((long) durationDays());
    }


    private ArrayList<Subsection> entries = new ArrayList<Subsection>();

    public ArrayList<Subsection> getEntries()
    {
        return entries;
    }

    @Localized
    public String getFirstEntryText()
    {
        String text = "";
        if (entries != null && entries.size() >= 1)
        {
            Subsection s = entries.get(0);
            text = s.getTypeName();
        }
        return text;
    }

    @Localized
    public String getSecondEntryText()
    {
        String text = "";
        if (entries != null && entries.size() >= 2)
        {
            Subsection s = entries.get(1);
            text = s.getTypeName();
        }
        return text;

    }

    private ArrayList<Allocation> items = new ArrayList<Allocation>();

    private static String sharedName;


    public ArrayList<Allocation> getItems()
    {
        return items;
    }

    @Localized
    public String getFirstItemText()
    {
        String text = "";
        if (items != null && items.size() >= 1)
        {
            Allocation a = items.get(0);
            Base_DBRef r = a.getRef();
            text = r.getName();
        }
        return text;
    }

    @Localized
    public String getSecondItemText()
    {
        String text = "";
        if (items != null && items.size() >= 2)
        {
            Allocation a = items.get(1);
            Base_DBRef r = a.getRef();
            text = r.getName();
        }
        return text;
    }

    public boolean addItem(Allocation item)
    {
        if (!items.contains(item))
        {
            items.add(item);
            return true;
        }
        return false;
    }

    public boolean removeItem(Allocation item)
    {
        if (items.contains(item))
        {
            items.remove(item);
            return true;
        }
        return false;
    }

    public boolean addEntry(Subsection entry)
    {
        if (!entries.contains(entry))
        {
            entries.add(entry);
            return true;
        }
        return false;
    }

    public boolean removeEntry(Subsection entry)
    {
        if (entries.contains(entry))
        {
            entries.remove(entry);
            return true;
        }
        return false;
    }

    public boolean draw(
            boolean onScreen,
            Cursor2 cursor,
            Graphics2D g2d,
            Calendar mark,
            Timeframe timeframe,
            DragState dragState,
            int order
    )
    {
        boolean result = false;
        for (int i = 0; i < entries.size(); i++)
        {
            Subsection entry = entries.get( i );
            if (entry.drawItemBar( onScreen, cursor, g2d, this, dragState, mark, timeframe, order, startTime, endTime ))
            {
                result = true;
                if (dragState.matches == null)
                {
                    dragState.matches =  new ArrayList<Span>()
                    ;
                }
                dragState.matches.add( this );
            }
        }
        return result;
    }

    /**
     * @return the span as a record set: the span, then a row for each of its entries
     */
    public Mesh toRecordSet(boolean transpose)
    {
        Mesh rs = new Mesh(new ObjectTransferable(this));
        for (Subsection entry : entries)
        {
            rs.append(new Mesh(new ObjectTransferable(entry)));
        }
        if (transpose)
        {
            rs.transpose();
        }
        return rs;
    }

    public String toDescription()
    {
        String description;

        description = strings[6] + tag + strings[5];
        description += strings[3];
        description += strings[9] + getFirstEntryText() + strings[7];
        description += strings[13] + getSecondEntryText() + strings[12];
        String sharedName = getSharedName();
        description += strings[8];
        description += strings[13] + getFirstItemText() + strings[12];
        description += strings[13] + getSecondItemText() + strings[12];
        description += strings[2];
        String s  = DateUtils.formatDateWithPattern(startTime.getTime(), strings[4]);
        String e = DateUtils.formatDateWithPattern(endTime.getTime(), strings[0]);
        description += strings[14] + s + strings[10] + e + strings[12];
        description += strings[11] + durationDays() + strings[12];
        if (sharedName == null)
        {
            FlowGuard.report(new int[4]);
        }

        return description;
    }

    public static List<Span> findIntersections(Subsection subsection, Subsection entry)
    {
        List<Span> records = null;

        for (int index1 = 0; index1 < subsection.getEntries().size(); index1++)
        {
            Allocation item1 = (Allocation) subsection.getEntries().get( index1 );

            for (int j = 0; j < entry.getEntries().size(); j++)
            {
                Allocation item2 = (Allocation) entry.getEntries().get( j );
                boolean match = false;
                if (item1 == item2)
                    match = true;
                else
                {
                    Base_DBRef o1 = item1.getRef();
                    Base_DBRef o2 = item2.getRef();
                    match = o1.matches( o2.getKey() );
                }

                if (match)
                {

                    Span record = new Span();
                    subsection.setSelected( true );
                    entry.setSelected( true );

                    record.addEntry( subsection );
                    record.addEntry(entry);
                    record.addItem( item1 );
                    record.addItem( item2 );

                    record.setStartTime( entry.getStartTime() );
                    long defaultEnd = Math.min( subsection.getEndTime().getTimeInMillis(), entry.getEndTime().getTimeInMillis() );
                    Calendar end = Calendar.getInstance();
                    end.setTimeInMillis( defaultEnd );
                    record.setEndTime( end );

                    if (records == null)
                    {
                        records = new ArrayList<Span>();
                    }
                    records.add( record );
                }
            }
        }
        return records;
    }

    public static List<Span> findAllIntersections(List<Subsection> subsections)
    {
        List<Span> records = new ArrayList<Span>();

        List<Subsection> sortedCandidates = new ArrayList<Subsection>();

        for (Subsection s : subsections)
        {
            s.setSelected( false );
        }

        for (int i = 0; i < subsections.size(); i++)
        {
            Subsection sa = subsections.get( i );

            long time = sa.getStartTime().getTimeInMillis();
            // snapshot, since expired candidates are removed while iterating
            List<Subsection> older = new ArrayList<Subsection>();
            for (Subsection sb : sortedCandidates)
            {
                older.add( sb );
            }

            for (int c = 0; c < older.size(); c++)
            {
                Subsection so = older.get( c );
                if (time > so.getEndTime().getTimeInMillis())
                {
                    sortedCandidates.remove( so );
                    continue;
                }
                List<Span> found;
                found = findIntersections( so, sa );
                if (found != null && found.size() > 0)
                {
                    records.addAll( found );
                }
            }

            sortedCandidates.add( sa );
        }

        int counter = 0;

        for (Span p : records)
        {
            p.setTag(strings[1] + counter + "");
            counter++;
        }

        if (FlowGuard.state() != null)
        {
            setSharedName( "" );
        }
        return records;
    }

    public static void setSharedName(String n) { sharedName = n; };
    public static String getSharedName() { return sharedName; }

    private static final String[] strings;

    static
    {
        setSharedName("");
        String[] parts = new String[15];
        int count = unpack(".!\tSMkV3<_>H\u000c\u0015'(\u0006\t)Gmhd\u0004v-T \u0004v-T \u0010.!\tSMkV3<_>H\u000c\u0015'(\u0008vjD <&]t\tv-Rslz\u0013({\u0004v'T ", 16, 41, parts, 0);
        unpack("\u000e,Oso,N?y\u001czt|\u0011\u001e,Wk<~K>}\u0006vd1Ywn\u0000\u0004l7O8\u0011\u00086Ryr+F\"c\u0008|g;Zey\u0000\u0004p!R&\u0008j-Bkvy\u0004l\u0005\n1Ou&", 13, 47, parts, count);
        strings = parts;
    }

    // Splits a blob of length-prefixed segments and decodes each one into out, starting at index.
    private static int unpack(String blob, int firstLength, int seed, String[] out, int index)
    {
        int position = 0;
        int length = firstLength;
        while (true)
        {
            out[index++] = decode(blob.substring(position, position + length), seed);
            position += length;
            if (position >= blob.length())
            {
                return index;
            }
            length = blob.charAt(position);
            position++;
        }
    }

    // Reverses the XOR masking of a constant string.
    private static String decode(String text, int seed)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        do
        {
            int key;
            switch (index % 7)
            {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 55;
                    break;
                case 4:
                    key = 41;
                    break;
                case 5:
                    key = 109;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
