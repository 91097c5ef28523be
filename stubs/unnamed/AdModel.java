/*
 * Stands in for the ClickForce ad SDK's ad model (the SDK isn't served): the answer of an ad
 * request (AdResult with its AdCreative) and the tracking URLs, as ErrorReporter.AdLoader parses
 * them and AdInterstitialView reads them.
 */
package unnamed;

import java.util.ArrayList;

public class AdModel {

    public class AdResult {
        public String result;
        public String errorMsg;
        public String p;
        public String status;
        public AdCreative creative;
    }

    public class AdCreative {
        public int adType;
        public int bannerType;
        public String advertiser;
        public String bannerContent;
        public String bannerUrl;
        public String bannerUrlType;
        public String bluekaiValue;
        public String bottomClickUrl;
        public String bottomImageUrl;
        public String buttonText;
        public String clickMacro;
        public String clickOverlay;
        public String clickType;
        public String clickUrl;
        public String content;
        public String cornerClickUrl;
        public String cornerImageUrl;
        public String description;
        public String displayUrl;
        public String extraRequest;
        public String extraRequestUrl;
        public String hasTrack;
        public String icon;
        public String iconDisplay;
        public String iconUrl;
        public String image;
        public String impTrack;
        public String interstitialAd;
        public String lBtnImg;
        public String lBtnUrl;
        public String mediaContent;
        public String mediaType;
        public String p;
        public String placementInfo;
        public String popupMode;
        public String rBtnImg;
        public String rBtnUrl;
        public String showIcon;
        public String sizeId;
        public String sponsor;
        public String status;
        public String textAdImageUrl;
        public String thirdPartyTrack;
        public String thirdPartyTrackUrl;
        public String title;
        public String topUrl;
        public String trackUrl;
        public String type11Image;
        public String type11Video;
        public String type15BottomUrl;
        public String type15Image;
        public String type15TopUrl;
        public String type15VTrack;
        public String type15Video;
        public String type8Content;
        public String vTrack;
        public String video;
        public String videoUrl;
    }

    /**
     * Impression URLs are pinged at once; click URLs are queued until the ad is clicked.
     */
    public class AdUrls {
        private ArrayList<String> impressionUrls = new ArrayList<>();
        private ArrayList<String> clickUrls = new ArrayList<>();

        public void setImpressionUrls(ArrayList<String> urls) {
            impressionUrls = urls;
        }

        public void setClickUrls(ArrayList<String> urls) {
            clickUrls = urls;
        }

        public ArrayList<String> getImmediateUrls() {
            return impressionUrls;
        }

        public ArrayList<String> getQueuedUrls() {
            return clickUrls;
        }
    }
}
