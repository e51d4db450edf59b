/*
 * Opens the home page frame after pointing the configured base, news and contact URLs at the
 * per-test loopback HTTP server, finds the page's grid, checks its cell count and the last cell's
 * label, and clicks that cell to check which frame opens. Each frame change is read only after the
 * main looper is idled.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The broker home page (frame 3069): its grid menu, and a tap opening the entry's frame. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends HttpStandInTest {

    /**
     * Depth-first search in child order, starting with the view itself. It returns the first
     * GridView found, or null when the subtree holds none. A null argument is neither a GridView
     * nor a ViewGroup, so it also yields null.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void theGridShowsTheMenuAndCustomerServiceOpensTheContactList() throws Exception {
        StartTest.startProgram();
        // base is set by the base class's @Before for this test's own port, so these addresses
        // reach this test's server.
        ConfigData.baseUrl = base + "/";
        ConfigData.newsListUrl = base + "/news/list";
        ConfigData.CONTACT_URL = base + "/contact/list";
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 3069));
        // Idling the main looper lets the posted frame change run before the current frame id is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3069, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();

        GridView grid = findGrid(page.findViewById(R.id.xn_first_page_scroller));
        assertNotNull("the grid page", grid);
        assertEquals(8, grid.getAdapter().getCount());
        // Position 7 is the last of the eight cells. With a null convertView the adapter builds a
        // fresh cell, and the cast requires that cell to be a TextView itself.
        View cell = grid.getAdapter().getView(7, null, grid);
        assertEquals("客户服务", ((TextView) cell).getText().toString());

        // performItemClick hands position 7 and id 7 to the grid's item-click listener, the same
        // route a tap takes.
        grid.performItemClick(cell, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2733, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
