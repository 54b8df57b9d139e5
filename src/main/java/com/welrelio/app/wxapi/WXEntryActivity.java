/*
 * Handles WeChat callbacks through ShareSDK's handler activity. When WeChat sends a message
 * request, it relaunches this app through its own launch intent. When WeChat asks it to show a
 * message carrying an app-extend object, it displays that object's extra info in a short toast.
 */
package com.welrelio.app.wxapi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        PackageManager packageManager = getPackageManager();
        // This is the package's own launcher entry, so the request opens the app at its launcher
        // activity.
        Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // The message is ignored if it is null, has no media object, or holds any other media
        // type.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
