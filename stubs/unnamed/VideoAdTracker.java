/*
 * Stands in for the ClickForce ad SDK's video tracker (the SDK isn't served): its control is a
 * sound toggle for the ad's video; no progress is reported.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

public class VideoAdTracker {

    private final TextView controlView;
    private MediaPlayer player;
    private boolean muted = true;

    public VideoAdTracker(Context context) {
        controlView = new TextView(context);
        controlView.setText("\uD83D\uDD07");
    }

    public void bindVideo(VideoView videoView, AdModel.AdResult adResult) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setVolume(0f, 0f);
            }
        });
        controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                muted = !muted;
                player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
                controlView.setText(muted ? "\uD83D\uDD07" : "\uD83D\uDD0A");
            }
        });
    }

    public View getControlView() {
        return controlView;
    }
}
