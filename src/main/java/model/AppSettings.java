package model;

import unnamed.ConflictPolicy;
import unnamed.LoadListener;
import unnamed.Log;

/**
 * The program's settings and the services that go with them.
 */
public class AppSettings {
    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /** A listener for a job with this title; it reports to the program's log. */
    public LoadListener createListener(String title) {
        Log.logger.info(title);
        return ConflictPolicy.DEFAULT;
    }
}
