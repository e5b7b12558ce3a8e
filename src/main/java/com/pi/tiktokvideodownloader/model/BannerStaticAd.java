/*
 * Holds one static banner as public fields, so a JSON reader or a caller can fill them directly;
 * appStoreURL has a getter but no setter.
 */
package com.pi.tiktokvideodownloader.model;

/**
 * One static banner of the static ads API: the image to show and the store link it opens.
 */
public class BannerStaticAd {
    public String bannerURL;
    public String appStoreURL;

    public String getBannerURL() {
        return bannerURL;
    }

    public void setBannerURL(String bannerURL) {
        this.bannerURL = bannerURL;
    }

    public String getAppStoreURL() {
        return appStoreURL;
    }
}
