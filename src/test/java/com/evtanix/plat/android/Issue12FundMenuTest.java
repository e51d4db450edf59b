package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFund;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RequestMessage2;
import unnamed.ServiceFacade;

/** Open-ended fund menu (F1, frame 2689): the rows of openended_fund_array. */
@RunWith(RobolectricTestRunner.class)
public class Issue12FundMenuTest {

    @Test
    public void theMenuListsTheRowsOfItsArray() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new RequestMessage2(1, 2689));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2689, Hexin.frameManager.getCurrentContainer().getFrameId());
        OpenEndedFund menu = Issue14NewsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), OpenEndedFund.class);
        assertEquals(10, menu.getAdapter().getCount());
        View row = menu.getAdapter().getView(6, null, menu);
        assertEquals("当日委托", ((TextView) row.findViewById(R.id.kfsjj_menu_item_text)).getText().toString());
    }
}
