/*
 * Stand-in for ShareSDK's WeChat handler (WeChat can't be had here): an activity that takes
 * WeChat's request from its intent and hands it to onGetMessageFromWXReq (extra "wx_command" 3) or
 * onShowMessageFromWXReq (4); "wx_ext_info" carries an app message's extInfo. It then finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final int GET_MESSAGE = 3;
    public static final int SHOW_MESSAGE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra("wx_ext_info")) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra("wx_ext_info");
            msg.mediaObject = object;
        }
        int command = intent.getIntExtra("wx_command", 0);
        if (command == GET_MESSAGE) {
            onGetMessageFromWXReq(msg);
        } else if (command == SHOW_MESSAGE) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
