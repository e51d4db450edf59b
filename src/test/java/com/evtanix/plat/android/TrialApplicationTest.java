/*
 * Drives the JDZ trial pages through the running program: each test loads a primary user's info as
 * JSON, asks the frame service to show a page, waits on its views and checks what the http helper
 * recorded. The experience info and submit URLs are pointed at the helper's base after the program
 * starts, so the pages' requests reach it.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.UserInfoManager;

/** A customer's trial of a JDZ level (2710), and a trial-card holder's card (2712). */
@RunWith(RobolectricTestRunner.class)
public class TrialApplicationTest extends HttpStandInTest {

    @Before
    public void start() throws Exception {
        StartTest.startProgram();
        ConfigData.EXPERIENCE_INFO_URL = base + "/experience/info";
        ConfigData.EXPERIENCE_SUBMIT_URL = base + "/experience/submit";
    }

    @Test
    public void aCustomerTriesALevelNotTriedYet() throws Exception {
        // the customer tried 金玖 before
        new java.net.URL(ConfigData.EXPERIENCE_SUBMIT_URL + "?khh=10086&fwcp=75").openStream().close();
        // The trial 75 was recorded by the direct GET above; the page is expected to learn of it
        // through the info URL once opened.
        UserInfoManager.loadPrimaryUserInfo("[{\"khh\":\"10086\",\"khxm\":\"张三\",\"zjzh\":\"880001\",\"yyb\":\"01\"}]");
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2710));
        View page = SignUpTest.page(2710);
        RadioButton jinjiu = (RadioButton) page.findViewById(R.id.jinjiu_member);
        // The button starts enabled and is disabled only when the info reply arrives, so the test
        // idles while it is still enabled; the assert below fails if that wait ended without it.
        idleWhile(() -> jinjiu.isEnabled());
        assertFalse("a level tried is not offered", jinjiu.isEnabled());
        assertTrue(page.findViewById(R.id.jinding_member).isEnabled());

        ((RadioButton) page.findViewById(R.id.jinding_member)).setChecked(true);
        ((EditText) page.findViewById(R.id.shenqingren)).setText("张三");
        page.findViewById(R.id.apply).performClick();
        assertNotNull(SignUpTest.awaitDialog("您的申请成功！"));
        // Both the earlier 75 and the 76 sent by choosing 金鼎 must be listed, in that order.
        assertEquals("75,76", http.trials("10086"));
    }

    @Test
    public void myTrialCardShowsTheHoldersTrialAndOpensItsProduct() throws Exception {
        // A card holder's info with product code 76; row 3 is expected to show it as 金鼎 with an
        // arrow, row 5 the start and end fields joined by a dash, and row 6 the state 4 as its
        // text.
        UserInfoManager.loadPrimaryUserInfo("[{\"tykh\":\"TYK880001\",\"sj\":\"13912345678\",\"fwcp\":\"76\","
                + "\"fl\":\"0.0015\",\"ksrq\":\"20261215\",\"jsrq\":\"20270115\",\"state\":\"4\"}]");
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2712));
        View page = SignUpTest.page(2712);
        ListView list = (ListView) page.findViewById(R.id.info_data_list);
        assertEquals("TYK880001", detail(list, 0));
        assertEquals("金鼎 >", detail(list, 3));
        assertEquals("20261215-20270115", detail(list, 5));
        assertEquals("审核完成", detail(list, 6));

        // Clicking row 3 opens the product page 2729, titled with the same level.
        list.performItemClick(list.getChildAt(0), 3, 3);
        View services = SignUpTest.page(2729);
        assertEquals("金鼎", ((TextView) services.findViewById(R.id.top_title)).getText().toString());
    }

    /**
     * Builds the row's view afresh from the adapter, with no view to reuse, and reads its second
     * line, so it works whether or not the list has laid that row out.
     */
    private static String detail(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.secondLineText)).getText().toString();
    }
}
