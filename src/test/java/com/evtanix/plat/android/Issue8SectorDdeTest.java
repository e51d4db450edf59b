package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evtanix.android.component.BanKuaiDDELandscape;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.JiShiDDETable;
import com.evtanix.android.component.StockTableContainer;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleByOnClickList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.BaseListModel;
import unnamed.DdeTableModel;
import unnamed.ProductAdapter;

/** Issue 8, job Q9: the sector DDE landscape table (2249), sorted by the column title tapped. */
@RunWith(RobolectricTestRunner.class)
public class Issue8SectorDdeTest {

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

    /** Waits until the table's rows are these sector names in this order. */
    static void awaitNames(BanKuaiDDELandscape table, List<String> names) throws Exception {
        List<String> shown = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseListModel model = table.simpleListAdapter != null ? table.simpleListAdapter.getModel() : null;
            if (model != null && model.getValues() != null) {
                shown = new ArrayList<String>();
                for (int r = 0; r < model.getRowCount(); r++) {
                    shown.add(model.getValues()[r][0]);
                }
                if (shown.equals(names)) {
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("table shows " + shown + ", expected " + names);
    }

    @Test
    public void sectorDdeListsTheSectorsAndSortsByTheTappedColumn() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // As Hexin turns a sector DDE page (2247) to its landscape page, the device turned.
        RuntimeEnvironment.setQualifiers("+land");
        Intent open = new Intent(hexin, LandscapeActivity.class).putExtra("landscapeFrameId", 2249);
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2249, landscape.landscapeManager.getCurrentContainer().getFrameId());
        BanKuaiDDELandscape table = Issue6SettingsTest.find(landscape.getWindow().getDecorView(),
                BanKuaiDDELandscape.class);

        // The page's own order: change in percent, high to low.
        awaitNames(table, Arrays.asList("酒业", "银行", "保险", "地产", "电池"));

        // DDX (the third column) high to low, then low to high.
        Issue8TechSettingTest.layOut(table);
        LinearLayout titles = (LinearLayout) DragableListViewItemExt.getSortView(table.header);
        titles.getChildAt(1).performClick();
        awaitNames(table, Arrays.asList("银行", "酒业", "保险", "地产", "电池"));
        assertEquals("DDX↓", ProductAdapter.cellOf((LinearLayout) table.header.getChildAt(0), 2).getText().toString());
        titles.getChildAt(1).performClick();
        awaitNames(table, Arrays.asList("电池", "地产", "保险", "酒业", "银行"));

        // The restore view goes back to the page's own order.
        DragableListViewItemExt.getRestoreView(table.header).performClick();
        awaitNames(table, Arrays.asList("酒业", "银行", "保险", "地产", "电池"));
        assertEquals("DDX", ProductAdapter.cellOf((LinearLayout) table.header.getChildAt(0), 2).getText().toString());
    }

    @Test
    public void stockDdeFromTheQuotesTitleListsTheStocksByDdx() throws Exception {
        Hexin hexin = StartTest.startProgram();
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StockTableContainer container = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                StockTableContainer.class);
        container.findViewById(R.id.i8_index_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TitleByOnClickList titles = (TitleByOnClickList) container.getPopupView().getContentView()
                .findViewById(R.id.tb_table_title);
        Issue8TechSettingTest.layOut(titles);
        titles.performItemClick(titles.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2246, Hexin.frameManager.getCurrentContainer().getFrameId());
        JiShiDDETable table = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                JiShiDDETable.class);

        List<String> shown = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DdeTableModel model = JiShiDDETable.getAdapter(table).getModel();
            if (model != null && model.rowCount > 0) {
                shown = new ArrayList<String>();
                for (int r = 0; r < model.rowCount; r++) {
                    shown.add(model.getCellText(r, 4));
                }
                break;
            }
            Thread.sleep(25);
        }
        assertEquals(Arrays.asList("600519", "600000", "000002", "600036", "000001"), shown);
        Issue8TechSettingTest.layOut(table);
        assertEquals("0.80", ((android.widget.TextView) table.getChildAt(0)
                .findViewById(R.id.list_item_new_price_change_percent_view)).getText().toString());
    }
}
