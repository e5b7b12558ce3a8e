/*
 * Single-method callback with no arguments, invoked through onDataSaved when notified.
 */
package com.pi.tiktokvideodownloader.interfaces;

public interface DataSavedListener {

    void onDataSaved();
}
