/*
 * Holds one token string from a server response.
 */
package com.weldemex.kuozhi.v3.model.sys;

public class Token {
    public String token;
}
