// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage: the content of a
// share (title, description, thumbnail bytes and the shared object).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a share carries (a web page here). */
    public interface IMediaObject {
    }
}
