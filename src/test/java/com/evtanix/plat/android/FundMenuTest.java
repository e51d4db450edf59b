/*
 * Checks three fund menus by showing each frame through ServiceFacade and idling the main looper
 * until the frame manager's current container is the menu. Rows are read straight from the list
 * adapter with getView. They are tapped with performItemClick, which runs the list's item listener
 * as a touch would. Each test asserts the frame that is current after another idle.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJFirstPage;
import com.evtanix.android.component.OpenEndedFund;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The fund menus: open-ended funds (frame 2689), in-exchange funds (frame 2688) and the
 * channel's fund menu (2684). */
@RunWith(RobolectricTestRunner.class)
public class FundMenuTest {

    @Test
    public void theMenuListsTheRowsOfItsArray() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2689));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2689, Hexin.frameManager.getCurrentContainer().getFrameId());
        OpenEndedFund menu = NewsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), OpenEndedFund.class);
        // The open-ended menu has ten rows, and row 6 is both read and tapped, so its label and
        // the page it opens belong together.
        assertEquals(10, menu.getAdapter().getCount());
        View row = menu.getAdapter().getView(6, null, menu);
        assertEquals("当日委托", ((TextView) row.findViewById(R.id.kfsjj_menu_item_text)).getText().toString());

        // rows 5-8 open the order records (2697) in the row's mode
        menu.performItemClick(row, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2697, Hexin.frameManager.getCurrentContainer().getFrameId());
        View records = Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals("当日委托", ((TextView) records.findViewById(R.id.weituo_login_navi_bar)).getText().toString());
        // The records page takes its title from the row that opened it, and in this row's mode the
        // date row stays hidden, unlike mode 8 in FundRecordsTest.
        assertEquals(View.GONE, records.findViewById(R.id.kfsjj_cd_date_row).getVisibility());
    }

    @Test
    public void theInExchangeMenuOpensTheFrameOfARowAndNotOfItsHeader() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2688));
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.id_cnjj_firstpage_menulist);
        assertEquals(4, menu.getAdapter().getCount());
        // Position 0 is a header that the adapter reports as disabled, so only positions 1 to 3
        // are rows that can open a frame.
        assertFalse(menu.getAdapter().isEnabled(0));
        View row = menu.getAdapter().getView(3, null, menu);
        assertEquals("基金委托查询", ((TextView) row.findViewById(R.id.cnjj_menu_item_text)).getText().toString());

        // Tapping position 3 leads to the same records frame 2697 as the open-ended menu's row 6.
        menu.performItemClick(row, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2697, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void theChannelsFundMenuListsItsEntriesAndOpensThePageOfOne() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2684));
        shadowOf(Looper.getMainLooper()).idle();
        KFSJJFirstPage menu = NewsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), KFSJJFirstPage.class);
        // The channel's menu holds twenty entries; FundQueryTest.openFromFundMenu searches it by
        // label rather than by position.
        assertEquals(20, menu.getAdapter().getCount());
        View row = menu.getAdapter().getView(2, null, menu);
        assertEquals("分红设置", ((TextView) row.findViewById(R.id.cnjj_menu_item_text)).getText().toString());
        menu.performItemClick(row, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2692, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
