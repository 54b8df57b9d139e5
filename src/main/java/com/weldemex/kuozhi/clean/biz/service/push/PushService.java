/*
 * Supplies the device's push registration id.
 */
package com.weldemex.kuozhi.clean.biz.service.push;

public interface PushService {
    String getPushRegId();
}
