/*
 * Record4 holds a title, subtitle, body and a SourceTable, and serialises them as one
 * semicolon-separated text line that write sends to a DataOutputStream. Field lookups by name go
 * through CellValueReader with the record itself as the target. A static cached string is shared
 * by all records; it is set to an empty string at class load, and toRecordString checks it.
 */
package unnamed;

import annotations.Localized;

import java.io.DataOutputStream;

public class Record4 {

    public Object evaluate(String fieldName)
    {
        // The record itself is the target of the name lookup.
        return CellValueReader.read(fieldName, this);
    }

    @Localized
    public Object evaluateToString(String fieldName)
    {
        Object value = evaluate(fieldName);
        if (value == null)
        {
            return(new String(""));
        }
        else
            return value.toString();
    }

    private String title = "";
    @Localized()
    public String getTitle() { return title; };
    public void setTitle(String title) {this.title= title;};

    private String subtitle = "";
    @Localized()
    public String getSubtitle() { return subtitle; };

    String body = "";
    @Localized()
    public String getBody() { return body; };

    SourceTable source;
    @Localized()
    public String getSourceLabel() { return source.getLabel(); }
    @Localized()
    public String getSourceCode() { return source.getCode(); }
    public SourceTable getSource() { return source; }

    private static final String EMPTY = "";
    private static final String SEPARATOR = ";";
    private static final String NEWLINE = "\n";

    public String toRecordString()
    {
        String cached = getCached();
        // The order is title;code;label;subtitle;body plus a newline, for example "T;C;L;S;B\n";
        // EMPTY adds nothing to the line.
        String record =
                EMPTY +
                title +
                SEPARATOR +
                getSourceCode() +
                SEPARATOR +
                getSourceLabel() +
                SEPARATOR +
                subtitle +
                SEPARATOR +
                body +
                EMPTY +
                NEWLINE;
        // Because the static block sets cached to "", this branch runs only after setCached(null).
        if (cached == null)
        {
            FlowGuard.report(new int[5]);
        }
        return record;
    }

    public Record4(String title, String subtitle, String body, SourceTable source)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.source = source;
    }

    /**
     * status is never changed, so true is returned even when writing fails; the exception is only
     * logged.
     */
    public boolean write(DataOutputStream dos)
    {
        boolean status = true;
        try
        {
            String v = toRecordString();
            // writeBytes keeps only the low byte of each char, so characters above 255 lose their
            // high bits.
            dos.writeBytes(v);
        }
        catch (Exception e)
        {
            Log.logger.error(Log.stackTrace(e));
        }
        return status;
    }

    private static String cached;

    public static void setCached(String a) { cached = a; };
    public static String getCached() { return cached; };

    /**
     * Ensures getCached is non-null as soon as the class is loaded.
     */
    static
    {
        if (getCached() == null)
        {
            setCached("");
        }
    }


}
