/*
 * Checks the upgrade page 2703 for a member whose info, with product code 76, is loaded before the
 * page is shown. The page fetches its rates from the rate query URL, disables the member's own
 * level and refuses an upgrade with no level chosen; once 金钻 is chosen and the agreement checked,
 * it sends the upgrade so the http helper records level 77 for the customer.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.UserInfoManager;

/** JDZ membership upgrade (2703): a 金鼎 member moves up to 金钻. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends HttpStandInTest {

    @Before
    public void start() throws Exception {
        StartTest.startProgram();
        ConfigData.rateQueryUrl = base + "/rate/query";
        ConfigData.upgradeUrl = base + "/user/upgrade";
    }

    @Test
    public void aMemberUpgradesToAHigherLevelOnly() throws Exception {
        UserInfoManager.loadPrimaryUserInfo("[{\"khh\":\"10086\",\"khxm\":\"张三\",\"zjzh\":\"880001\",\"yyb\":\"01\","
                + "\"zc\":\"500000\",\"fl\":\"0.0018\",\"fwcp\":\"76\"}]");
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2703));
        View page = SignUpTest.page(2703);
        TextView jinzun = (TextView) page.findViewById(R.id.jinzun_fee_view);
        // The fee text stays empty until the rate query answers, so the test idles while it is
        // empty.
        idleWhile(() -> jinzun.getText().length() == 0);
        assertEquals("佣金费率: 3.0‰", jinzun.getText().toString());
        assertFalse("the member's own level is not offered", page.findViewById(R.id.jinding_button).isEnabled());

        page.findViewById(R.id.upgrade_button).performClick();
        // Clicked before any level is chosen, the button only shows a toast.
        assertEquals("请选择要加入的级别！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.jinzuan_button).performClick();
        ((EditText) page.findViewById(R.id.amount_input)).setText("张三");
        ((CheckBox) page.findViewById(R.id.deal_agree_checkbox)).setChecked(true);
        page.findViewById(R.id.upgrade_button).performClick();
        assertNotNull(SignUpTest.awaitDialog("您已成功升级金钻产品"));
        assertEquals("77", http.signedLevels().get("10086"));
    }
}
