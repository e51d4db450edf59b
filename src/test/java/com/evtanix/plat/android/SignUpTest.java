/*
 * Tests the JDZ sign-up flow against the stub HTTP server inherited from HttpStandInTest, whose
 * base address the setup gives to the product-info and sign-submit URLs. Each test first sets or
 * clears the primary customer's data, then openAgreement walks frame 2701 (read check, agree box,
 * continue) into frame 2702. The form's level button, name field and contract box are filled and
 * submitted, and the outcome is read from an alert dialog or toast and from the levels the server
 * recorded per customer number. page and awaitDialog idle the main looper so that posted work
 * lands before each check.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.UserInfoManager;

/** JDZ sign-up: the agreements (2701), then the electronic agreement (2702) with a level. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends HttpStandInTest {

    @Before
    public void startServer() throws Exception {
        // The program is started before each test, then the two URLs are aimed at the server's
        // dyjr paths under base.
        StartTest.startProgram();
        ConfigData.productInfoUrl = base + "/dyjr/product";
        ConfigData.signSubmitUrl = base + "/dyjr/sign";
    }

    /** The customer as the broker's login answer lists it: zc its assets, fl its commission rate. */
    private static void customer(String assets) {
        UserInfoManager.loadPrimaryUserInfo("[{\"khh\":\"10086\",\"khxm\":\"张三\",\"zjzh\":\"880001\",\"yyb\":\"01\","
                + "\"zc\":\"" + assets + "\",\"fl\":\"0.0018\",\"zjbh\":\"110101\",\"sj\":\"13800000000\",\"dh\":\"010-1\"}]");
    }

    /**
     * Idles the main looper so a pending frame switch is applied, asserts the expected frame id,
     * and returns that frame's container view.
     */
    static View page(int frameId) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    /**
     * Polls up to 1600 times with 10 ms sleeps, about 16 seconds, idling the looper each round,
     * for a showing AlertDialog whose message starts with the given prefix. The sleep lets other
     * threads post their results to the looper; on timeout it returns null, so callers'
     * assertNotNull fails.
     */
    static AlertDialog awaitDialog(String message) throws InterruptedException {
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()
                        && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(message)) {
                    return (AlertDialog) d;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Shows frame 2701, measures and lays it out at 480 by 800 before reading the pager's
     * children, and checks that their texts name both agreements. A first continue click with the
     * box unchecked must bring the 您必须阅读 dialog; after checking the box a second click leads to
     * 2702, which is returned.
     */
    static View openAgreement() throws Exception {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2701));
        View agreements = page(2701);
        agreements.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        agreements.layout(0, 0, 480, 800);
        ViewGroup pager = (ViewGroup) agreements.findViewById(R.id.jdz_pager_container);
        String texts = "";
        // Joins every pager child's text_view text so both titles are found whichever child holds
        // them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts += ((TextView) pager.getChildAt(i).findViewById(R.id.text_view)).getText();
        }
        assertTrue(texts, texts.contains("财富管理服务协议") && texts.contains("风险揭示书"));
        agreements.findViewById(R.id.jdz_get_contract_btn).performClick();
        assertNotNull(awaitDialog("您必须阅读"));
        ((CheckBox) agreements.findViewById(R.id.jdz_agree_checkBox)).setChecked(true);
        agreements.findViewById(R.id.jdz_get_contract_btn).performClick();
        return page(2702);
    }

    @Test
    public void aSignUpWithAChosenLevelIsAccepted() throws Exception {
        // Assets of 500000, with the 0.0018 rate that customer() always sets.
        customer("500000");
        View form = openAgreement();
        TextView jinjiuRate = (TextView) form.findViewById(R.id.jdz_jinjiu_rate);
        // The rate lines are filled only once the product info has come back, so the looper is
        // idled while the first one is still empty.
        idleWhile(() -> jinjiuRate.getText().length() == 0);
        assertEquals("您可以免费享受该产品", jinjiuRate.getText().toString());
        assertEquals("佣金费率: 2.0‰", ((TextView) form.findViewById(R.id.jdz_jinzuan_rate)).getText().toString());

        form.findViewById(R.id.jdz_jinding_btn).performClick();
        ((EditText) form.findViewById(R.id.jdz_input_editText)).setText("张三");
        ((CheckBox) form.findViewById(R.id.jdz_contract_checkBox)).setChecked(true);
        form.findViewById(R.id.jdz_submit_btn).performClick();
        assertNotNull(awaitDialog("您已成功签约金鼎产品"));
        // The server keeps the submitted level per customer number; customer 10086 must have 76
        // after the jinding choice.
        assertEquals("76", http.signedLevels().get("10086"));
    }

    /** Without the customer's data the page says so, and a higher level's button then does nothing. */
    @Test
    public void withoutTheCustomersDataAHigherLevelIsNotChosen() throws Exception {
        // With the user info cleared, the 2702 page shows its 获取用户信息失败 dialog.
        UserInfoManager.getInstance().clearUserInfo();
        View form = openAgreement();
        assertNotNull(awaitDialog("获取用户信息失败"));
        // Without customer data the jinzuan button leaves no level chosen, so submit is refused
        // with the 请选择要加入的级别！ toast and nothing is recorded by the server.
        form.findViewById(R.id.jdz_jinzuan_btn).performClick();
        ((EditText) form.findViewById(R.id.jdz_input_editText)).setText("张三");
        ((CheckBox) form.findViewById(R.id.jdz_contract_checkBox)).setChecked(true);
        form.findViewById(R.id.jdz_submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要加入的级别！", ShadowToast.getTextOfLatestToast());
        assertTrue(http.signedLevels().isEmpty());
    }

    @Test
    public void aHigherLevelNeedsTheAssetsAndNoLevelIsNotSubmitted() throws Exception {
        // Assets of 100000 fall short for jinzuan: its button brings the refusal dialog and again
        // leaves no level chosen.
        customer("100000");
        View form = openAgreement();
        form.findViewById(R.id.jdz_jinzuan_btn).performClick();
        assertNotNull(awaitDialog("尊敬的客户，由于您的账户情况未达到"));
        ((EditText) form.findViewById(R.id.jdz_input_editText)).setText("张三");
        ((CheckBox) form.findViewById(R.id.jdz_contract_checkBox)).setChecked(true);
        form.findViewById(R.id.jdz_submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要加入的级别！", ShadowToast.getTextOfLatestToast());
        assertTrue(http.signedLevels().isEmpty());
    }
}
