/*
 * Stand-in for the WeChat SDK (package com.tencent.mm.sdk), which no package registry serves.
 * Written from the calls in this project only; it shares nothing and talks to no other app.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
