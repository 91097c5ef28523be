/*
 * Runs each listed custom-event adapter the way a mediation host would. Each class name is loaded
 * by reflection, initialized if it is an Adapter, then asked for a medium-rectangle banner or an
 * interstitial. Every request shares REQUEST and gets its own Listener, which prints each callback
 * to the given stream. run returns once every request is made; the lines come from whatever
 * callbacks the adapters make.
 */
package tw.com.selrimex.admob;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.io.PrintStream;
import java.util.Collections;
import java.util.Set;

/**
 * Example of the part AdMob's mediation plays for the custom-event adapters in
 * tw.com.selrimex.admob.adapter (that host isn't here): it creates each adapter by class name,
 * initializes it, requests a banner or an interstitial with a listener and prints what the
 * listener hears. The answers arrive on the main thread.
 */
public class MediationExample {
    /**
     * Fully qualified names. Each class needs a no-argument constructor and must implement
     * CustomEventBanner or CustomEventInterstitial, because run casts to one or the other.
     */
    static final String[] ADAPTERS = {
            "tw.com.selrimex.admob.adapter.UCBannerCustomAdapter",
            "tw.com.selrimex.admob.adapter.SitemajiBannerCustomAdapter",
            "tw.com.selrimex.admob.adapter.SitemajiInterstitialCustomAdapter"};

    /**
     * One request object shared by every adapter: marked as a test request, with no location and
     * no keywords.
     */
    static final MediationAdRequest REQUEST = new MediationAdRequest() {
        @Override
        public boolean isTesting() {
            return true;
        }

        @Override
        public Location getLocation() {
            return null;
        }

        @Override
        public Set<String> getKeywords() {
            return Collections.emptySet();
        }
    };

    public static void run(Context context, PrintStream out) throws ReflectiveOperationException {
        for (String className : ADAPTERS) {
            // A missing class or constructor throws a ReflectiveOperationException out of run, so
            // adapters later in the list are never requested.
            Object adapter = Class.forName(className).getDeclaredConstructor().newInstance();
            String name = adapter.getClass().getSimpleName();
            // Only classes that also implement Adapter are initialized, with an empty list of
            // mediation configurations.
            if (adapter instanceof Adapter) {
                ((Adapter) adapter).initialize(context, () -> out.println(name + " initialized"), Collections.emptyList());
            }
            // A new listener per adapter, so every printed line carries that adapter's name.
            Listener listener = new Listener(name, out);
            // Anything that is not a banner takes the interstitial branch, where a class
            // implementing neither interface throws ClassCastException. Both calls pass "example"
            // as the server parameter and no extras.
            if (adapter instanceof CustomEventBanner) {
                ((CustomEventBanner) adapter).requestBannerAd(context, listener, "example", AdSize.MEDIUM_RECTANGLE, REQUEST, null);
            } else {
                ((CustomEventInterstitial) adapter).requestInterstitialAd(context, listener, "example", REQUEST, null);
            }
        }
    }

    /**
     * Implements both listener types so one class serves either request kind: onAdLoaded(View)
     * comes from banners, onAdLoaded() from interstitials.
     */
    static class Listener implements CustomEventBannerListener, CustomEventInterstitialListener {
        final String name;
        final PrintStream out;

        Listener(String name, PrintStream out) {
            this.name = name;
            this.out = out;
        }

        @Override
        public void onAdLoaded(View view) {
            out.println(name + " onAdLoaded(view)");
        }

        @Override
        public void onAdLoaded() {
            out.println(name + " onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            out.println(name + " onAdFailedToLoad " + errorCode);
        }

        @Override
        public void onAdClicked() {
            out.println(name + " onAdClicked");
        }

        @Override
        public void onAdClosed() {
            out.println(name + " onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            out.println(name + " onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            out.println(name + " onAdOpened");
        }
    }
}
