package com.pi.tiktokvideodownloader.ad;

public class TiktokVideoDownloadDB {

    public boolean isEnableAds = true;
    public int setCountPosition = 2;

    public TiktokVideoDownloadDB() {

    }

    public TiktokVideoDownloadDB(boolean isEnableAds, int setCountPosition) {
        this.isEnableAds = isEnableAds;
        // This constructor sets setCountPosition to 2 whatever its argument is.
        this.setCountPosition = 2;
    }

    public String toString() {
        return "";
    }



}
