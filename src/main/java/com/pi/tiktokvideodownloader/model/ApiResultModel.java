/*
 * Holds the downloader API's parsed answer; VideoResult starts as an empty list rather than null,
 * and setVideoResult replaces it with whatever list it is given, null included.
 */
package com.pi.tiktokvideodownloader.model;

import java.util.ArrayList;

/**
 * The downloader API's answer: its "VideoResult" list and its "Status".
 */
public class ApiResultModel {
    public ArrayList<VideoResultModel> VideoResult = new ArrayList<>();
    public String Status;

    public void setVideoResult(ArrayList<VideoResultModel> videoResult) {
        VideoResult = videoResult;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
