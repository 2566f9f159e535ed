// Stand-in for FirebaseApp (its server can't be had here): initialising keeps the one app instance.
package com.google.firebase;

import android.content.Context;

public final class b {
    private static b app;

    private b() {
    }

    /** Initialises Firebase for this app, once. */
    public static synchronized b a(Context context) {
        if (app == null) {
            app = new b();
        }
        return app;
    }
}
