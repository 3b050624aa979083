package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * A preset of the mouse settings: its name and the values it sets.
 */
public class SavableEntry
{
    private final String name;
    private final Map<PreferenceKey, String> values = new EnumMap<>(PreferenceKey.class);

    public SavableEntry(String name)
    {
        this.name = name;
    }

    public SavableEntry with(PreferenceKey key, String value)
    {
        values.put(key, value);
        return this;
    }

    public Map<PreferenceKey, String> getValues()
    {
        return values;
    }

    @Override
    public String toString()
    {
        return BundleMessage.lookupOrKey(name);
    }
}
