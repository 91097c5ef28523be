/*
 * Background loop that reports an ad video's playback progress about every half second. Each pass
 * converts the total and current positions from milliseconds to whole seconds and passes them,
 * with a tracking URL, to the controls' trackProgress. The loop stops once tracking is turned off
 * or the player reaches the total duration. If the sleep is interrupted, a report with device
 * details and the stack trace is sent and the loop continues.
 */
package unnamed;

import android.os.Build;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

class ProgressTracker implements Runnable {
    final VideoPreparedListener listener;
    final int duration;

    ProgressTracker(VideoPreparedListener listener, int duration) {
        this.listener = listener;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The do-while runs one pass even if tracking is already off.
        do {
            VideoControls controls = listener.controls;
            // Integer division truncates, so 90500 ms becomes 90 seconds.
            int totalSeconds = duration / 1000;
            int currentSeconds = listener.videoView.getCurrentPosition() / 1000;
            controls.trackProgress(
                    totalSeconds,
                    currentSeconds,
                    controls.buildTrackingUrl("https://ad.example/adserver/v?", listener.placement, String.valueOf(duration / 1000), listener.adId)
            );
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                ErrorReporter reporter = new ErrorReporter();
                String model = DeviceInfo.getDeviceModel();
                // A null or empty device value is replaced by a placeholder so the report header
                // always has text.
                if (model == null || model.length() < 1) {
                    model = "No Data";
                }
                String releaseVersion = Build.VERSION.RELEASE;
                if (releaseVersion == null || releaseVersion.length() < 1) {
                    releaseVersion = "No Data";
                }
                String header = String.format(
                        "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        "",
                        listener.controls.publisherId,
                        "3.13.0",
                        model,
                        releaseVersion
                );
                CharArrayWriter stackTrace = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(stackTrace);
                e.printStackTrace(printWriter);
                printWriter.close();
                // The header and the printed stack trace are joined into one message.
                String errorMessage = String.format("%s\n%s", header, stackTrace.toString());
                reporter.reportException(listener.adId, "", errorMessage, "InterruptedException");
            }
        } while (listener.controls.tracking && listener.videoView.getCurrentPosition() < duration);
    }
}
