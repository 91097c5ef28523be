/*
 * When the player is ready, turns tracking on in the shared controls. It then starts a new thread
 * running ProgressTracker with the video's total duration in milliseconds, and that tracker reads
 * this object's fields.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoControls controls;
    final VideoView videoView;
    final String placement;
    final String adId;

    VideoPreparedListener(VideoControls controls, VideoView videoView, String placement, String adId) {
        this.controls = controls;
        this.videoView = videoView;
        this.placement = placement;
        this.adId = adId;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before the thread starts, so the tracker's loop condition sees tracking turned on.
        controls.tracking = true;
        int totalDuration = videoView.getDuration();
        new Thread(new ProgressTracker(this, totalDuration)).start();
    }
}
