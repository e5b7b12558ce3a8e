/*
 * Holds two settings: whether ads are enabled, which defaults to true, and a count position, which
 * defaults to 2.
 */
package com.pi.tiktokvideodownloader.ad;

public class TiktokVideoDownloadDB {

    public boolean isEnableAds = true;
    public int setCountPosition = 2;

    /**
     * Keeps the field defaults.
     */
    public TiktokVideoDownloadDB() {

    }

    public TiktokVideoDownloadDB(boolean isEnableAds, int setCountPosition) {
        this.isEnableAds = isEnableAds;
        this.setCountPosition = setCountPosition;
    }

    /**
     * Always returns an empty string, whatever the field values are.
     */
    public String toString() {
        return "";
    }



}
