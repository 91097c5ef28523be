/*
 * Settles the install request's task when the service replies, handing the base class the
 * installer, a CallbackLogger named OnRequestInstallCallback and the completion source.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

/**
 * Callback for an install request; completes the task with the result or with an
 * {@link InstallException} carrying the error code.
 */
final class InstallRequestCallback extends ServiceCallback {

    private final InstallService installer;

    private final String sessionId;

    InstallRequestCallback(
            InstallService installer,
            TaskCompletionSource tcs,
            String sessionId) {
        super(installer, new CallbackLogger("OnRequestInstallCallback"), tcs);
        this.installer = installer;
        this.sessionId = sessionId;
    }

    @Override
    public final void onResult(Bundle state) {
        super.onResult(state);
        // A nonzero error code fails the task with an InstallException holding that code. Only
        // code 0 builds a result from the bundle, installer and stored session id, and the try
        // variants leave an already completed task unchanged.
        if (InstallService.errorCodeOf(state) != 0) {
            taskSource.trySetException(
                    new InstallException(InstallService.errorCodeOf(state)));
            return;
        }
        taskSource.trySetResult(InstallService.toResult(installer, state, sessionId));
    }
}
