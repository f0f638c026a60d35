// Stand-in for the AdPopcorn SSP SDK's native ad config (not served by Maven Central).
package com.igaworks.ssp.part.nativead;

public class AdPopcornSSPNativeAdConfig {
    final boolean privacyIconVisibility;
    final int privacyIconPosition;

    AdPopcornSSPNativeAdConfig(Builder builder) {
        this.privacyIconVisibility = builder.privacyIconVisibility;
        this.privacyIconPosition = builder.privacyIconPosition;
    }

    public static class Builder {
        boolean privacyIconVisibility;
        int privacyIconPosition;

        public Builder privacyIconVisibility(boolean visible) {
            this.privacyIconVisibility = visible;
            return this;
        }

        public Builder privacyIconPosition(int position) {
            this.privacyIconPosition = position;
            return this;
        }

        public AdPopcornSSPNativeAdConfig build() {
            return new AdPopcornSSPNativeAdConfig(this);
        }
    }
}
