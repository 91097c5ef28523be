/*
 * Shows a VAST video ad inline inside a host container and plays it only while the centre of its
 * view is on screen. createAdLoader sends the request with the stored privacy and supply chain
 * values. A successful response goes through onAdLoaded to a VastLoader, and the prepared
 * configuration is packed into a Bundle for the VideoPlayer. The player is built once the view is
 * half visible, and scroll, pause and prepare callbacks then keep play and pause in step with
 * visibility. A button moves the view between its container and a full-screen layer, and a failure
 * or the end of the video removes the fragment.
 */
package com.velsavia.mobileads;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velsavia.ucx.R;
import com.velsavia.ucx.UcxErrorCode;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AdLog;
import unnamed.CustomEventParam;
import unnamed.JsonMapParser;
import unnamed.SchainSerializer;
import unnamed.SdkSetup;
import unnamed.VastLoader;
import unnamed.VastLoaderFactory;
import unnamed.VastVideoConfiguration;

public class OutStreamVideoFragment extends Fragment implements VastLoader.VastLoadListener, FullscreenHost.FullscreenCallback, VideoPlayer.VideoPlayerListener {

    /**
     * Reports results to the fragment given through setOutStream; until that is set, both
     * successes and failures are dropped.
     */
    public class OutStreamAdLoader extends AdLoader{
        private OutStreamVideoFragment outStream;

        public OutStreamAdLoader(Context current) {
            super(current);
        }

        /**
         * These setters only touch an existing request; with a null request the value is lost.
         */
        private void setAType(int type){
            if(this.request!=null){
                this.request.setAdType(type);
            }
        }

        private void setDeliveryType(int type){
            if(this.request!=null){
                this.request.setDeliveryType(type);
            }
        }


        private void setLinearity(int linear){
            if(this.request!=null){
                this.request.setLinearity(linear);
            }
        }

        private void setStartDelay(int delay){
            if(this.request!=null){
                this.request.setStartDelay(delay);
            }
        }
        @Override
        public void loadAd(){
            super.loadAd();
        }

        public void setOutStream(OutStreamVideoFragment os){
            this.outStream = os;
        }

        @Override
        protected void onLoadFailed(UcxErrorCode errorCode){
            if(this.outStream!=null){
                this.outStream.onFailed(this,errorCode);
            }
        }

        @Override
        protected void onResponse(Map result){
            if (result == null) {
                AdLog.warning("Couldn't invoke custom event because the server did not specify one.");
                notifyFailure(UcxErrorCode.ADAPTER_NOT_FOUND);
                return;
            }

            String customEventData = (String) result.get(CustomEventParam.CUSTOM_EVENT_DATA.getName());

            try {
                // If the parser throws or the body is not a String, the catch turns it into an
                // UNSPECIFIED failure, which ends the ad through the fragment's onFailed.
                Map map = JsonMapParser.parse(customEventData);
                String body = (String) map.get("Html-Response-Body");
                if (body == null) {
                    AdLog.warning("Response body missing in: " + customEventData);
                    this.onLoadFailed(UcxErrorCode.UNSPECIFIED);
                    return;
                }
                String content= Uri.decode(body);

                // The fragment call is inside the try, so an exception while starting the VAST
                // load is reported as a load failure.
                if (this.outStream != null) {
                    this.outStream.onAdLoaded(this,content);
                }

            } catch (Exception e) {
                AdLog.warning("Failed to create Map from JSON: " + customEventData);
                this.onLoadFailed(UcxErrorCode.UNSPECIFIED);
            }
        }
    }
    /**
     * Inflated once and reused across onCreateView calls, because the fragment is retained.
     */
    private View fragmentView;
    private RelativeLayout playerContainer;
    /**
     * The container given to onCreateView; the view returns here from full screen, and the
     * container is hidden when the ad ends.
     */
    private ViewGroup parentContainer;


