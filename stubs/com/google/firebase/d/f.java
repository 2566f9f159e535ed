// Stand-in for Firebase Remote Config's settings (its server can't be had here).
package com.google.firebase.d;

public final class f {
    private final boolean developerMode;

    private f(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /** Is developer mode on. */
    public boolean a() {
        return developerMode;
    }

    /** Builds the settings. */
    public static final class a {
        private boolean developerMode;

        /** Sets developer mode. */
        public a a(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public f a() {
            return new f(developerMode);
        }
    }
}
