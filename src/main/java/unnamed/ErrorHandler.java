package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

import tw.com.selrimex.R;
import tw.com.selrimex.network.exception.ApiError;

/**
 * Shows a request's error to the user: a dialog over an activity, a toast from any other context.
 */
public class ErrorHandler {

    /**
     * An API error shows its message with its code, e.g. "no such item (404)"; a network failure
     * or a missing error shows the network message.
     */
    private static String getMessage(Context context, Exception error) {
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            return apiError.getDisplayMessage(context) + " (" + apiError.getErrorCode() + ")";
        }
        if (error == null || error instanceof IOException || error.getMessage() == null) {
            return context.getString(R.string.error_network);
        }
        return error.getMessage();
    }

    public static void showError(Context context, Exception error) {
        showError(context, getMessage(context, error));
    }

    public static void showError(Context context, String message) {
        showErrorMessage(context, 0, message);
    }

    public static void handle(Context context, Exception error) {
        showError(context, error);
    }

    public static void handle(Context context, String message) {
        showError(context, message);
    }

    public static void show(Context context, Exception error) {
        showError(context, error);
    }

    public static void show(Context context, String message) {
        showError(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showError(context, message);
    }

    /**
     * titleRes 0 shows no title. A context that is no running activity gets a toast.
     */
    public static void showErrorMessage(Context context, int titleRes, String message) {
        if (message == null) {
            message = context.getString(R.string.error_network);
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showErrorToast(context, message);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        builder.show();
    }

    public static void showErrorWithTitle(Context context, int titleRes, String message) {
        showErrorMessage(context, titleRes, message);
    }

    public static void showErrorToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoginError(Context context) {
        showError(context, context.getString(R.string.login_fail));
    }
}
