/*
 * Stand-in for the WeChat SDK (package com.tencent.mm.sdk), which no package registry serves.
 * Written from the calls in this project only; it shares nothing and talks to no other app.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;

    /**
     * The command of the request; WXEntryActivity reads 3 as "get message from WeChat" and 4 as
     * "show message from WeChat".
     */
    public abstract int getType();
}
