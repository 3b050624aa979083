package unnamed;

/**
 * Indents and marks the lines of descriptions and names.
 */
public class Indent
{
    /** The indent of that nesting level: one space a level. */
    public static String of(int level)
    {
        return " ".repeat(level);
    }

    /** The text with the mark in front of it. */
    public static String prefixWith(String text, char mark)
    {
        return mark + " " + text;
    }

    /** The text without its marks. */
    public static String strip(String text, char mark)
    {
        return text.replace(String.valueOf(mark), "");
    }
}
