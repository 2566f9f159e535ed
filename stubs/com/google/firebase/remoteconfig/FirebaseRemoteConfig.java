// Stand-in for Firebase Remote Config (its server can't be had here): a small working replacement
// that reads the server's values from a properties file. The system property "remoteconfig.file"
// names that file; by default it is stubs/remote_config.properties.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static final String DEFAULT_FILE = "stubs/remote_config.properties";
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties fetched;
    private Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    /** The one instance. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Keeps the settings. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** The info on this instance, with the settings in force. */
    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Fetches the server's values. The returned task is complete: successful when the file was
     * read, failed when it could not be. The file stands in for the server and is read on every
     * fetch, so cacheSeconds has nothing to cache.
     */
    public Task<Void> fetch(long cacheSeconds) {
        // Reads the file at once and returns a task that is already complete, unlike the library,
        // which fetches over the network and completes later.
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty(FILE_PROPERTY, DEFAULT_FILE))) {
            values.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        fetched = values;
        return Tasks.forResult(null);
    }

    /** Activates the fetched values. */
    public void activateFetched() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
    }

    /** The active value of key, or null where the server has none. */
    public String getString(String key) {
        // The library gives an empty string for a key it has no value for, rather than null.
        return active.getProperty(key);
    }
}
