/*
 * An abstract LinearLayout that fetches an outstream VAST video ad and plays it while its center
 * is on screen, pausing it when scrolled away. loadAd builds a CustomEventLoader carrying privacy
 * and supply-chain settings. Its onCustomEventReceived decodes the server's HTML body and passes
 * it to onAdLoaded, which hands it to a VastLoader. The prepared VastVideoConfiguration is bundled
 * and turned into a VastVideoController by createVideoView. A private stage moves from Load
 * through Get_Vast and Load_Vast to Ad_Finish or Ad_Error, so duplicate or late loading callbacks
 * are dropped, and results reach an AdListener2.
 */
package com.velsavia.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.velsavia.ucx.UcxErrorCode;

import java.util.Map;

import org.json.JSONObject;

import unnamed.CustomEventParam;
import unnamed.JsonMapParser;
import unnamed.VastLoader;
import unnamed.VastLoader.VastLoadListener;
import unnamed.VastLoaderFactory;
import unnamed.AdLog;
import unnamed.SchainSerializer;
import unnamed.VastVideoConfiguration;
import unnamed.SdkSetup;

public abstract class VideoAdView extends LinearLayout implements VastLoadListener , VastVideoController.ControllerListener, VideoPlayback.PlaybackListener {
    private Context context;
    private VastVideoController videoView;
    private String adUnitId;
    private Bundle vastBundle;
    /**
     * Requested mute state, kept even while no controller exists and reapplied by playAd and
     * createVideoView.
     */
    private Boolean muted;
    /**
     * Whether this view last resumed rather than paused the controller, so scroll events toggle
     * playback only on a change of visibility.
     */
    private Boolean wasPlaying;
    private VastLoader vastLoader;
    private AdListener2 videoAdListener;
    private CustomEventLoader customEventLoader;
    /**
     * -1 means unset; loadAd forwards the GDPR values only when this differs from -1.
     */
    private int gdprConsent;
    private String gdprConsentString;
    private String supplyChainString;
    private String usPrivacy;
    private int gdprFlag;
    /**
     * Static, so one value is shared by every instance and read again at each loadAd.
     */
    protected static int deliveryType;
    private StageName stage;
    /**
     * Kept as a field so the same listener instance can be removed on attach and detach.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private enum StageName{
        Load,
        Get_Vast,
        Load_Vast,
        Ad_Finish,
        Ad_Error
    }

    /**
     * Public wrapper around the private StageName; all stage checks compare getStageName()
     * results.
     */
    public enum Stage {
        LOAD_AD_STAGE(StageName.Load),
        GET_VAST_STAGE(StageName.Get_Vast),
        LOAD_VAST_STAGE(StageName.Load_Vast),
        AD_FINISH_STAGE(StageName.Ad_Finish),
        AD_ERROR_STAGE(StageName.Ad_Error);

        private final StageName stageName;

        Stage(StageName stageName) {
            this.stageName = stageName;
        }

        public StageName getStageName() {
            return this.stageName;
        }
    }

