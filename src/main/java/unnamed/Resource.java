package unnamed;

import tw.com.selrimex.network.exception.ApiError;

/**
 * One state of a request as the screens observe it: status 2 success, 3 error, 4 loading, 5 empty
 * (no more data). data may come with any status; error only with 3.
 */
public class Resource<T> {
    private final int status;
    private final T data;
    private final Exception error;

    Resource(int status, T data, Exception error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }

    public String getMessage() {
        return error instanceof ApiError ? ((ApiError) error).getDisplayMessage(null) : error == null ? null : error.getMessage();
    }
}
