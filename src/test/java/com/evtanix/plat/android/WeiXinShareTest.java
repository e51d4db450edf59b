/*
 * Starts the program, gives a ShareDialogHelper built with 1 a ShareInfo, and shows its share
 * dialog. Confirming the dialog on a device without WeChat installed toasts a refusal, and the
 * static ShareDialogHelper.shareScene reads 1 afterwards.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareDialogHelper;
import unnamed.ShareInfo;

/** Sharing through WeChat, where the stand-in has no WeChat installed. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinShareTest {

    @Test
    public void wechatShareWithoutWechatSaysSoAndSendsNothing() throws Exception {
        StartTest.startProgram();
        ShareDialogHelper helper = new ShareDialogHelper(1);
        // The info is built with the helper and then set back on it, so helper and info refer to
        // each other.
        ShareInfo info = new ShareInfo(helper);
        info.description = "好用的炒股软件";
        helper.setShareInfo(info);
        helper.showShareDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("通过微信分享", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the toast exists before it is read.
        SettingsTest.idle();
        // shareScene is static, so it holds whatever the last share set; the test expects 1, the
        // value the helper was built with.
        assertEquals(1, ShareDialogHelper.shareScene);
        assertEquals("您没有安装微信或者您当前版本不支持分享功能", ShadowToast.getTextOfLatestToast());
    }
}
