/*
 * Stand-in for the WeChat SDK (package com.tencent.mm.sdk), which no package registry serves.
 * Written from the calls in this project only; it shares nothing and talks to no other app.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        /** 0 = to a friend, 1 = to the friends' timeline. */
        public int scene;

        public WXMediaMessage message;

        public int getType() {
            return 2;
        }
    }

    /** WeChat's answer to a sent message: errCode tells whether it was shared. */
    public static class Resp extends BaseResp {
    }
}
