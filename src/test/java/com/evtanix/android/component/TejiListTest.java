/*
 * Opens pages by frame number through a ShowFrameRequest handed to ServiceFacade.setLogListener.
 * It reads each page's TejiList adapter and checks its row titles and which rows are enabled.
 * PickedStocksTest and TejiBuyTest open these pages through open.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ListItemData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The Level-2 page 2785 and the stock-picking page 2781 show their lists' rows. */
@RunWith(RobolectricTestRunner.class)
public class TejiListTest {

    /**
     * Joins item titles with commas; every item must be a ListItemData, or the cast fails.
     */
    static String titles(ListAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(i == 0 ? "" : ",").append(((ListItemData) adapter.getItem(i)).getTitle());
        }
        return s.toString();
    }

    static ListAdapter open(int frameId, int listId) {
        ServiceFacade.setLogListener(new ShowFrameRequest(1, frameId));
        // The idle lets the frame switch run before the frame id is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        // The view under listId must be a TejiList, or the cast fails.
        TejiList list = (TejiList) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(listId);
        return list.getAdapter();
    }

    @Test
    public void theLevel2AndStockPickingPagesListTheirEntries() throws Exception {
        ProgramStart.startProgram();
        assertEquals("大盘分时BBD,大盘K线BBD,个股分时DDE,个股K线DDE,个股十档买卖,个股买卖队列,精彩案例",
            titles(open(2785, R.id.teji_list)));
        ListAdapter models = open(2781, R.id.pick_model_list);
        assertEquals("神奇电波选股,红电波选股,绿电波选股,其他模型选股,智能选股,精彩案例", titles(models));
        // the model groups are titles, the models rows to tap
        assertEquals("神奇电波选股", ((TextView) models.getView(0, null, null).findViewById(R.id.group_title)).getText().toString());
        assertEquals("红电波选股", ((TextView) models.getView(1, null, null).findViewById(R.id.item_title)).getText().toString());
        // Rows 0 and 3 are group titles and disabled; row 1, a model, is enabled and so can be
        // tapped.
        assertFalse(models.isEnabled(0));
        assertTrue(models.isEnabled(1));
        assertFalse(models.isEnabled(3));
    }
}
