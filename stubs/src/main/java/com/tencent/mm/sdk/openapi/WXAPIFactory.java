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
     * The answers of a machine without WeChat: not installed, no supported API level and nothing
     * sent; an intent carrying WeChat's answer (see handleIntent) reaches the handler.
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

        /**
         * An intent that WeChat would send back, in this stand-in's own extras: "wxapi_command"
         * 2 is the answer to a sent message (its code in "wxapi_errcode") and 4 a message to show
         * (its extInfo in "wxapi_extinfo"). Any other intent is not from WeChat.
         */
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int command = intent == null ? 0 : intent.getIntExtra("wxapi_command", 0);
            if (command == 2) {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("wxapi_errcode", BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
            if (command == 4) {
                WXAppExtendObject object = new WXAppExtendObject();
                object.extInfo = intent.getStringExtra("wxapi_extinfo");
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                req.message = new WXMediaMessage(object);
                handler.onReq(req);
                return true;
            }
            return false;
        }
    }
}
