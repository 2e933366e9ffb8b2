// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX: a share request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        public WXMediaMessage message;
        /** Where it goes: 0 a chat with a friend, 1 the timeline. */
        public int scene;

        @Override
        public boolean checkArgs() {
            return message != null;
        }
    }
}
