/*
 * Gson target for an error body; an Error can also be built by hand when no body could be read.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * The body the school's server sends with an error: {"error": {"code": ..., "message": ...}}.
 */
public class ErrorResult {
    public Error error;

    public static class Error {
        public int code;
        public String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
