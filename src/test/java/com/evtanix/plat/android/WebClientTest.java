/*
 * Opens frame 3034, adds a WebView to it and calls CheDanWebViewClient's page callbacks directly,
 * as a loading web view would. TradeSteps.await polls until a ProgressDialog with the loading
 * message is showing after onPageStarted, and until it stops showing after onPageFinished.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtanix.android.component.JhlcProductCheDan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CheDanWebViewClient;

/**
 * The web client of the wealth cancel page (3034) drives the program's progress dialog
 * while a shown web view loads.
 */
@RunWith(RobolectricTestRunner.class)
public class WebClientTest extends TradeStandInCase {

    @Test
    public void aShownPageLoadingShowsTheWaitDialogUntilItHasFinished() throws Exception {
        JhlcProductCheDan page = (JhlcProductCheDan) ProductTest.open(3034);
        WebView web = new WebView(page.getContext());
        // The web view is attached to the page before the callbacks, so it is a shown view when
        // loading starts.
        page.addView(web, new ViewGroup.LayoutParams(100, 100));
        CheDanWebViewClient client = new CheDanWebViewClient(page, null);

        client.onPageStarted(web, "http://127.0.0.1/", null);
        // The dialog is shown asynchronously, so the check polls for a showing ProgressDialog
        // instead of asserting right away.
        TradeSteps.await("the wait dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("正在加载，请稍候…",
                org.robolectric.Shadows.shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());

        client.onPageFinished(web, "http://127.0.0.1/");
        // No new dialog is expected here: the latest dialog is still the progress dialog, so the
        // test waits for it to stop showing.
        TradeSteps.await("the wait dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
