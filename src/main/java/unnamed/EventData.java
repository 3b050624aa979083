package unnamed;

/**
 * An event handed to the registered windows: its name and what it is about.
 */
public class EventData
{
    private final String name;
    private final Object source;

    public EventData(String name, Object source)
    {
        this.name = name;
        this.source = source;
    }

    public String getName()
    {
        return name;
    }

    public Object getSource()
    {
        return source;
    }
}
