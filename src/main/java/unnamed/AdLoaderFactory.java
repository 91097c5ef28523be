/*
 * Produces an AdLoader for one of four ad formats by wrapping the request, the config and the
 * Application held since construction in AdRequestParams, then running it through a fresh
 * AdLoaderBuilder. The four methods differ only in the final for...Ad call.
 */
package unnamed;

import android.app.Application;

public class AdLoaderFactory {

    private final Application application;

    /**
     * Package-private, so instances come from code in this package; the same Application goes into
     * every loader built.
     */
    AdLoaderFactory(Application application) {
        this.application = application;
    }

    public AdLoader loadNativeAd(AdRequest2 request, AdConfig config) {
        return AdLoaderBuilder
                .create()
                .withParams(new AdRequestParams(config, request, application)).build().forNativeAd();
    }

    public AdLoader loadBannerAd(AdRequest2 request, AdConfig config) {
        return AdLoaderBuilder
                .create()
                .withParams(new AdRequestParams(config, request, application)).build().forBannerAd();
    }

    public AdLoader loadInterstitialAd(AdRequest2 request, AdConfig config) {
        return AdLoaderBuilder
                .create()
                .withParams(new AdRequestParams(config, request, application)).build().forInterstitialAd();
    }

    public AdLoader loadVideoAd(AdRequest2 request, AdConfig config) {
        return AdLoaderBuilder
                .create()
                .withParams(new AdRequestParams(config, request, application)).build().forVideoAd();
    }
}
