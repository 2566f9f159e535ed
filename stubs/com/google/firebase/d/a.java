// Stand-in for Firebase Remote Config (its server can't be had here): a small working replacement
// that reads the server's values from a properties file. The system property "remoteconfig.file"
// names that file; by default it is stubs/remote_config.properties.
package com.google.firebase.d;

import com.google.android.gms.e.g;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class a {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static final String DEFAULT_FILE = "stubs/remote_config.properties";
    private static a instance;

    private f settings = new f.a().a();
    private Properties fetched;
    private Properties active = new Properties();

    private a() {
    }

    /** The one instance. */
    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Keeps the settings. */
    public void a(f settings) {
        this.settings = settings;
    }

    /** The info on this instance, with the settings in force. */
    public ConfigInfo c() {
        return new ConfigInfo(settings);
    }

    /**
     * Fetches the server's values. The returned task is complete: successful when the file was
     * read, failed when it could not be. The file stands in for the server and is read on every
     * fetch, so cacheSeconds has nothing to cache.
     */
    public g<Void> a(long cacheSeconds) {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty(FILE_PROPERTY, DEFAULT_FILE))) {
            values.load(in);
        } catch (IOException e) {
            return new g<>(false);
        }
        fetched = values;
        return new g<>(true);
    }

    /** Activates the fetched values. */
    public void b() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
    }

    /** The active value of key, or null where the server has none. */
    public String a(String key) {
        return active.getProperty(key);
    }
}
