/*
 * Stand-in for Glide's RequestOptions (see utils.GlideApp): the placeholder and error drawables.
 */
package com.bumptech.glide.request;

public class RequestOptions {
    /**
     * Public fields here, while Glide exposes these values through getters.
     */
    public int placeholderId;
    public int errorId;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }
}
