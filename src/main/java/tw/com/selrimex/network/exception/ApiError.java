package tw.com.selrimex.network.exception;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /**
     * The "message" of an answer that is a JSON object with one ({"errno":..,"message":..}), else
     * the text of the answer.
     */
    public String getDisplayMessage(Context context) {
        try {
            JsonObject body = JsonParser.parseString(getMessage()).getAsJsonObject();
            if (body.has("message")) {
                return body.get("message").getAsString();
            }
        } catch (RuntimeException notAnObject) {
            // plain text
        }
        return getMessage();
    }
}
