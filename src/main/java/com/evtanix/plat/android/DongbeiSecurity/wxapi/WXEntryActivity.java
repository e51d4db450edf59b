/*
 * Handles callbacks from the WeChat SDK. onCreate builds an IWXAPI from WeiXinShare.appId and
 * passes it the launching intent, and the SDK then calls onReq or onResp on this activity. A
 * show-message request turns the attached extInfo into an ItemInfo, hands it to
 * WeiXinShare.setShareCallback and starts the app's own launch intent. A share response shows a
 * toast with the outcome. handleShowMessage and onResp both end with finish(), so the activity
 * does not stay open.
 */
package com.evtanix.plat.android.DongbeiSecurity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;

import unnamed.DebugLog;
import unnamed.ItemInfo;
import unnamed.ShareDialogHelper;
import unnamed.WeiXinShare;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, WeiXinShare.appId, false);
        // Without handleIntent the SDK never calls onReq or onResp on this activity.
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

        switch (req.getType()) {
            case 3: // COMMAND_GETMESSAGE_FROM_WX
                DebugLog.logDebug("WXEntryActivity", "COMMAND_GETMESSAGE_FROM_WX");
                break;
            case 4: // COMMAND_SHOWMESSAGE_FROM_WX
                handleShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        int code = 0;
        String stockname = null;
        String id = null;
        // Precondition: the message's media object is a WXAppExtendObject.
        WXAppExtendObject extendObject = (WXAppExtendObject) req.message.mediaObject;
        String pkgName = this.getPackageName();
        Intent intent = null;
        intent = getPackageManager().getLaunchIntentForPackage(pkgName);
        if (extendObject.extInfo != null) {
            // extInfo is read as name_id_code, so "abc_123_5" gives stockname "abc", id "123" and
            // code 5. With fewer than three parts, name and id stay null and code stays 0. If the
            // third part is not a number, the exception is logged and code stays 0.
            String[] splits = extendObject.extInfo.split("_");
            if (splits.length > 2) {
                stockname = splits[0];
                id = splits[1];
                try {
                    code = Integer.valueOf(splits[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both 0 and -1 become 0. Any other value is passed through
            // ShareDialogHelper.getShareCode.
            if (code != -1 && code != 0) {
                code = ShareDialogHelper.getShareCode(code);
            } else {
                code = 0;
            }
            // The ItemInfo is built even when extInfo had too few parts, with null id and stock
            // name.
            ItemInfo itemInfo = new ItemInfo(code, id, stockname, "weixin_app");
            WeiXinShare.setShareCallback(itemInfo);
        }
        // The app's launch intent is started whether or not extInfo was present.
        startActivity(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = null;

        // Only ERR_OK shows the success text. Every other code, including cancel and auth denial,
        // shows the failure text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = " 分享成功 ";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享失败";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享失败";
                break;
            default:
                result = "分享失败";
                break;
        }
        if (result != null) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
