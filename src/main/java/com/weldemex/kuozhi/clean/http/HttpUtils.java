/*
 * Builds Retrofit API proxies for the DAO and service classes. Each createApi call makes a new
 * Retrofit with Gson for bodies and OnMainThread as its only explicit call adapter. OnMainThread
 * wraps RxJava's adapter and adds a hop to the main Looper.
 */
package com.weldemex.kuozhi.clean.http;

import android.os.Handler;
import android.os.Looper;

import com.weldemex.kuozhi.v3.WeldemexApp;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The one HTTP client of the DAOs: Retrofit over OkHttp with Gson. Requests run on the io threads
 * and their results arrive on the main thread.
 */
public class HttpUtils {
    public static final String TOKEN_HEADER = "X-Auth-Token";

    /**
     * Posting to a Handler bound to the main Looper runs work on the UI thread; MAIN_THREAD wraps
     * that post as an Rx Scheduler.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_HANDLER::post);
    /**
     * Subscribes every call on Schedulers.io(), so a request never runs on the caller's thread.
     */
    private static final CallAdapter.Factory RX = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

    public static <T> T createApi(Class<T> api) {
        return createApi(WeldemexApp.app.host, api);
    }

    /**
     * Retrofit needs the base URL to end in a slash, which "/api/" provides: a host h with the
     * path courses/5 asks h/api/courses/5.
     */
    public static <T> T createApi(String host, Class<T> api) {
        return new Retrofit.Builder()
                .baseUrl(host + "/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new OnMainThread())
                .build()
                .create(api);
    }

    private static class OnMainThread extends CallAdapter.Factory {
        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returns null for return types that RxJava's factory does not handle, which lets
            // Retrofit use its built-in adapters.
            CallAdapter<Object, Observable<?>> rx = (CallAdapter<Object, Observable<?>>) RX.get(returnType, annotations, retrofit);
            if (rx == null) {
                return null;
            }
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return rx.responseType();
                }

                @Override
                public Observable<?> adapt(retrofit2.Call<Object> call) {
                    // observeOn is applied after adapt, so only the results move to the main
                    // thread.
                    return rx.adapt(call).observeOn(MAIN_THREAD);
                }
            };
        }
    }
}
