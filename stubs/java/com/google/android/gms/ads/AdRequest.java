// Stand-in for Google Mobile Ads (not served by any registry here): plain, nothing is ever loaded or shown.
package com.google.android.gms.ads;

public class AdRequest {
    /** The answer of every load here: no ad to fill the slot. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * The id is ignored here, unlike Mobile Ads, which serves test ads to it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
