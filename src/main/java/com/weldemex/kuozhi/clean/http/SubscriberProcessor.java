/*
 * Turns any failure into an ErrorResult.Error and hands it to the subclass's onError; subclasses
 * override onNext and that onError. The second constructor ties the subscriber to a
 * CompositeSubscription, so clearing the composite stops it.
 */
package com.weldemex.kuozhi.clean.http;

import android.util.Log;

import com.google.gson.Gson;
import com.weldemex.kuozhi.clean.bean.ErrorResult;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * A subscriber to the school's server. A failure reaches onError(ErrorResult.Error) with the
 * server's own message where it sent one.
 */
public class SubscriberProcessor<T> extends Subscriber<T> {

    public SubscriberProcessor() {
    }

    public SubscriberProcessor(CompositeSubscription subscriptions) {
        subscriptions.add(this);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        ErrorResult.Error error = null;
        if (e instanceof HttpException) {
            try {
                // Any failure while reading or parsing the body, a null body included, lands in
                // the empty catch and leaves error null.
                ErrorResult result = new Gson().fromJson(((HttpException) e).response().errorBody().string(), ErrorResult.class);
                error = result == null ? null : result.error;
            } catch (Exception ignored) {
            }
            if (error == null) {
                // Fallback built from the HTTP status, such as code 404 with the exception's
                // message.
                error = new ErrorResult.Error(((HttpException) e).code(), e.getMessage());
            }
        } else {
            // Code 0 marks a failure with no HTTP answer; String.valueOf turns a null message into
            // "null".
            error = new ErrorResult.Error(0, String.valueOf(e.getMessage()));
        }
        onError(error);
    }

    public void onError(ErrorResult.Error error) {
        Log.w("SubscriberProcessor", error.message);
    }
}
