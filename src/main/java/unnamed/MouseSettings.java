package unnamed;

/**
 * Reads and writes the stored mouse settings, each under the name of its {@link PreferenceKey},
 * in the settings of the workspace.
 */
class MouseSettings
{
    static String get(PreferenceKey key, Object defaultValue)
    {
        return AppContext2.getInstance().getSettingsValue(key.name(), String.valueOf(defaultValue));
    }

    static void put(PreferenceKey key, Object value)
    {
        AppContext2.getInstance().setSettingsValue(key.name(), value);
    }

    static int getInt(PreferenceKey key, int defaultValue)
    {
        return Integer.parseInt(get(key, defaultValue));
    }

    static double getDouble(PreferenceKey key, double defaultValue)
    {
        return Double.parseDouble(get(key, defaultValue));
    }

    static boolean getBoolean(PreferenceKey key)
    {
        return Boolean.parseBoolean(get(key, false));
    }
}