    private VastLoader adPresenter;
    private VideoPlayer videoPlayer;
    private ImageButton fullscreenButton;
    /**
     * Set when a VAST configuration arrives, so the scroll listener can build the player later.
     */
    private Boolean vastReady = false;
    /**
     * Once true, isHalfVisible reports false and onCreateView does nothing.
     */
    private Boolean finished = false;

    // 1 = inline, 0 = fullscreen
    private int displayMode = 1;
    /**
     * Tracks whether pause or resume was sent last, so callbacks avoid repeating the same call.
     */
    private Boolean playing = false;
    private Bundle adArguments;
    private Activity activity;
    private OutStreamAdLoader adLoader;
    private String adUnitId;
    private String supplyChain;
    // -1 means no GDPR settings were given
    private int gdprConsent = -1;
    private String gdprConsentString = "";
    private int gdprFlag = 0;
    private String usPrivacy = "";
    /**
     * Static defaults that each instance uses when createAdLoader builds its request.
     */
    protected static int adType = 2;
    protected static int deliveryType = 0;

    /**
     * Playback pauses before the view moves. The view leaves its current parent before joining
     * parentContainer, because a view can have only one parent. Play resumes only if the view's
     * centre is then on screen.
     */
    private void restoreInline(){
        pauseVideo();
        if (fragmentView.getParent() != null)
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        parentContainer.addView(fragmentView);
        displayMode = 1;
        videoPlayer.setInline(true);
        videoPlayer.getView().getLayoutParams().width  = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoPlayer.getView().requestLayout();

        fragmentView.setBackgroundColor(0x00000000);
        if(isHalfVisible())
            resumeVideo();
    }

    /**
     * Determines whether the visible part of this Fragment's view covers its center.
     * @return
     * True - if the center of this view is visible.
     * False - otherwise, or once the ad has finished.
     */
    private Boolean isHalfVisible() {

        if (finished)
            return false;

        // getLocalVisibleRect gives the visible part in the view's own coordinates, so it can be
        // compared directly with half the view's size.
        Rect currentViewRect = new Rect();
        this.fragmentView.getLocalVisibleRect(currentViewRect);
        int top = currentViewRect.top;
        int bottom = currentViewRect.bottom;
        int right = currentViewRect.right;
        int left = currentViewRect.left;
        int height = this.fragmentView.getHeight();
        int width = this.fragmentView.getWidth();
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        // Example: for a 300 by 200 view, halfWidth is 150 and halfHeight 100; a visible rect from
        // top 120 to bottom 200 fails the top check, while top 0 to bottom 150 passes both height
        // checks.
        if (bottom < halfHeight) {
            return false;
        }
        if (top > halfHeight) {
            return false;
        }
        if (right < halfWidth) {
            return false;
        }
        if (left > halfWidth) {
            return false;
        }
        return true;
    }

    /**
     * The icon changes after the mode switch: btn_window while full screen, btn_fullscreen while
     * inline.
     */
    private void toggleFullscreen() {
        if (displayMode == 1) {
            enterFullscreen();
            fullscreenButton.setImageResource(R.drawable.btn_window);
        } else {
            restoreInline();
            fullscreenButton.setImageResource(R.drawable.btn_fullscreen);
        }
    }

