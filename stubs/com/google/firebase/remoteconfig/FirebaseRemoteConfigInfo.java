// Stand-in for Firebase Remote Config's info (its server can't be had here): the settings in force.
package com.google.firebase.remoteconfig;

/**
 * Carries only the settings, unlike Firebase's, which also reports last fetch time and status.
 */
public final class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
