/*
 * Checks that with no broker user logged in, the research page's branch tab shows a not-logged-in
 * message and a visible login button, and that the button opens the trade login frame 2602. Each
 * step that posts work to the main looper is followed by idle, so the frame switch or tab change
 * has run before it is asserted.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * Branch research without a broker user: the research page's 营业部精选 tab holds a login
 * prompt that opens the trade login.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchResearchLoginTest {

    @Test
    public void withoutAUserTheBranchTabAsksForALoginAndItsButtonOpensIt() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2726));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2726, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        ViewPager pager = (ViewPager) page.findViewById(R.id.jdz_product_pager);
        // The pager starts on its first tab; clicking the sub_yybzixun tab must move it to item 1.
        assertEquals(0, pager.getCurrentItem());

        page.findViewById(R.id.sub_yybzixun).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        View tab = pager;
        assertEquals("您尚未登录，无法查看营业部金点子！",
                ((TextView) tab.findViewById(R.id.xn_yyb_message)).getText().toString());
        View button = tab.findViewById(R.id.xn_yyb_login_button);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
