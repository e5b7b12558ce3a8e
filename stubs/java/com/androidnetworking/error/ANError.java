// Stand-in for Fast Android Networking (not served by any registry here): a small working
// replacement that does the real GET with the OkHttp client it was given and parses the body with
// Gson; answers come on the main thread.
package com.androidnetworking.error;

public class ANError extends Exception {
    /** The HTTP status, or 0 when no answer came. */
    public final int errorCode;

    public ANError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
