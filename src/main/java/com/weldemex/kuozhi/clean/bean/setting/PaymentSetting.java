/*
 * Boxed flags let an absent value stay null: isNull tells whether neither flag was sent, and the
 * getters read a missing flag as false.
 */
package com.weldemex.kuozhi.clean.bean.setting;

/**
 * Which payments the school takes; null fields where the school has not said.
 */
public class PaymentSetting {
    private Boolean alipayEnabled;
    private Boolean wxpayEnabled;

    public boolean isNull() {
        return alipayEnabled == null && wxpayEnabled == null;
    }

    public boolean getAlipayEnabled() {
        return Boolean.TRUE.equals(alipayEnabled);
    }

    public boolean getWxpayEnabled() {
        return Boolean.TRUE.equals(wxpayEnabled);
    }
}
