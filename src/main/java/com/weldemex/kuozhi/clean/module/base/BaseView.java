package com.weldemex.kuozhi.clean.module.base;

/**
 * A view that a presenter of type P feeds.
 */
public interface BaseView<P> {
}
