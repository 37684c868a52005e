package com.cd.statussaver.api;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Fetches the page of a shared link off the main thread and hands its body to the screen's
 * observer on the main thread.
 */
public class SessionManager {
    /**
     * One instance serves the whole app. The Context passed to getInstance is not kept.
     */
    private static SessionManager instance;

    /**
     * One client is shared by every request, so requests reuse its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * The four site methods differ only in name. Each one sends a plain GET for url.
     */
    public void getRoposoData(DisposableObserver<ResponseBody> observer, String url) {
        getPage(observer, url);
    }

    public void getShareChatData(DisposableObserver<ResponseBody> observer, String url) {
        getPage(observer, url);
    }

    public void getTrellData(DisposableObserver<ResponseBody> observer, String url) {
        getPage(observer, url);
    }

    public void getTrillerData(DisposableObserver<ResponseBody> observer, String url) {
        getPage(observer, url);
    }

    /**
     * A screen hands the same observer for each of its downloads, and a DisposableObserver takes
     * only one subscription, so each request subscribes its own observer that passes the events on.
     */
    private void getPage(DisposableObserver<ResponseBody> observer, String url) {
        Observable.fromCallable(() -> {
            // try-with-resources closes the response, and so frees the connection, even when the
            // status check throws.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status reaches the observer's onError, not an empty body. The
                    // message carries the code, e.g. "HTTP 404 for <url>".
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // read here, off the main thread; the observer gets the body in memory
                ResponseBody body = response.body();
                // The copy stays readable after the try block closes the response; the original
                // body would not.
                return ResponseBody.create(body.contentType(), body.bytes());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }
}
