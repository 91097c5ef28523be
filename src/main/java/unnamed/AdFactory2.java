/*
 * Builds P objects from publisher, placement ID and ad type; create goes through the replaceable
 * static factory, whose newInstance a subclass can override.
 */
package unnamed;

import com.velsavia.mobileads.P;
import com.velsavia.mobileads.b;

public class AdFactory2 {

    protected static AdFactory2 factory = new AdFactory2();

    public static P create(b publisher, String placementID, String adType){
        return factory.newInstance(publisher, placementID, adType);
    }

    protected P newInstance(b publisher, String placementID, String adType){
        return new P(publisher, placementID, adType);
    }
}
