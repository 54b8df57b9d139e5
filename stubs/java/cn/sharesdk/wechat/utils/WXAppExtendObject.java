/*
 * Stand-in for WeChat's app message object (WeChat can't be had here).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
