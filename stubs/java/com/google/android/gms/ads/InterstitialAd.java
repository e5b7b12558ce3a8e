// Stand-in for Google Mobile Ads (not served by any registry here): plain, nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener may be set just after this call: the answer is posted, so it still hears it. */
    public void loadAd(AdRequest request) {
        NoFill.answer(() -> adListener);
    }

    /**
     * Always false here, since loads only fail; Mobile Ads reports true once an ad arrives.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
