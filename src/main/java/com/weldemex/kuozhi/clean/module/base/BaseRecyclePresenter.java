/*
 * Keeps all of its requests in one CompositeSubscription.
 */
package com.weldemex.kuozhi.clean.module.base;

import rx.subscriptions.CompositeSubscription;

/**
 * A presenter whose requests end with it: unsubscribe drops the ones still running.
 */
public abstract class BaseRecyclePresenter implements BasePresenter {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void unsubscribe() {
        // Uses clear rather than unsubscribe, so the composite stays usable and requests added
        // later still run.
        mSubscriptions.clear();
    }
}
