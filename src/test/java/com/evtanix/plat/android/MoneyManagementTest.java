/*
 * Opens frame 2727 through the service facade with no trade login and checks where its buttons
 * lead. The login button makes 2602 current. The add_usa button makes 2729 current, with its title
 * and a five-row service list. Each step idles the main looper before the frame manager is read.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The JDZ products page (frame 2727): without a trade login its buttons lead to the login. */
@RunWith(RobolectricTestRunner.class)
public class MoneyManagementTest {

    @Test
    public void signingUpWhileLoggedOutOpensTheTradeLogin() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2727));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2727, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        // A banner height above zero shows the page sized its banner when it opened.
        assertTrue(((ImageView) page.findViewById(R.id.jindun_container_banner)).getLayoutParams().height > 0);

        page.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aProductButtonOpensThatProductsServices() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2727));
        shadowOf(Looper.getMainLooper()).idle();
        // No login step comes first, yet the click still reaches the product page 2729.
        Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.add_usa).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2729, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals("金钻", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        ListView services = (ListView) page.findViewById(R.id.jingdingziyuan);
        // Five services; the first row, built by the adapter, is titled 金钻服务.
        assertEquals(5, services.getAdapter().getCount());
        assertEquals("金钻服务", ((TextView) services.getAdapter().getView(0, null, services)
                .findViewById(R.id.product_detail_title)).getText().toString());
    }
}
