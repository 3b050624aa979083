package unnamed;

/**
 * The preset that stands for the settings as they are stored: choosing it loads them again.
 */
public class DefaultSavableEntry extends SavableEntry
{
    public DefaultSavableEntry(String name)
    {
        super(name);
    }
}
