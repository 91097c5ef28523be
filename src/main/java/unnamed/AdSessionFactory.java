/*
 * Declares the lifecycle of an ad session. createSession calls AdSupport.ensureActivated,
 * null-checks the configuration and the context, then returns an AdSessionImpl built from both.
 */
package unnamed;

import android.view.View;

public abstract class AdSessionFactory {
    public static AdSessionFactory createSession(SessionConfig config, SessionContext context) {
        AdSupport.ensureActivated();
        AdSupport.checkNotNull(config, "AdSessionConfiguration is null");
        AdSupport.checkNotNull(context, "AdSessionContext is null");
        return new AdSessionImpl(config, context);
    }
    public abstract void start();
    public abstract void registerAdView(View adView);
    public abstract String getAdId();
    public abstract void registerFriendlyObstruction(View view);
    public abstract void finish();
}
