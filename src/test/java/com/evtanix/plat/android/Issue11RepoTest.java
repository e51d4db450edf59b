package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.RequestMessage2;
import unnamed.ServiceFacade;

/** Issue 11 (T11): a bond reverse repo order (3058) from the start, logged in, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Issue11RepoTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Issue9Trade.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRepoOrderOfWholeThousandsIsPlacedAndTakenFromTheCash() throws Exception {
        Hexin hexin = StartTest.startProgram();
        Issue9Trade.login(hexin, "300100001", "111111");
        Issue11IpoTest.await("the trading home", () -> Issue9Trade.current().getFrameId() == 2682);
        ServiceFacade.sendMessage(new RequestMessage2(1, 3058));
        Issue11IpoTest.await("the repo page", () -> Issue9Trade.current().getFrameId() == 3058);
        final View page = Issue9Trade.current().getContainer();
        ((EditText) page.findViewById(R.id.repo_code)).setText("204001");
        // available cash 95000.00
        Issue11IpoTest.await("the product", () -> "最多95000元".equals(Issue11IpoTest.text(page, R.id.repo_max)));
        assertEquals("GC001", Issue11IpoTest.text(page, R.id.repo_name));
        assertEquals("2.150", Issue11IpoTest.text(page, R.id.repo_rate));
        assertEquals("1", Issue11IpoTest.text(page, R.id.repo_days));
        ((CheckBox) page.findViewById(R.id.repo_details)).setChecked(false);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.repo_extra).getVisibility());

        ((EditText) page.findViewById(R.id.repo_amount)).setText("1500");
        page.findViewById(R.id.repo_submit).performClick();
        assertEquals(page.getResources().getString(R.string.repo_amount_unit), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.repo_amount)).setText("10000");
        page.findViewById(R.id.repo_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue11IpoTest.await("the answer", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "委托已提交，合同号：R1。"
                .equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Issue11IpoTest.await("the cash left", () -> "最多85000元".equals(Issue11IpoTest.text(page, R.id.repo_max)));
    }
}
