/*
 * Stands in for Firebase Performance Monitoring's OkHttp wrapper (firebase-perf, not used here):
 * the call is enqueued or executed as it is, with no trace recorded.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
