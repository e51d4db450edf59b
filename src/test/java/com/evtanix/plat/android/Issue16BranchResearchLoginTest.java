package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RequestMessage2;
import unnamed.ServiceFacade;

/** Branch research (X8, frame 2726) without a broker user: a login prompt that opens the trade login. */
@RunWith(RobolectricTestRunner.class)
public class Issue16BranchResearchLoginTest {

    @Test
    public void withoutAUserThePageAsksForALoginAndItsButtonOpensIt() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new RequestMessage2(1, 2726));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2726, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals("您尚未登录，无法查看营业部金点子！",
                ((TextView) page.findViewById(R.id.xn_yyb_message)).getText().toString());
        View button = page.findViewById(R.id.xn_yyb_login_button);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