    private void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            playing = false;
        }
    }

    private void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.resume();
            playing = true;
        }
    }

    public OutStreamVideoFragment() {
    }

    /**
     * Moves the view into a layer over the activity's content, makes the background black and
     * widens the player to MATCH_PARENT. Unlike restoreInline, play resumes without a visibility
     * check. The view must have a parent, or the cast call throws.
     */
    private void enterFullscreen() {
        displayMode = 0;
        pauseVideo();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        getActivity().addContentView(fragmentView, params);
        videoPlayer.setInline(false);
        fragmentView.setBackgroundColor(0xff000000);
        videoPlayer.getView().getLayoutParams().width  = ViewGroup.LayoutParams.MATCH_PARENT;
        videoPlayer.getView().requestLayout();
        resumeVideo();
    }
    /**
     * Pauses before passing the click to the player, and does nothing before the player exists.
     */
    public void clickAd() {
        if (videoPlayer != null) {
            pauseVideo();
            this.videoPlayer.click();
        }
    }
    /**
     * Privacy, GDPR and supply chain values must be set before this call, because they are copied
     * into the loader only here. US privacy is sent only if it is non-empty, and GDPR only if
     * consent is not -1. Start delay is always 0, and loadAd runs after setOutStream so results
     * have somewhere to go.
     */
    public void createAdLoader(Activity current, String adUnitId){
        this.activity = current;
        this.adUnitId = adUnitId;

        this.adLoader = new OutStreamAdLoader(activity);
        this.adLoader.setAdUnitId(this.adUnitId);

        this.adLoader.setSupplyChainString(this.supplyChain);
        if(this.usPrivacy.length()>0)
            this.adLoader.setUSPrivacy(this.usPrivacy);
        if(this.gdprConsent!= -1)
            this.adLoader.setGDPR(this.gdprConsent,this.gdprConsentString,this.gdprFlag);

        this.adLoader.setStartDelay(0);
        this.adLoader.setDeliveryType(deliveryType);

        this.adLoader.setOutStream(this);
        this.adLoader.setAType(adType);

        this.adLoader.loadAd();
    }
    /**
     * Initializes the SDK setup with the stored activity, then gives the decoded response to a new
     * VastLoader with this fragment as its listener.
     */
    public void onAdLoaded(OutStreamAdLoader loader,String contents){
        SdkSetup.initialize(activity);
        adPresenter = VastLoaderFactory.create(activity);
        adPresenter.load(contents,this);
    }
    /**
     * A load failure ends the ad the same way a finished video does, which removes the fragment.
     */
    public void onFailed(OutStreamAdLoader loader, UcxErrorCode errorCode){
        AdLog.error("on Ad Failed");
        this.onVideoFinish();
    }
    /**
     * Requires the adArguments built in onVastVideoConfigurationPrepared. The player starts inline
     * and playing, fills the height and wraps its width, and playing is set to match.
     */
    public void createVideoView() {
        videoPlayer = new VideoPlayer(activity, adArguments,0L, this);
        videoPlayer.initialize();
        videoPlayer.setListener(this);
        videoPlayer.prepare();

        videoPlayer.setInline(Boolean.valueOf(true));
        videoPlayer.resume();

        ((ViewGroup)videoPlayer.getView().getParent()).setBackgroundColor(0x00000000);

        videoPlayer.getView().getLayoutParams().height  = ViewGroup.LayoutParams.MATCH_PARENT;
        videoPlayer.getView().getLayoutParams().width  = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoPlayer.getView().requestLayout();

        videoPlayer.setFullscreenButton(fullscreenButton);
        playing = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resume playback when the activity is created again, unless the ad has finished.
        if (this.videoPlayer != null && !finished) {
            this.resumeVideo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A finished fragment builds no view and adds no listener.
        if (!finished) {
            if (fragmentView == null) {
                // Retaining the instance keeps the player, view and state fields across
                // configuration changes, so the view is inflated only on the first call.
                setRetainInstance(true);
                fragmentView = inflater.inflate(R.layout.fragment_outsream, container, false);
                playerContainer = (RelativeLayout) fragmentView.findViewById(R.id.sdk_videoPlayerWithAdPlayback);
                fullscreenButton = (ImageButton) fragmentView.findViewById(R.id.Button1);
                fullscreenButton.setBackgroundColor(0x00000000);
                fullscreenButton.setImageResource(R.drawable.btn_fullscreen);
                fullscreenButton.setVisibility(View.INVISIBLE);
                fullscreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleFullscreen();
                    }
                });
            }
            // The view is attached by hand, either inline to the given container or full screen
            // over the activity, following displayMode; the method then returns null instead of
            // the view.
            parentContainer = container;
            if (displayMode == 1) {
                container.addView(fragmentView);
            }else{
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                getActivity().addContentView(fragmentView, params);
            }

            // If the user scrolls, check the visibility of the view to start/pause
            // the video accordingly.
            this.fragmentView.getViewTreeObserver().addOnScrollChangedListener(
                    new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            Rect hitRect = new Rect();
                            boolean viewVisible = fragmentView.getGlobalVisibleRect(hitRect);
                            // With a player, playback follows isHalfVisible. Without one, the
                            // player is built here once the VAST data is ready and the view's
                            // centre scrolls into sight.
                            if (viewVisible && videoPlayer != null) {
                                if (isHalfVisible()) {
                                    if (!playing) {
                                        resumeVideo();
                                    }
                                } else {
                                    if (playing) {
                                        pauseVideo();
                                    }
                                }
                            } else if (viewVisible && isHalfVisible() && videoPlayer == null && vastReady) {
                                createVideoView();
                            }
                        }
                    });
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        // Detaches the reused view so that a later onCreateView can add it to a container again.
        if ((ViewGroup) fragmentView.getParent() != null)
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The retained player outlives the view, so it goes only with the fragment.
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPause() {
        // Pause the video while the fragment is paused.
        if (playing) {
            pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSetContentView(View view) {
        // When the player supplies its view, that view is moved from its current parent into
        // playerContainer and the fullscreen button becomes visible.
        fullscreenButton.setVisibility(View.VISIBLE);
        ((ViewGroup) videoPlayer.getView().getParent()).removeView(videoPlayer.getView());
        playerContainer.addView(videoPlayer.getView());
    }

    public void onSetRequestedOrientation(int requestedOrientation) {

    }

    @Override
    public void onStartActivity(Intent videoPlayerIntent) {
        startActivity(videoPlayerIntent);
    }

    public void onStartActivityForResult(Class<? extends Activity> videoPlayerClass, int startActivityRequestCode, Bundle bundle) {

    }

    @Override
    public void onVastVideoConfigurationPrepared(VastVideoConfiguration configuration) {
        if (configuration != null) {
            // The player reads its configuration from these arguments; the isOutStream entry is
            // the string "true", not a boolean.
            adArguments = new Bundle();
            adArguments.putSerializable("vast_video_configuration", configuration);
            adArguments.putString("isOutStream", "true");
            vastReady = true;
            // If the view's centre is off screen now, the scroll listener creates the player
            // later.
            if (isHalfVisible()) {
                createVideoView();
            }
        } else {
            // A null configuration ends the ad.
            AdLog.error("on Ad Failed");
            this.onVideoFinish();
        }
    }

    @Override
    public void onVideoFinish() {
        // Runs only once. The view is removed from parentContainer when inline, or from its
        // full-screen parent otherwise. The container is then hidden, and a transaction removes
        // this fragment.
        if (!finished) {
            ViewGroup v = (displayMode==1?parentContainer:(ViewGroup) fragmentView.getParent());
            v.removeView(fragmentView);
            parentContainer.setVisibility(View.GONE);
            android.app.FragmentTransaction fTransaction = getActivity().getFragmentManager().beginTransaction();
            fTransaction.remove(this).commit();
            finished = true;
        }
    }

    @Override
    public void onVideoPrepared() {
        // Once the media is ready, a paused player starts if the centre is on screen, and a
        // playing one pauses if it is not.
        if (!playing) {
            if (isHalfVisible()) {
                resumeVideo();
            }
        } else {
            if (!isHalfVisible()) {
                pauseVideo();
            }
        }
    }

    @Override
    public void onVideoProgress(float percentComplete, float timeLeft) {

    }

    /**
     * These setters only store values; the values reach the request in createAdLoader.
     */
    public void setGDPR(int consent, String consentString, int flag){
        this.gdprConsent = consent;
        this.gdprConsentString = consentString;
        this.gdprFlag = flag;
    }

    public void setSupplyChainObject(JSONObject sObject){
        // Serializes the object form to a string; both supply chain setters overwrite the same
        // field, so the last call wins.
        this.supplyChain = SchainSerializer.serializeSchain(sObject);
    }

    public void setSupplyChainString(String sString){
        this.supplyChain = sString;
    }

    public void setUSPrivacy(String usPrivacy){
        this.usPrivacy = usPrivacy;
    }
}
