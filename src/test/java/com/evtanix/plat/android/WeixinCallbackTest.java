/*
 * Builds WXEntryActivity from intents carrying the wxapi_ extras that the WeChat SDK reads, and
 * checks how the activity reacts. A command 2 result toasts success for errcode 0 or failure for
 * -1 and finishes the activity. A command 4 with extinfo stores a callback in the static
 * WeiXinShare.shareCallback and starts AndroidLogoActivity. The @After method clears that static
 * field between tests.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evtanix.plat.android.DongbeiSecurity.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.WeiXinShare;

/** The WeChat share callback, fed by the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeixinCallbackTest {

    /** The share left pending here would open its page at a later test's start. */
    @After
    public void dropThePendingShare() {
        // A static field, so nothing else resets it between tests.
        WeiXinShare.shareCallback = null;
    }

    static WXEntryActivity callBack(Intent fromWeixin) {
        // setClass makes the intent name the activity, as buildActivity needs.
        fromWeixin.setClass(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        // create() runs onCreate with this intent; the idle that follows runs whatever it posted,
        // such as the toast.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeixin).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    @Test
    public void theShareResultIsToastedAndTheCallbackCloses() {
        WXEntryActivity entry = callBack(new Intent().putExtra("wxapi_command", 2).putExtra("wxapi_errcode", 0));
        // The success toast carries a space on each side, so the comparison must include them.
        assertEquals(" 分享成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        callBack(new Intent().putExtra("wxapi_command", 2).putExtra("wxapi_errcode", -1));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStockSharedFromWeixinReopensTheAppAtItsPage() {
        // Of the three underscore-separated parts, the asserts below show the first returned as
        // detail and the second as message; the third is not checked.
        WXEntryActivity entry = callBack(new Intent().putExtra("wxapi_command", 4).putExtra("wxapi_extinfo", "浦发银行_600000_1"));
        assertTrue(entry.isFinishing());
        assertEquals(2205, WeiXinShare.shareCallback.getCode());
        assertEquals("600000", WeiXinShare.shareCallback.getMessage());
        assertEquals("浦发银行", WeiXinShare.shareCallback.getDetail());
        // The next started activity is the program's entry activity, not the stock page itself.
        assertEquals(AndroidLogoActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
