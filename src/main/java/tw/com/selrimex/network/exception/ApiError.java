package tw.com.selrimex.network.exception;

import android.content.Context;

/**
 * An answer from the API that is not a success: the HTTP code and the text of the answer.
 */
public class ApiError extends Exception {
    private final int errorCode;

    public ApiError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDisplayMessage(Context context) {
        return getMessage();
    }
}
