/*
 * Immutable pair of a body and an int type, posted on EventBus; subscribers switch on the type to
 * know how to cast the body.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * An EventBus message: its body and a type that tells subscribers what the body is.
 */
public class MessageEvent<T> {
    private T body;
    private int type;

    public MessageEvent(T body, int type) {
        this.body = body;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public T getMessageBody() {
        return body;
    }
}
