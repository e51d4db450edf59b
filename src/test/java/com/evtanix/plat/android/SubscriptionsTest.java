/*
 * Drives a JDZ sign-up through the agreement form and then checks that subscriptions page 2711
 * lists it. Before each test the program is started and the product and sign URLs are pointed
 * under base. The test loads a primary user already on a trial, submits the 金鼎 choice with the
 * name typed and the contract box checked, closes the success dialog, and reads each row's
 * second-line text on 2711. Tapping the 金鼎 row then opens 2729, titled with that product.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigData;
import unnamed.UserInfoManager;

/** My JDZ subscriptions (2711), reached by confirming a sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest extends HttpStandInTest {

    @Before
    public void start() throws Exception {
        StartTest.startProgram();
        // The sign-up's product and sign requests go to these paths under base, so both must be
        // set before the form is used.
        ConfigData.productInfoUrl = base + "/dyjr/product";
        ConfigData.signSubmitUrl = base + "/dyjr/sign";
        pointPlatformLoginAtStandIn();
    }

    /**
     * Builds the row's view afresh from the adapter, passing null as the view to reuse, so any
     * position can be read whether or not it is on screen.
     */
    private static String detail(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.secondLineText)).getText().toString();
    }

    @Test
    public void aConfirmedSignUpIsListedAmongTheSubscriptions() throws Exception {
        // a customer on a 金玖 trial, in review
        UserInfoManager.loadPrimaryUserInfo("[{\"khh\":\"10086\",\"khxm\":\"张三\",\"zjzh\":\"880001\",\"yyb\":\"01\","
                + "\"zc\":\"500000\",\"fl\":\"0.0018\",\"fwcp\":\"75\",\"ksrq\":\"20261201\",\"jsrq\":\"20270101\",\"state\":\"1\"}]");
        // The agreement form is opened only after the primary user is loaded, so it sees a
        // customer who already has a trial.
        View form = SignUpTest.openAgreement();
        form.findViewById(R.id.jdz_jinding_btn).performClick();
        ((EditText) form.findViewById(R.id.jdz_input_editText)).setText("张三");
        ((CheckBox) form.findViewById(R.id.jdz_contract_checkBox)).setChecked(true);
        form.findViewById(R.id.jdz_submit_btn).performClick();
        // The dialog text confirms that the 金鼎 button was the choice submitted, and its positive
        // button must be pressed before 2711 is opened.
        AlertDialog signed = SignUpTest.awaitDialog("您已成功签约金鼎产品");
        assertNotNull(signed);
        signed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View page = SignUpTest.page(2711);
        ListView list = (ListView) page.findViewById(R.id.xinan_status_list);
        // The list fills asynchronously, so the wait checks for a null adapter first and then
        // waits until all 12 rows are there.
        idleWhile(() -> list.getAdapter() == null || list.getAdapter().getCount() < 12);
        assertEquals(12, list.getAdapter().getCount());
        // The rows come in blocks of six, one block per subscription: 金鼎 is at 2 with its dates at
        // 4 and its state at 5, and the 金玖 trial is at 8 with its state at 11.
        assertEquals("金鼎>", detail(list, 2));
        assertEquals("20261215-20500101", detail(list, 4));
        assertEquals("审核完成", detail(list, 5));
        assertEquals("金玖>", detail(list, 8));
        assertEquals("审核中", detail(list, 11));

        // Position 2, the 金鼎 name row, is what picks the entry; the child view only fills the view
        // argument.
        list.performItemClick(list.getChildAt(0), 2, 2);
        View services = SignUpTest.page(2729);
        assertEquals("金鼎", ((TextView) services.findViewById(R.id.top_title)).getText().toString());
    }
}
