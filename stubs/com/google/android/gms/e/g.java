// Stand-in for the Google Play services task (Task), for the Firebase Remote Config stand-in:
// a task that is already complete.
package com.google.android.gms.e;

public class g<T> {
    private final boolean successful;

    public g(boolean successful) {
        this.successful = successful;
    }

    /** Hands this complete task to the listener. */
    public g<T> a(c<T> listener) {
        listener.a(this);
        return this;
    }

    /** Did it succeed. */
    public boolean b() {
        return successful;
    }
}
