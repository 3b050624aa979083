package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.prefs.Preferences;

/**
 * The user's preferences of the program. The menu actions note in them when they last ran
 * (backup started, backup done, records exported).
 */
public class AppPreferences {
	private static AppPreferences instance;

	private final Preferences node = Preferences.userNodeForPackage(AppPreferences.class);

	public static synchronized AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	/** @return the entry of the key holding the current time */
	public Map.Entry<String, Long> entry(String key) {
		return new AbstractMap.SimpleEntry<>(key, System.currentTimeMillis());
	}

	/** Stores the entry in the preferences. */
	public void update(Map.Entry<String, Long> entry) {
		node.putLong(entry.getKey(), entry.getValue());
	}

}
