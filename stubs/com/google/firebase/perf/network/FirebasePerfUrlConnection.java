/*
 * Stands in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf, not used
 * here): the connection is handed back as it is, with no trace recorded.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object wrapped) throws IOException {
        return wrapped;
    }
}
