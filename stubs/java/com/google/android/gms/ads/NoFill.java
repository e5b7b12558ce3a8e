// Stand-in for Google Mobile Ads (not served by any registry here): plain, nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** Answers a load with "no fill", posted to the main looper; the
 * listener is the one set by then. */
class NoFill {
    static void answer(final Supplier<AdListener> listenerAtAnswer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = listenerAtAnswer.get();
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
