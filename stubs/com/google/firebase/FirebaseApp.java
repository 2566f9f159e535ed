// Stand-in for FirebaseApp (its server can't be had here): initialising keeps the one app instance.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp app;

    private FirebaseApp() {
    }

    /** Initialises Firebase for this app, once. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (app == null) {
            app = new FirebaseApp();
        }
        return app;
    }
}
