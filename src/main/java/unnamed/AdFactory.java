/*
 * Static create forwards to the protected instance's createAd, so assigning a subclass to instance
 * changes which k gets built.
 */
package unnamed;

import com.velsavia.mobileads.k;
import com.velsavia.mobileads.s;

public class AdFactory {

    public static k create(s config, String placementId) {
        return instance.createAd(config, placementId);
    }

    protected static AdFactory instance = new AdFactory();

    protected k createAd(s config, String placementId) {
        return new k(config, placementId);
    }

}
