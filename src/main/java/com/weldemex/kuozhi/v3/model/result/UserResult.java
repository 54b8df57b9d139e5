/*
 * Login response; LoginActivity passes its token and user to saveLogin.
 */
package com.weldemex.kuozhi.v3.model.result;

import com.weldemex.kuozhi.v3.model.bal.User;

public class UserResult {
    public String token;
    public User user;
}
