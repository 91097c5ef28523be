/*
 * Stands in for AdMob's AppLovin mediation adapter (com.google.ads.mediation:applovin isn't
 * served). The app only names its class, as the key of its network extras; no mediation runs here.
 */
package com.applovin.mediation;

public class ApplovinAdapter {
}
