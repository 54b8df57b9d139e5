/*
 * Reads the registration id from MiPushClient with the app context.
 */
package com.weldemex.kuozhi.clean.biz.service.push;

import com.xiaomi.mipush.sdk.MiPushClient;

import utils.Utils;

public class PushServiceImpl implements PushService {
    @Override
    public String getPushRegId() {
        String regId = MiPushClient.getRegId(Utils.getApp());
        // A null id from the SDK becomes an empty string, so callers never get null.
        return regId == null ? "" : regId;
    }
}
