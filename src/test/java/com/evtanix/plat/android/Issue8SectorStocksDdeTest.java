package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiGGDDETable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.RequestMessage2;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.StockTableModel;

/** Issue 8, job Q9: the sector stocks' DDE (板块个股DDE, frame 2793) of the sector kept for the sector pages. */
@RunWith(RobolectricTestRunner.class)
public class Issue8SectorStocksDdeTest {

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
    public void theSectorsStocksAreListedByDdxUnderTheDdxTitleAndOpenTheirQuote() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The sector the constituents page keeps before it opens 2793: 银行.
        SharedPrefs.putValue(hexin, "_sp_hexin_table", "zjlx_gg_bankuai_id", 881001);
        SharedPrefs.putValue(hexin, "_sp_hexin_table", "zjlx_gg_bankuai_name", "银行");
        RequestMessage2 open = new RequestMessage2(1, 2793);
        open.setChildLevel(1);
        ServiceFacade.executeRequest(open);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2793, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        BankuaiGGDDETable table = Issue6SettingsTest.find(page, BankuaiGGDDETable.class);

        List<String> names = null;
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            StockTableModel model = table.getTableAdapter().getDataSource();
            if (model != null && model.rowCount > 0) {
                names = new ArrayList<String>();
                for (int r = 0; r < model.rowCount; r++) {
                    names.add(model.getValue(r, 55));
                }
                break;
            }
            Thread.sleep(25);
        }
        assertEquals(Arrays.asList("浦江银行", "海港银行", "深南银行"), names);
        assertEquals("DDX", ((TextView) page.findViewById(R.id.zdf)).getText().toString());

        Issue8TechSettingTest.layOut(table);
        View row = table.getChildAt(2);
        assertEquals("11.27", ((TextView) row.findViewById(R.id.text_latest)).getText().toString());
        assertEquals("-", ((TextView) row.findViewById(R.id.text_gather)).getText().toString());
        assertEquals("0.45", ((TextView) row.findViewById(R.id.text_change)).getText().toString());

        // A row opens the stock's quote.
        Issue8TechSettingTest.clickRow(table, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
