/*
 * Holds one grid entry: the video file's path, its thumbnail path and whether it is selected. The
 * fields are public and the setters only assign them. boolean_selected has a setter but no getter,
 * so readers use the field itself.
 */
package com.pi.tiktokvideodownloader.model;

/**
 * One downloaded video in the grid of MyDownloadActivity.
 */
public class VideoModel {
    public String str_path;
    public String str_thumb;
    public boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
