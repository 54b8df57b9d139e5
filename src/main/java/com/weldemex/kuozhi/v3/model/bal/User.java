/*
 * A serializable login user, saved as Gson JSON by saveLogin.
 */
package com.weldemex.kuozhi.v3.model.bal;

import java.io.Serializable;

public class User implements Serializable {
    public int id;
    public String nickname;
}
