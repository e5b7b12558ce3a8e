/*
 * Builds a new ad request on every call, registering five fixed devices as test devices; the
 * banner, interstitial and native helpers all load their ads with it.
 */
package com.pi.tiktokvideodownloader.ad;

import com.google.android.gms.ads.AdRequest;

public class TestDeviceHelper {
    public static AdRequest getRequestId() {
        return new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6E9EECC6B0228DBBD0BA4CE1EC9ECB2F")
                .addTestDevice("D7DD1249918E70D02A71A701A2319FBD")
                .addTestDevice("0DC29DC7CE2A960E9B2DBEE723EAA718")
                .addTestDevice("6465A18D70B16D68396F6924E81B4AB0")
                .build();
    }
}
