// Stand-in for Fast Android Networking (not served by any registry here): a small working
// replacement that does the real GET with the OkHttp client it was given and parses the body with
// Gson; answers come on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
