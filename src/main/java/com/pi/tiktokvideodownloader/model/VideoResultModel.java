/*
 * Holds one media result as public strings: the audio and video links, the title, file size,
 * quality, service name and thumbnil. The setters only assign their field, and no conversion or
 * check is done. Only AudioUrl, ServiceName, Title and VideoUrl have getters, so FileSize, Quality
 * and thumbnil are read through the fields themselves. Any field can be null when it was never
 * set.
 */
package com.pi.tiktokvideodownloader.model;

/**
 * One entry of the downloader API's "VideoResult" array.
 */
public class VideoResultModel {
    public String AudioUrl;
    public String FileSize;
    public String Quality;
    public String ServiceName;
    public String Title;
    public String VideoUrl;
    public String thumbnil;

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public void setQuality(String quality) {
        Quality = quality;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public void setThumbnil(String thumbnil) {
        this.thumbnil = thumbnil;
    }
}
