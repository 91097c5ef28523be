package tw.com.selrimex.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MediationExampleTest {
    @Test
    public void bannerAdaptersPassOnNoFill() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MediationExample.run(RuntimeEnvironment.getApplication(), new PrintStream(out, true));
        shadowOf(Looper.getMainLooper()).idle();

        // Sitemaji's banner adapter reports loaded as soon as it asks its view for the page; the
        // no-fill comes after. Its interstitial adapter loads nothing until shown.
        assertEquals(String.join("\n",
                "SitemajiBannerCustomAdapter initialized",
                "SitemajiBannerCustomAdapter onAdLoaded(view)",
                "SitemajiInterstitialCustomAdapter initialized",
                "UCBannerCustomAdapter onAdFailedToLoad 3",
                "SitemajiBannerCustomAdapter onAdFailedToLoad 3",
                "SitemajiInterstitialCustomAdapter onAdLoaded", ""), out.toString());
    }
}
