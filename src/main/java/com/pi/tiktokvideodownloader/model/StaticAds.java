/*
 * Both fields start non-null, an empty base and an empty list, so an answer that omits either key
 * still leaves the getters returning usable values.
 */
package com.pi.tiktokvideodownloader.model;

import java.util.ArrayList;

/**
 * The static ads API's answer, read by Gson: the base that each banner's bannerURL is relative
 * to, and the banners.
 */
public class StaticAds {
    public String imageBase = "";
    public ArrayList<BannerStaticAd> bannerStaticAds = new ArrayList<>();

    public String getImageBase() {
        return imageBase;
    }

    public ArrayList<BannerStaticAd> getBannerStaticAds() {
        return bannerStaticAds;
    }
}
