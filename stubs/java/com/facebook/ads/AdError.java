// Stand-in for Facebook Audience Network (not served by any registry here): plain, no ad is ever loaded.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    /**
     * Always 1001 in this stub, unlike Audience Network, where it is the code of the error that
     * happened.
     */
    public int getErrorCode() {
        return NO_FILL_ERROR_CODE;
    }
}
