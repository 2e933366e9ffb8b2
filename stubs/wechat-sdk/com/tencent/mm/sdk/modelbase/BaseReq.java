// Stand-in for the WeChat SDK (old package com.tencent.mm.sdk, libammsdk): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Tag that WeChat hands back with its answer. */
    public String transaction;

    public boolean checkArgs() {
        return true;
    }
}
