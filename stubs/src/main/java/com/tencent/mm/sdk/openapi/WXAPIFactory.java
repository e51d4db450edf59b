/*
 * Stand-in for the WeChat SDK (package com.tencent.mm.sdk), which no package registry serves.
 * Written from the calls in this project only; it shares nothing and talks to no other app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI();
    }

    /**
     * The answers of a machine without WeChat: not installed, no supported API level, nothing
     * sent and no intent from WeChat to handle.
     */
    static class AbsentWXAPI implements IWXAPI {

        public boolean isWXAppInstalled() {
            return false;
        }

        public boolean isWXAppSupportAPI() {
            return false;
        }

        public int getWXAppSupportAPI() {
            return 0;
        }

        public boolean sendReq(BaseReq req) {
            return false;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
