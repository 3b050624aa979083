/*
 * Node4 ties a Span to the Track that owns it and answers field lookups on the span's behalf. When
 * the span implements Attributed, evaluate asks it with SEPARATOR and the space-split field name;
 * otherwise it reads the field through CellValueReader. evaluateToString wraps evaluate so a null
 * value comes back as an empty string. resolve and format always return null, and isEnabled always
 * returns true.
 */
package unnamed;

import annotations.Localized;

public class Node4 implements Drawable
{
    public Node4(Track owner, Span span)
    {
        this.track = owner;
        this.span = span;
    }

    private Track track;

    public Track getTrack()
    {
        return track;
    }

    private Span span;

    public Span getSpan()
    {
        return span;
    }

    public Object resolve(String fieldName)
    {
        return null;
    }

    public boolean isEnabled()
    {
        return true;
    }

    public String format(String fieldName)
    {
        return null;
    }

    /**
     * Computed once at class load and passed as the first argument to Attributed.evaluate.
     */
    private static final String SEPARATOR = decode("h]\u001f\u0012", 80);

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
                    key = 93;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 46;
                    break;
                case 4:
                    key = 103;
                    break;
                case 5:
                    key = 49;
                    break;
                default:
                    key = 34;
                    break;
            }
            // Each char is XORed with seed ^ key, where key cycles through seven values by index
            // mod 7; XOR undoes itself, so the same step both masks and unmasks.
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }

    @Localized()
    public Object evaluate(String fieldName)
    {
        // A node without a span yields null instead of throwing.
        if (span == null){
            return null;
        } else if (span instanceof Attributed)
        {
            Attributed ap = (Attributed)span;
            // Splitting on single spaces turns "a b" into ["a", "b"], so fieldName must not be
            // null here.
            Object v = ap.evaluate(SEPARATOR, fieldName.split( " "));
            return v;
        } else {
            return CellValueReader.read(fieldName, span);
        }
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
}
