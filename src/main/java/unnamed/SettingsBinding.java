package unnamed;

/**
 * Joins controls of a settings page to the stored settings: one action loads them into the controls,
 * the other stores the controls' values.
 */
public class SettingsBinding
{
    private final Runnable loader;
    private final Runnable saver;

    public SettingsBinding(Runnable loader, Runnable saver)
    {
        this.loader = loader;
        this.saver = saver;
    }

    public void load()
    {
        loader.run();
    }

    public void save()
    {
        saver.run();
    }
}
