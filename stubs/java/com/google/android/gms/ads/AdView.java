// Stand-in for Google Mobile Ads (not served by any registry here): plain, nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner slot that layouts hold; it stays empty. */
public class AdView extends FrameLayout {
    public AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always answers no fill here, so the banner stays empty.
     */
    public void loadAd(AdRequest request) {
        NoFill.answer(() -> adListener);
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
