// Stand-in for Facebook Audience Network (not served by any registry here): plain, no ad is ever loaded.
package com.facebook.ads;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
