package com.weldemex.kuozhi.clean.biz.service.push;

public interface PushService {
    /**
     * The push provider's registration id of this device; empty while it has none.
     */
    String getPushRegId();
}
