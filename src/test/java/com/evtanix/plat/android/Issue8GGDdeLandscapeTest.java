package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evtanix.android.component.BankuaiDdeTable;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.GeGuDDETableLandscape;
import com.evtanix.android.component.SelfCodeDDETableLandscape;
import com.evtanix.android.component.StockTableContainer;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleByOnClickList;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.DdeDataSet;
import unnamed.ServiceFacade;

/** Issue 8, jobs Q9 and Q7: the stocks' money flow in landscape, of a sector (2795) and of the self-stocks (2796). */
@RunWith(RobolectricTestRunner.class)
public class Issue8GGDdeLandscapeTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        Issue4SessionTest.pointAppAt(server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSectorsStocksTurnedToLandscapeListTheirMoneyFlowAndSortByTheTappedTitle() throws Exception {
        Hexin hexin = Issue8FuturesTest.startConnected();
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StockTableContainer container = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                StockTableContainer.class);
        container.findViewById(R.id.i8_index_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TitleByOnClickList titles = (TitleByOnClickList) container.getPopupView().getContentView()
                .findViewById(R.id.tb_table_title);
        Issue8TechSettingTest.layOut(titles);
        titles.performItemClick(titles.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        BankuaiDdeTable sectors = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                BankuaiDdeTable.class);
        DdeDataSet data = null;
        for (int i = 0; i < 1600 && (data == null || data.rowCount == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            data = BankuaiDdeTable.getAdapter(sectors).getData();
            Thread.sleep(25);
        }
        assertEquals("银行", data.getText(0, 55));
        Issue8TechSettingTest.layOut(sectors);
        sectors.performItemClick(sectors.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2793, Hexin.frameManager.getCurrentContainer().getFrameId());

        // The device turns: Hexin opens the paired landscape page for the sector shown.
        hexin.onConfigurationChanged(Issue5LandscapeAndLogoutTest.turned(hexin, Configuration.ORIENTATION_LANDSCAPE));
        Intent open = shadowOf(hexin).getNextStartedActivity();
        assertEquals(2795, open.getIntExtra("landscapeFrameId", 0));
        RuntimeEnvironment.setQualifiers("+land");
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2795, landscape.landscapeManager.getCurrentContainer().getFrameId());
        GeGuDDETableLandscape table = Issue6SettingsTest.find(landscape.getWindow().getDecorView(),
                GeGuDDETableLandscape.class);

        // The sector's stocks by change, high to low, as the portrait page; then DDX low to high.
        Issue8RankingTest.awaitRows(table, 6, Arrays.asList("600000", "600036", "000001"));
        Issue8TechSettingTest.layOut(table);
        LinearLayout sortTitles = (LinearLayout) DragableListViewItemExt.getSortView(table.header);
        sortTitles.getChildAt(2).performClick();
        sortTitles.getChildAt(2).performClick();
        Issue8RankingTest.awaitRows(table, 6, Arrays.asList("000001", "600036", "600000"));
        assertEquals(34313, unnamed.SharedPrefs.getInt(hexin, "_sp_hexin_table", "zjlx_gg_order_by_id", 0));
    }

    @Test
    public void selfStocksMoneyFlowInLandscapeListsTheSelfStocksAndSortsByTheTappedTitle() throws Exception {
        Hexin hexin = Issue8FuturesTest.startConnected();
        String[] local = ServiceFacade.getStockCodes();
        for (int i = 0; local != null && i < local.length; i++) {
            ServiceFacade.addStockCode(2201, -1, local[i]); // a listed stock leaves the list
        }
        ServiceFacade.addStockCodes(new String[] {"600519", "000001", "000002"});
        RuntimeEnvironment.setQualifiers("+land"); // as Hexin turns 自选DDE (2794) to 2796
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class,
                new Intent(hexin, LandscapeActivity.class).putExtra("landscapeFrameId", 2796)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SelfCodeDDETableLandscape table = Issue6SettingsTest.find(landscape.getWindow().getDecorView(),
                SelfCodeDDETableLandscape.class);

        // By change high to low while no order is saved, then by DDX high to low.
        Issue8RankingTest.awaitRows(table, 6, Arrays.asList("000002", "600519", "000001"));
        Issue8TechSettingTest.layOut(table);
        ((LinearLayout) DragableListViewItemExt.getSortView(table.header)).getChildAt(2).performClick();
        Issue8RankingTest.awaitRows(table, 6, Arrays.asList("600519", "000002", "000001"));
    }
}
