/*
 * Holds the state for an ad video: a sound toggle button, the publisher and ad IDs taken from the
 * ad's tracking info, and counters that make each progress event fire at most once. bindVideo sets
 * up the player. Once it is prepared, a progress loop calls trackProgress, which sends a tracking
 * request the first time playback enters each range and once at two seconds. Requests are fired
 * through a pinger that is given the ad ID and a random placement value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import java.text.MessageFormat;
import java.util.UUID;

public class VideoControls {
    String publisherId;
    int adType;
    private Context context;
    private AudioManager audioManager;
    private ImageButton soundButton;
    private ImageButton placeholderButton;
    private boolean soundOn = true;
    /**
     * Set by the prepared listener and read by the progress loop to decide whether to keep
     * running; it is a plain field shared between threads.
     */
    boolean tracking = false;
    /**
     * Each counter is incremented on every matching progress tick, and the request is sent only
     * when the counter first reaches 1, so repeats within the same range send nothing.
     */
    private int startCount = 0;
    private int firstQuartileCount = 0;
    private int midpointCount = 0;
    private int thirdQuartileCount = 0;
    private int completeCount = 0;
    private int playCount = 0;
    private String adId;

    public VideoControls(Context c) {
        context = c;
        audioManager = (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
        soundButton = new ImageButton(context);
        placeholderButton = new ImageButton(context);
    }

    private void mute() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        soundOn = false;
    }

    private void unmute() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        soundOn = true;
    }

    /**
     * Acts as a toggle when passed soundOn: true mutes and shows the muted icon, false unmutes and
     * shows the unmuted icon.
     */
    private void setSoundState(Boolean isOn) {
        if (isOn) {
            mute();
            soundButton.setImageBitmap(Bitmap.createScaledBitmap(IconProvider.getMutedIcon(), 80, 80, true));
        } else {
            unmute();
            soundButton.setImageBitmap(Bitmap.createScaledBitmap(IconProvider.getUnmutedIcon(), 80, 80, true));
        }
    }

    public ImageButton createSoundButton() {
        soundButton.setImageBitmap(Bitmap.createScaledBitmap(IconProvider.getMutedIcon(), 80, 80, true));
        ListenerRegistry.register(new RegistryListener() {});
        // A nonzero ad type shows the unmuted icon and type 0 shows the muted one; this choice
        // does not read the actual audio state.
        if (adType != 0) {
            soundButton.setImageBitmap(Bitmap.createScaledBitmap(IconProvider.getUnmutedIcon(), 80, 80, true));
        } else {
            soundButton.setImageBitmap(Bitmap.createScaledBitmap(IconProvider.getMutedIcon(), 80, 80, true));
        }
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoundState(soundOn);
            }
        });
        return soundButton;
    }

    private void trackQuartile(String baseUrl, int quartile) {
        // The quartile number is appended after the URL's trailing track= parameter, giving
        // track=1 through track=5.
        String fullUrl = baseUrl + String.valueOf(quartile);
        sendTrackingRequest(fullUrl);
    }

    final String buildTrackingUrl(String baseUrl, String placement, String duration, String impressionId) {
        // Example: placement P1, impression A7 and duration 30 produce the base followed by
        // id=P1-A7&duration=30&track=.
        return baseUrl + "id=" + placement + "-" + impressionId + "&duration=" + duration + "&track=";
    }

    private void sendTrackingRequest(String url) {
        ErrorReporter.UrlPinger pinger = new ErrorReporter.UrlPinger();
        pinger.setPlacement(UUID.randomUUID().toString());
        pinger.setPublisherId(String.valueOf(adId));
        // Empty URLs are skipped.
        if (url.length() != 0 && url.length() >= 1) {
            pinger.execute(new String[]{url});
        }
    }

    final void trackProgress(int duration, int currentPosition, String baseUrl) {
        // Example: 10 of 40 seconds gives 25.0, so the 25-to-50 branch below sends quartile 2.
        float percentage = ((float)currentPosition / duration) * 100;
        // The play event fires once, on the tick where the position reads exactly two seconds.
        // playCount only changes on such a tick, so if no tick lands on second 2 nothing is sent.
        if (currentPosition == 2 && ++playCount == 1) {
            String playUrl = MessageFormat.format("https://ad.example/adserver/av?p={0}&type=1", publisherId);
            sendTrackingRequest(playUrl);
        }

        // Truncation means 24.9 percent counts as 24 and falls in no branch. Only 0 percent counts
        // as start, and only exactly 100 counts as complete.
        int percentageInt = (int) percentage;
        if (percentageInt == 0) {
            if (++startCount == 1) {
                trackQuartile(baseUrl, 1);
            }
        } else if (percentageInt >= 25 && percentageInt < 50) {
            if (++firstQuartileCount == 1) {
                trackQuartile(baseUrl, 2);
            }
        } else if (percentageInt >= 50 && percentageInt < 75) {
            if (++midpointCount == 1) {
                trackQuartile(baseUrl, 3);
            }
        } else if (percentageInt >= 75 && percentageInt < 100) {
            if (++thirdQuartileCount == 1) {
                trackQuartile(baseUrl, 4);
            }
        } else if (percentageInt == 100) {
            if (++completeCount == 1) {
                trackQuartile(baseUrl, 5);
            }
        }
    }

    public void bindVideo(final VideoView videoView, final AdResponse.AdResult adResult) {
        // On a fresh instance soundOn is still true, so this mutes the stream before playback.
        setSoundState(soundOn);

        // trackingInfo is split on colons: part 0 becomes the ad ID and part 3 the placement. It
        // therefore needs at least four parts, or ArrayIndexOutOfBoundsException follows.
        // publisherId keeps the whole unsplit string.
        String[] params = adResult.content.trackingInfo.split(":");
        publisherId = adResult.content.trackingInfo;
        final String placement = params[3];
        adId = params[0];
        videoView.setOnPreparedListener(new VideoPreparedListener(this, videoView, placement, adId));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop.
                mp.start();
            }
        });
    }
}
