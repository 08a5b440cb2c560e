/*
 * Stand-in for the WeChat SDK's WXMediaMessage: a shared message (title, description and the
 * shared object, e.g. a WXWebpageObject).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
