/*
 * Starts the app the way the launcher does: AndroidLogoActivity shows a disclaimer from a worker
 * thread, and accepting it leads the logo to start Hexin, whose tab bar and first frame are
 * checked. startProgram drives that path in a loop: idle the main looper, create any
 * CommunicationService the logo requested, and take started activities until one is Hexin, which
 * is then built from that intent. It is the common entry the other tests in this package call
 * before their own steps. Hexin.frameManager is static, so the frame in front is read from the
 * class.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evtanix.android.view.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ContainerPage;
import unnamed.ResourceIdMap;

/** The start: AndroidLogoActivity with its disclaimer, then Hexin with the tabs of resource.dat. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the main looper until the logo's worker thread has posted the disclaimer dialog. */
    static AlertDialog awaitDisclaimer() throws InterruptedException {
        // 800 rounds of 25 ms give the worker thread about 20 seconds; sleeping between idles lets
        // it post the dialog, and the latest dialog counts only once it is showing.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no disclaimer dialog");
    }

    /** Starts the program as the launcher does, accepts the disclaimer and opens Hexin. */
    /**
     * Gives the frames of this ResourceIdMap id another layout (as a build's function.xml does) and
     * returns the one they had, to be given back the same way after the test.
     */
    static int setLayout(int id, int layout) {
        // Every idTable row with this id gets the new layout; had keeps the last old value seen
        // and stays 0 when no row matches.
        int had = 0;
        for (int[] row : ResourceIdMap.idTable) {
            if (row[0] == id) {
                had = row[1];
                row[1] = layout;
            }
        }
        return had;
    }

    static Hexin startProgram() throws InterruptedException {
        // a service left by an earlier test would be restarted instead of created for this one
        new SessionTest().destroyService();
        AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup().get();
        // The positive button accepts the disclaimer; the negative one is tested in
        // refusingTheDisclaimerExits.
        awaitDisclaimer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = null;
        // Robolectric records startService calls without creating the service, so each round
        // creates a requested CommunicationService, then drops any started activity that is not
        // Hexin; up to 800 rounds of 25 ms.
        for (int i = 0; i < 800 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            startRequestedService();
            next = shadowOf(logo).getNextStartedActivity();
            if (next != null && !Hexin.class.getName().equals(next.getComponent().getClassName())) {
                next = null;
            }
            Thread.sleep(25);
        }
        assertNotNull("the logo opens Hexin", next);
        assertTrue(logo.isFinishing());
        // Hexin is built from the intent the logo sent, so that intent's extras reach its onCreate
        // as in a real start.
        Hexin hexin = Robolectric.buildActivity(Hexin.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hexin;
    }

    /** Creates the service the logo asked for, as the system would. */
    static void startRequestedService() {
        // Pops the next recorded startService intent; an intent for any other service is consumed
        // and ignored, and startCommand runs with flags 0 and start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null && CommunicationService.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
        }
    }

    /**
     * Joins each tab child's text with commas, giving 资讯,交易,行情,自选,搜索 for the shipped tabs; every
     * child is cast to TextView.
     */
    static String tabNames(Hexin hexin) {
        TabWidget tabs = (TabWidget) hexin.findViewById(R.id.tab_ll);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((TextView) tabs.getChildAt(i)).getText());
        }
        return names.toString();
    }

    /**
     * Depth-first in child order: the view itself if it is a TextView, else the first TextView in
     * its subtree, or null when there is none.
     */
    static TextView firstText(android.view.View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logoAcceptsDisclaimerAndOpensHexinWithTheTabsOfResourceDat() throws Exception {
        Hexin hexin = startProgram();
        String tabs = tabNames(hexin);
        ContainerPage page = Hexin.frameManager.getCurrentContainer();
        TextView title = firstText(hexin.findViewById(R.id.content_ll));
        System.out.println("Hexin tabs: " + tabs + "; first page: " + (title == null ? "?" : title.getText()));
        assertEquals("资讯,交易,行情,自选,搜索", tabs);
        // Hexin comes up on frame 2708, the frame back returns to in the search-key test.
        assertEquals(2708, page.getFrameId());
    }

    @Test
    public void searchKeyPushesTheSearchFrameOntoTheTabStackAndBackPopsIt() throws Exception {
        Hexin hexin = startProgram();
        // The search key pushes frame 2299, whose first text is 搜索; back must pop it and leave
        // 2708 in front again.
        hexin.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2299, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertEquals("搜索", firstText(Hexin.frameManager.getCurrentContainer().getContainer()).getText().toString());
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void refusingTheDisclaimerExits() throws Exception {
        AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup().get();
        // Refusing finishes the logo; either no activity is started or the one started is not
        // Hexin.
        awaitDisclaimer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logo.isFinishing());
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertTrue(next == null || !Hexin.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void hexinRecreatedAfterAKillRestartsThroughTheLogo() {
        // A saved state flagged killed makes Hexin finish at create and start AndroidLogoActivity,
        // so the app restarts through the logo and its disclaimer.
        Bundle saved = new Bundle();
        saved.putBoolean("killed", true);
        ActivityController<Hexin> controller = Robolectric.buildActivity(Hexin.class).create(saved);
        Hexin hexin = controller.get();
        assertTrue(hexin.isFinishing());
        assertEquals(AndroidLogoActivity.class.getName(),
            shadowOf(hexin).getNextStartedActivity().getComponent().getClassName());
    }
}
