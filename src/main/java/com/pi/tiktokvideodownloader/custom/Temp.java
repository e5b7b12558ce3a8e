/*
 * Static fields holding process-wide values that any class can read or change, starting empty, -1
 * or false.
 */
package com.pi.tiktokvideodownloader.custom;

import com.pi.tiktokvideodownloader.model.BannerStaticAd;

import java.util.ArrayList;

public class Temp {

    public static ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();

    public static int size = -1;

    public static String baseUrl = "";
    public static boolean IS_LOADED = false;
    public static boolean isCopy = false;

    public static String copyString = "";
}
