/*
 * The two calls a presenter must offer: start its work, and stop it when its view goes away.
 */
package com.weldemex.kuozhi.clean.module.base;

public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
