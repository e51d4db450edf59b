package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiGGDDETable;
import com.evtanix.android.component.BankuaiGGTable;
import com.evtanix.android.component.BankuaiTable;
import com.evtanix.android.component.FirstPageSp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.BankuaiData;
import unnamed.StockTableModel;

/**
 * Issue 8, job Q9: the hot sectors (热门板块, frame 2204) with their change, highest first; a sector
 * opens its stocks (2221) and their DDE (2793).
 */
@RunWith(RobolectricTestRunner.class)
public class Issue8SectorHotTest {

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
    public void hotSectorsFromTheMoreGridListTheSectorsByChangeAndOpenTheirStocks() throws Exception {
        Hexin hexin = StartTest.startProgram();
        FirstPageSp more = (FirstPageSp) LayoutInflater.from(hexin).inflate(R.layout.first_page_recommend, null);
        ((GridView) more.findViewById(R.id.stock_query_gridview)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2204, Hexin.frameManager.getCurrentContainer().getFrameId());
        BankuaiTable table = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                BankuaiTable.class);

        List<String> names = null;
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BankuaiData data = table.getTableAdapter().getData();
            if (data != null && data.rowCount > 0) {
                names = new ArrayList<String>();
                for (int r = 0; r < data.rowCount; r++) {
                    names.add(data.getText(r, 55));
                }
                break;
            }
            Thread.sleep(25);
        }
        assertEquals(Arrays.asList("酒业", "银行", "保险", "地产", "电池"), names);

        // A row shows the name, the sign of the change and its value in the sign's colour.
        Issue8TechSettingTest.layOut(table);
        View last = table.getChildAt(4);
        assertEquals("电池", ((TextView) last.findViewById(R.id.symbol_name)).getText().toString());
        assertEquals("-", ((TextView) last.findViewById(R.id.bankuai_value_secondname)).getText().toString());
        TextView value = (TextView) last.findViewById(R.id.bankuai_value_secondshow);
        assertEquals("2.35%", value.getText().toString());
        assertEquals(0xff00ff00, value.getCurrentTextColor());

        // A sector opens its stocks (2221) under its name; the title bar's button their DDE (2793).
        Issue8TechSettingTest.clickRow(table, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2221, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        BankuaiGGTable stocks = Issue6SettingsTest.find(page, BankuaiGGTable.class);
        StockTableModel model = null;
        for (int i = 0; i < 1600 && (model == null || model.rowCount == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            model = stocks.getModel();
            Thread.sleep(25);
        }
        assertEquals(1, model.rowCount);
        assertEquals("山泉酒业", model.getValue(0, 55));
        assertEquals("酒业", ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.findViewById(R.id.goto_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2793, Hexin.frameManager.getCurrentContainer().getFrameId());
        BankuaiGGDDETable dde = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                BankuaiGGDDETable.class);
        model = null;
        for (int i = 0; i < 1600 && (model == null || model.rowCount == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            model = dde.getTableAdapter().getDataSource();
            Thread.sleep(25);
        }
        assertEquals("600519", model.getValue(0, 4));
        assertEquals("+0.80", model.getValue(0, 34313));
    }
}
