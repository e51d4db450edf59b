/*
 * Stand-in for the WeChat SDK (package com.tencent.mm.sdk), which no package registry serves.
 * Written from the calls in this project only; it shares nothing and talks to no other app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
