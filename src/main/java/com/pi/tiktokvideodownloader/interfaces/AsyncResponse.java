/*
 * Single-method callback that receives one long value, byteRecd, through processFinish.
 */
package com.pi.tiktokvideodownloader.interfaces;

public interface AsyncResponse {
    void processFinish(long byteRecd);
}
