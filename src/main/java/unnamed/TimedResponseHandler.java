/*
 * Wraps another ResponseHandler so each response is first recorded into a RequestMetric: a value
 * from the timer as the response time, the status code, and the payload size and content type when
 * those are known. The metric is built before the wrapped handler parses the response, and that
 * handler's result is returned unchanged.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.firebase.perf.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import java.io.IOException;

/**
 * Timed response handler.
 */
public class TimedResponseHandler<T> implements ResponseHandler<T> {

    private final ResponseHandler<? extends T> delegate;
    private final Timer timer;
    private final RequestMetric metric;

    public TimedResponseHandler(ResponseHandler<? extends T> handler, Timer timer, RequestMetric metric) {
        this.delegate = handler;
        this.timer = timer;
        this.metric = metric;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        this.metric.setResponseTime(this.timer.c());
        this.metric.setStatusCode(response.getStatusLine().getStatusCode());
        @Nullable Long responseContentLength = HttpResponseInfo.getContentLength(response);

        if (responseContentLength != null) {
            this.metric.setResponsePayloadSize(responseContentLength);
        }

        @Nullable String contentType = HttpResponseInfo.getContentType(response);

        if (contentType != null) {
            this.metric.setContentType(contentType);
        }

        // build() runs before delegating, so it runs even if the wrapped handler then throws.
        this.metric.build();
        return this.delegate.handleResponse(response);
    }
}
