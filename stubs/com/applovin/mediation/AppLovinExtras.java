/*
 * Stands in for AdMob's AppLovin mediation extras (com.google.ads.mediation:applovin isn't served):
 * builds the extras bundle handed to AdRequest.Builder.addNetworkExtrasBundle.
 */
package com.applovin.mediation;

import android.os.Bundle;

public class AppLovinExtras {
    public static class Builder {
        private boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("mute_audio", muteAudio);
            return extras;
        }
    }
}
