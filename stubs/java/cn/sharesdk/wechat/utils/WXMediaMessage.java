/*
 * Stand-in for WeChat's media message (WeChat can't be had here).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
