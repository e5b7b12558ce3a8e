/*
 * Single-method callback that hands a path string to onDeleteButtonClicked for handling.
 */
package com.pi.tiktokvideodownloader.interfaces;

public interface OnFileDelete {
    void onDeleteButtonClicked(String path);

}
