package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.evtanix.android.view.ButtonBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.ContainerPage;
import unnamed.RotatingLoadingDialog;
import unnamed.ServiceFacade;
import unnamed.WeituoManager;

/**
 * Trade login and the trading home: from the start, against the stand-in
 * server. One program start per class (each class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest extends StandInServerCase {

    @Test
    public void emptyPasswordIsRefusedWrongOneGetsTheServersAlertRightOneOpensTheHomeAndIsRemembered() throws Exception {
        Hexin hexin = StartTest.startProgram();
        View page = TradeSteps.login(hexin, "300100001", "");
        TradeSteps.awaitAlert("请输入密码").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((EditText) page.findViewById(R.id.weituo_password_edit)).setText("123456");
        page.findViewById(R.id.weituo_login_button).performClick();
        TradeSteps.awaitAlert("资金账号或交易密码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2602, TradeSteps.current().getFrameId());

        ((CheckBox) page.findViewById(R.id.weituo_remember_account)).setChecked(true);
        ((EditText) page.findViewById(R.id.weituo_password_edit)).setText("111111");
        page.findViewById(R.id.weituo_login_button).performClick();
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
        ButtonBar home = (ButtonBar) hexin.findViewById(R.id.button_bar);
        assertEquals(6, home.getChildCount());
        assertEquals("2682,2604,2610,2609,2606,2629", home.getDataId(0) + "," + home.getDataId(1) + "," + home.getDataId(2)
                + "," + home.getDataId(3) + "," + home.getDataId(4) + "," + home.getDataId(5));
        assertEquals(1, WeituoManager.getInstance().getRecordCount());

        // The next login page, made by the page factory, offers the remembered account.
        ContainerPage next = (ContainerPage) ServiceFacade.getItem(2602);
        final View nextPage = next.getContainer();
        hexin.addContentView(nextPage, new ViewGroup.LayoutParams(-1, -1));
        next.markReady();
        TradeSteps.await("the remembered account", () -> "300100001".equals(
                ((EditText) nextPage.findViewById(R.id.weituo_account_edit)).getText().toString()));
    }

    /**
     * A branch chosen on the login page brings its department list; after the connection
     * is made again (what the timeout dialog's 重新联网 does) the login is still answered.
     */
    @Test
    public void aChosenBranchListsItsDepartmentAndTheLoginIsAnsweredAfterReconnecting() throws Exception {
        Hexin hexin = StartTest.startProgram();
        View page = TradeSteps.login(hexin, "300100001", "123456");
        TradeSteps.awaitAlert("资金账号或交易密码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) page.findViewById(R.id.weituo_yyb_spinner)).setSelection(2);
        final Spinner dept = (Spinner) page.findViewById(R.id.weituo_dept_spinner);
        TradeSteps.await("the branch's department", () -> "南山证券深圳福田营业部".equals(String.valueOf(dept.getSelectedItem())));

        CommunicationService.getInstance().getPrimarySession().restartConnection();
        TradeSteps.await("the new connection", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        TradeSteps.submitLogin(page, "300100001", "111111");
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
    }

    /**
     * A branch chosen on the trade login is asked once (twice on this host, whose Spinner
     * tells a selection as it is set and again at layout); 40 s on the page send no more, the wait
     * (正在加载…) has closed, and the password typed then stays and logs in.
     */
    @Test
    public void aBranchChoiceIsAskedOnceAndThePasswordTypedStaysAndLogsIn() throws Exception {
        View page = TradeSteps.openLogin(StartTest.startProgram());
        final Spinner yyb = (Spinner) page.findViewById(R.id.weituo_yyb_spinner);
        TradeSteps.await("the branch list", () -> yyb.getCount() > 0);
        int before = restTwentySeconds();
        yyb.setSelection(2);
        final Spinner dept = (Spinner) page.findViewById(R.id.weituo_dept_spinner);
        TradeSteps.await("the branch's department", () -> "南山证券深圳福田营业部".equals(String.valueOf(dept.getSelectedItem())));
        restTwentySeconds();
        ((EditText) page.findViewById(R.id.weituo_account_edit)).setText("300100001");
        ((EditText) page.findViewById(R.id.weituo_password_edit)).setText("111111");
        int choices = restTwentySeconds() - before;
        assertTrue(choices + " branch choices", choices >= 1 && choices <= 2);
        page.findViewById(R.id.weituo_login_button).performClick();
        TradeSteps.await("the trading home", () -> TradeSteps.current().getFrameId() == 2682);
    }

    /** Runs the page for 20 s of the main looper's clock; the wait dialog has closed; the branch choices the stand-in had. */
    private int restTwentySeconds() throws Exception {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        TradeSteps.await("the wait's end", () -> !(ShadowDialog.getLatestDialog() instanceof RotatingLoadingDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return server.branchChoices();
    }
}
