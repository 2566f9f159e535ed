// Stand-in for the Google Play services task listener (OnCompleteListener), for the Firebase
// Remote Config stand-in.
package com.google.android.gms.e;

public interface c<T> {
    /** The task is complete. */
    void a(g<T> task);
}
