/*
 * A serializable VIP level: id, name and icon, with a getter for icon.
 */
package com.weldemex.kuozhi.v3.model.bal;

import java.io.Serializable;

public class VipLevel implements Serializable {
    public int id;
    public String name;
    public String icon;

    public String getIcon() {
        return icon;
    }
}
