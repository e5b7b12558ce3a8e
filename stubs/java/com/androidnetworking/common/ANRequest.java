// Stand-in for Fast Android Networking (not served by any registry here): a small working
// replacement that does the real GET with the OkHttp client it was given and parses the body with
// Gson; answers come on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    public final Request request;

    ANRequest(Request request) {
        this.request = request;
    }

    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        AndroidNetworking.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(String.valueOf(e), 0)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        ANError error = new ANError("HTTP " + answer.code() + " " + answer.message(), answer.code());
                        main.post(() -> listener.onError(error));
                        return;
                    }
                    T parsed = new Gson().fromJson(answer.body().string(), objectClass);
                    main.post(() -> listener.onResponse(parsed));
                } catch (Exception e) {
                    main.post(() -> listener.onError(new ANError("parseError: " + e, 0)));
                }
            }
        });
    }

    public static class GetRequestBuilder {
        public final HttpUrl.Builder url;
        public Object tag;

        public GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored in this stub, unlike Fast Android Networking, which uses it to
         * order the requests waiting in its executor; here every request is simply enqueued on the
         * OkHttp client.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url.build()).tag(tag).get().build());
        }
    }
}
