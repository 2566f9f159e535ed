// Stand-in for Firebase Remote Config's info (its server can't be had here): the settings in force.
package com.google.firebase.d;

public final class ConfigInfo {
    private final f settings;

    ConfigInfo(f settings) {
        this.settings = settings;
    }

    /** The settings in force. */
    public f a() {
        return settings;
    }
}
