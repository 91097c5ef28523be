/*
 * Wraps a nested AdLoader subclass that fetches in-stream video ads and passes their content to an
 * AdListener2 set by a subclass. Privacy, supply chain, ad type and delivery settings are all
 * forwarded to the one loader made in the constructor. loadAd() starts the server request.
 * onResponse takes the URL-encoded body out of the custom event JSON and passes it to onAdLoaded,
 * and each error path ends in onFailed. The two-argument loadAd instead waits for an ad tag from
 * the loader's request and feeds it to an interactive media ads AdsLoader.
 */
package com.velsavia.mobileads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.velsavia.ucx.UcxErrorCode;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AdLog;
import unnamed.CustomEventParam;
import unnamed.JsonMapParser;

public abstract class InStreamAd {


    private interface AdTagCallback{
        void onAdTagReady(String adTag);
    }
    protected static int defaultAdType;

    public interface AdListener2{
        void onAdLoaded(InStreamAd ad, String contents);
        void onFailed(InStreamAd ad,UcxErrorCode errorCode);
    }

    /**
     * Reports its results to the enclosing InStreamAd's listener, which it can read directly
     * because it is an inner class.
     */
    public class InStreamAdLoader extends AdLoader{

        public InStreamAdLoader(Context current) {
            super(current);
        }

        /**
         * This setter and the three below change the request only when it exists; with a null
         * request the value is dropped, not kept for later.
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


        /**
         * Only registers a tag listener on the request and does not start a load; the callback
         * runs whenever the request reports a tag. A null request makes this throw.
         */
        protected void requestAdTag(AdTagCallback callback){
            this.request.setListener(new AdRequest.AdTagListener() {
                @Override
                public void onTagReady(String adTag) {
                    callback.onAdTagReady(adTag);
                }
            });
        }

        @Override
        protected void onLoadFailed(UcxErrorCode errorCode){
            // With no listener set, the failure is dropped silently.
            if(InStreamAd.this.listener!=null){
                InStreamAd.this.listener.onFailed(InStreamAd.this,errorCode);
            }
        }

        @Override
        protected void onResponse(Map result){
            if (result == null) {
                AdLog.warning("Couldn't invoke custom event because the server did not specify one.");
                notifyFailure(UcxErrorCode.ADAPTER_NOT_FOUND);
                return;
            }

            // If the parser throws or the body is not a String, the catch turns it into an
            // UNSPECIFIED failure.
            String customEventData = (String) result.get(CustomEventParam.CUSTOM_EVENT_DATA.getName());

            try {
                Map map = JsonMapParser.parse(customEventData);
                String body = (String) map.get("Html-Response-Body");
                if (body == null) {
                    AdLog.warning("Response body missing in: " + customEventData);
                    this.onLoadFailed(UcxErrorCode.UNSPECIFIED);
                    return;
                }
                // Example: for custom event data {"Html-Response-Body":"a%20b"}, body is "a%20b"
                // and Uri.decode turns it into "a b" for the listener.
                String content = Uri.decode(body);

                // The listener call is inside the try, so an exception thrown by onAdLoaded is
                // also reported through onFailed.
                if (InStreamAd.this.listener != null) {
                    InStreamAd.this.listener.onAdLoaded(InStreamAd.this,content);
                }

            } catch (Exception e) {
                AdLog.warning("Failed to create Map from JSON: " + customEventData);
                this.onLoadFailed(UcxErrorCode.UNSPECIFIED);
            }
        }
    }

    private InStreamAdLoader loader;
    private Activity activity;
    private String adUnitId;
    private AdListener2 listener;
    protected void setListener(AdListener2 listener){
        this.listener = listener;
    }

    /**
     * Every later setter and loadAd call goes to the loader created here.
     */
    public InStreamAd(Activity current, String adUnitId){
        this.activity = current;
        this.adUnitId = adUnitId;
        this.loader = new InStreamAdLoader(activity);
        this.loader.setAdUnitId(adUnitId);


    }
    /**
     * Applies the playback settings right after the ad unit id; each one is skipped if the loader
     * has no request at that point.
     */
    public InStreamAd(Activity current, String adUnitId,int startDelay,int deliveryType,int linearity,int adType){
        this.activity = current;
        this.adUnitId = adUnitId;
        this.loader = new InStreamAdLoader(activity);
        this.loader.setAdUnitId(adUnitId);
        this.loader.setStartDelay(startDelay);
        this.loader.setDeliveryType(deliveryType);
        this.loader.setLinearity(linearity);
        this.loader.setAType(adType);


    }
    public void setSupplyChainObject(JSONObject sObject){
        this.loader.setSupplyChainObject(sObject);
    }

    public void setSupplyChainString(String sString){
        this.loader.setSupplyChainString(sString);
    }

    public void setUSPrivacy(String usPrivacy){
        this.loader.setUSPrivacy(usPrivacy);

    }

    public void setGDPR(int consent, String consentString, int flag){
        this.loader.setGDPR(consent,consentString, flag);
    }

    public void setInStreamType(int adType) {
        this.loader.setAType(adType);
    }

    public void setDeliverType(int deliverType) {
        this.loader.setDeliveryType(deliverType);
    }

    public void setStartDelay(int startDelay) {
        this.loader.setStartDelay(startDelay);
    }

    public void setLinearity(int linearity) {
        this.loader.setLinearity(linearity);
    }


    /**
     * Does not fetch from the server itself. When the loader's request reports a tag, the tag
     * becomes the AdsRequest URL and ads are requested from adsLoader. The URL on that same
     * request object is then set back to an empty string.
     */
    public void loadAd(final AdsLoader adsLoader, final AdsRequest adsRequest) {
        this.loader.requestAdTag(new AdTagCallback() {
            @Override
            public void onAdTagReady(String adTag) {
                adsRequest.setAdTagUrl(adTag);
                adsLoader.requestAds(adsRequest);
                adsRequest.setAdTagUrl("");
            }
        });

    }

    public void loadAd(){
        this.loader.loadAd();
    }

    protected void destroy() {
        this.loader.destroy();
    }

    protected Activity getActivity() {
        return activity;
    }

    protected String getKeywords() {
        return loader.getKeywords();
    }

    protected Map getLocalExtras() {
        return loader.getLocalExtras();
    }

    protected Location getLocation() {
        return loader.getLocation();
    }

    protected boolean getTesting() {
        return loader.getTesting();
    }

    protected void setKeywords(String keywords) {
        loader.setKeywords(keywords);
    }

    protected void setLocalExtras(Map localExtras) {
        loader.setLocalExtras(localExtras);
    }

    protected void setTesting(boolean testing) {
        loader.setTesting(testing);
    }


}