    public VideoAdView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by both constructors; privacy fields start empty or unset until their setters are
     * called.
     */
    private void init(final Context context) {
        muted = wasPlaying = false;
        gdprConsent = -1;
        gdprConsentString = "";
        gdprFlag = 0;
        usPrivacy = "";
        stage = Stage.LOAD_AD_STAGE.getStageName();
        this.context = context;
        scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    Rect theRect = new Rect();
                    if (videoView != null) {
                        // getGlobalVisibleRect is false when the view is fully clipped;
                        // isAdVisible then applies the center test.
                        boolean visible = getGlobalVisibleRect(theRect) && isAdVisible();
                        if (visible && !wasPlaying) {
                            playAd();
                        } else if (!visible && wasPlaying) {
                            pauseAd();
                        }
                    }
                }
            };
        // onAttachedToWindow removes and re-adds this listener, so it ends up registered only
        // once.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Clears only playback and stage; GDPR, US privacy and supply-chain settings persist across
     * loads.
     */
    private void reset() {
        muted = wasPlaying = false;
        stage = Stage.LOAD_AD_STAGE.getStageName();
    }

    // The ad counts as visible when its visible part covers the view's center.
    private Boolean isAdVisible() {
        if (getVisibility() == INVISIBLE) {
            return false;
        }
        // A finished ad never counts as visible, so scrolling cannot resume it.
        if (stage == Stage.AD_FINISH_STAGE.getStageName()) {
            return false;
        } else {
            Rect theRect = new Rect();
            getLocalVisibleRect(theRect);
            int top = theRect.top;
            int bottom = theRect.bottom;
            int right = theRect.right;
            int left = theRect.left;
            int height = this.getHeight();
            int width = this.getWidth();
            // E.g. a 300x200 view whose visible rect spans top 120 to bottom 200: top 120 exceeds
            // 100, so the center row is hidden and this returns false.
            if (bottom < (height / 2)) return false;
            if (top > (height / 2)) return false;
            if (right < (width / 2)) return false;
            if (left > (width / 2)) return false;

            return true;
        }
    }

    private void applyMuteState() {
        if (this.muted) {
            mute();
        } else {
            unMute();
        }
    }

    private void pauseAd() {
        if (videoView != null) {
            videoView.pause();
            wasPlaying = false;
        }
    }

    /**
     * Applies the mute state first so the volume is set before playback resumes.
     */
    private void playAd() {
        applyMuteState();
        if (videoView != null) {
            videoView.resume();
            wasPlaying = true;
        }
    }

    public void clickAd() {
        if (videoView != null) {
            videoView.click();
        }
    }

    /**
     * onVideoFinish reports the finish once thanks to its stage guard; then the layout is
     * detached, the controller destroyed, VAST loading cancelled, and the loader unlinked so its
     * late callbacks no longer reach this view.
     */
    public void closeAd() {
        onVideoFinish();
        if (videoView != null) {
            ((ViewGroup) videoView.getVideoLayout().getParent()).removeView(videoView.getVideoLayout());
            videoView.destroy();
            videoView = null;
        }
        if (vastLoader != null) {
            vastLoader.cancel();
            vastLoader = null;
        }
        if (customEventLoader != null) {
            customEventLoader.setTvVideo(null);
            customEventLoader = null;
        }
    }

    /**
     * Replaces any previous controller; create, listener registration and prepareVideo run in that
     * order, with start position 0.
     */
    public void createVideoView() {
        if (videoView != null) {
            ((ViewGroup) videoView.getVideoLayout().getParent()).removeView(videoView.getVideoLayout());
            videoView.destroy();
        }
        videoView = new VastVideoController(context, vastBundle, 0L, this);
        videoView.create();
        videoView.setPlaybackListener(this);
        videoView.prepareVideo();
        if (muted) {
            videoView.setMuted(true);
        }
        ((ViewGroup)videoView.getVideoLayout().getParent()).setBackgroundColor(0);
        videoView.getVideoLayout().getLayoutParams().height = -1;
        videoView.getVideoLayout().getLayoutParams().width = -2;
        videoView.getVideoLayout().requestLayout();
        // Starts at once only if the center is on screen; otherwise a scroll event or
        // onVideoPrepared starts it.
        if (isAdVisible()) {
            playAd();
        }
    }

    /**
     * Each call makes a fresh loader; empty or null privacy and supply-chain strings are not
     * passed on, and all setters run before loadAd.
     */
    public void loadAd(String adUnitId) {
        reset();
        this.adUnitId = adUnitId;
        customEventLoader = new CustomEventLoader(context);
        customEventLoader.setAdUnitId(this.adUnitId);
        if (supplyChainString != null && supplyChainString.length() > 0) {
            customEventLoader.setSupplyChainString(this.supplyChainString);
        }
        if (usPrivacy != null && usPrivacy.length() > 0) {
            customEventLoader.setUSPrivacy(this.usPrivacy);
        }
        if (gdprConsent != -1)
            customEventLoader.setGDPR(this.gdprConsent, this.gdprConsentString, this.gdprFlag);
        customEventLoader.setStartDelay(0);
        customEventLoader.setDeliveryType(deliveryType);
        // Links the loader back to this view so its failure and success callbacks reach onFailed
        // and onAdLoaded.
        customEventLoader.setTvVideo(this);
        customEventLoader.loadAd();
    }

    public void mute() {
        muted = true;
        if (videoView != null) {
            videoView.setVolume(0.0f);
        }
    }

    /**
     * Acts only in the Load stage, so a second delivery is ignored; the SDK is initialized before
     * the VastLoader is created.
     */
    public void onAdLoaded(CustomEventLoader customEvent, String data) {
        if (stage == Stage.LOAD_AD_STAGE.getStageName()) {
            stage = Stage.GET_VAST_STAGE.getStageName();
            SdkSetup.initialize(context);
            vastLoader = VastLoaderFactory.create(context);
            vastLoader.loadVast(data, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        // Removing first avoids a double registration, since init already added this listener.
        observer.removeOnScrollChangedListener(scrollListener);
        observer.addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Detaching closes the ad, so a reattached view needs another loadAd.
        closeAd();
    }

    public void onFailed(VideoAdView view, UcxErrorCode errorCode) {
        // Reports the first failure; further failures while already in Ad_Error are dropped.
        if (stage != Stage.AD_ERROR_STAGE.getStageName()) {
            stage = Stage.AD_ERROR_STAGE.getStageName();
            if (videoAdListener != null) {
                videoAdListener.onAdFailed(this, errorCode);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSetContentView(View view) {
        // Moves the video layout from its current parent into this view, filling it in both
        // directions.
        if (videoView != null) {
            ((ViewGroup) videoView.getVideoLayout().getParent()).removeView(videoView.getVideoLayout());
            addView(videoView.getVideoLayout(), new LinearLayout.LayoutParams(-1, -1));
        }
    }

    public void onSetRequestedOrientation(int requestedOrientation) {

    }

    @Override
    public void onStartActivity(Intent intent) {
        // Playback is paused before the new activity starts, so it does not keep playing behind
        // it.
        pauseAd();
        context.startActivity(intent);
    }

    public void onStartActivityForResult(Class<? extends Activity> clazz, int requestCode, Bundle extras) {

    }

    @Override
    public void onVastVideoConfigurationPrepared(VastVideoConfiguration vastVideoConfiguration) {
        // A configuration counts only in the Get_Vast stage; a null one there becomes NO_FILL, and
        // any arrival in another stage is ignored.
        if (vastVideoConfiguration != null && stage == Stage.GET_VAST_STAGE.getStageName()) {
            stage = Stage.LOAD_VAST_STAGE.getStageName();
            vastBundle = new Bundle();
            // createVideoView builds the controller from this bundle.
            vastBundle.putSerializable("vast_video_configuration", vastVideoConfiguration);
            vastBundle.putString("isOutStream", "true");

            createVideoView();
        } else if(vastVideoConfiguration == null && stage == Stage.GET_VAST_STAGE.getStageName()){
            onFailed(this, UcxErrorCode.NO_FILL);
        }
    }

    @Override
    public void onVideoFinish() {
        // Reports the finish once, whether it comes from playback or from closeAd.
        if (stage != Stage.AD_FINISH_STAGE.getStageName()) {
            stage = Stage.AD_FINISH_STAGE.getStageName();
            if (videoAdListener != null) {
                videoAdListener.onAdFinish(this);
            }
        }
    }

    @Override
    public void onVideoPrepared() {
        if (videoAdListener != null) {
            videoAdListener.onAdLoaded(this);
        }
        if (!wasPlaying && isAdVisible()) {
            playAd();
        } else if (wasPlaying && !isAdVisible()) {
            pauseAd();
        }
    }

    @Override
    public void onVideoProgress(float currentTime, float totalDuration) {
        if (videoAdListener != null) {
            videoAdListener.onAdProgress(this, currentTime, totalDuration);
        }
    }

    /**
     * Stored only; takes effect at the next loadAd.
     */
    public void setGDPR(int gdprConsent, String gdprConsentSting, int gdprFlag) {
        this.gdprConsent = gdprConsent;
        this.gdprConsentString = gdprConsentSting;
        this.gdprFlag = gdprFlag;
    }

    /**
     * Stored as the serialized string; a later setSupplyChainString call overwrites it.
     */
    public void setSupplyChainObject(JSONObject supplyChain) {
        supplyChainString = SchainSerializer.serializeSchain(supplyChain);
    }

    public void setSupplyChainString(String supplyChain) {
        supplyChainString = supplyChain;
    }

    public void setUSPrivacy(String usPrivacy) {
        this.usPrivacy = usPrivacy;
    }

    protected void setVideoAdListener(AdListener2 listener) {
        videoAdListener = listener;
    }

    public void unMute() {
        muted = false;
        if (videoView != null) {
            videoView.setVolume(1.0f);
        }
    }

    /**
     * Inner class, so it can pass the enclosing view to onFailed; tvVideo is the link that closeAd
     * clears.
     */
    public class CustomEventLoader extends BaseAdLoader {
        private VideoAdView tvVideo;

        public CustomEventLoader(Context context) {
            super(context);
        }

        @Override
        protected void handleFailure(final UcxErrorCode errorCode) {
            if (tvVideo != null) {
                // Passes the enclosing view rather than tvVideo as the failing view.
                tvVideo.onFailed(VideoAdView.this, errorCode);
            }
        }


        private void setAType(int aType) {
        }

        private void setDeliveryType(int deliveryType) {
            // These setters do nothing while requestBuilder is null.
            if (requestBuilder != null) {
                requestBuilder.setDeliveryType(deliveryType);
            }
        }

        private void setLinearity(int linearity) {
            if (requestBuilder != null) {
                requestBuilder.setLinearity(linearity);
            }
        }

        private void setStartDelay(int startDelay) {
            if (requestBuilder != null) {
                requestBuilder.setStartDelay(startDelay);
            }
        }

        @Override
        protected void onCustomEventReceived(Map s) {

            if (s == null) {
                AdLog.debug("Couldn't invoke custom event because the server did not specify one.");
                reportFailure(UcxErrorCode.ADAPTER_NOT_FOUND);
                return;
            }
            String jsonString = (String) s.get(CustomEventParam.CUSTOM_EVENT_DATA.getKey());
            try {
                Map jsonMap = JsonMapParser.parse(jsonString);
                String htmlData = (String) jsonMap.get("Html-Response-Body");
                if (htmlData == null) {
                    AdLog.debug("Response body missing in: " + jsonString);
                    handleFailure(UcxErrorCode.UNSPECIFIED);
                    return;
                }
                // Uri.decode turns percent-escapes back into characters before the body reaches
                // the VAST loader.
                htmlData = Uri.decode(htmlData);
                if (tvVideo != null) {
                    tvVideo.onAdLoaded(this, htmlData);
                }
            } catch (Exception e) {
                AdLog.debug("Failed to create Map from JSON: " + jsonString);
                handleFailure(UcxErrorCode.UNSPECIFIED);
            }
        }

        @Override
        public void loadAd() {
            super.loadAd();
        }

        public void setTvVideo(VideoAdView tvVideo) {
            this.tvVideo = tvVideo;
        }
    }

    /**
     * Callbacks for load, failure, finish and progress, each receiving the ad view that raised it.
     */
    public interface AdListener2 {
        void onAdFailed(VideoAdView videoView, UcxErrorCode errorCode);
        void onAdFinish(VideoAdView videoView);
        void onAdLoaded(VideoAdView videoView);
        void onAdProgress(VideoAdView videoView, float totalTime, float fullTime);
    }
}
