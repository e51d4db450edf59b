/*
 * Stand-in for the WeChat SDK (package com.tencent.mm.sdk), which no package registry serves.
 * Written from the calls in this project only; it shares nothing and talks to no other app.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public int errCode;

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -1;
        public static final int ERR_AUTH_DENIED = -2;
    }
}
