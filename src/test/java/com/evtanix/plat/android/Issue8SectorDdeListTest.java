package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiDdeTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.DdeDataSet;
import unnamed.RequestMessage2;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;

/** Issue 8, job Q9: the sector DDE page (板块DDE, frame 2247), by the column kept for the sector DDE. */
@RunWith(RobolectricTestRunner.class)
public class Issue8SectorDdeListTest {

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

    /** Opens 2247 as the program does and waits for its rows' sector names. */
    private static BankuaiDdeTable openAndAwait(List<String> names) throws Exception {
        ServiceFacade.executeRequest(new RequestMessage2(1, 2247));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2247, Hexin.frameManager.getCurrentContainer().getFrameId());
        BankuaiDdeTable table = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                BankuaiDdeTable.class);
        List<String> shown = null;
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DdeDataSet data = table.getTableAdapter().getData();
            if (data != null && data.rowCount > 0) {
                shown = new ArrayList<String>();
                for (int r = 0; r < data.rowCount; r++) {
                    shown.add(data.getText(r, 55));
                }
                break;
            }
            Thread.sleep(25);
        }
        assertEquals(names, shown);
        return table;
    }

    @Test
    public void sectorDdeListsTheSectorsByDdxWithTheirChange() throws Exception {
        StartTest.startProgram();
        BankuaiDdeTable table = openAndAwait(Arrays.asList("银行", "酒业", "保险", "地产", "电池"));
        Issue8TechSettingTest.layOut(table);
        View row = table.getChildAt(3);
        assertEquals("地产", ((TextView) row.findViewById(R.id.list_item_stock_name_view)).getText().toString());
        TextView change = (TextView) row.findViewById(R.id.list_item_new_price_view);
        assertEquals("-1.20%", change.getText().toString());
        assertEquals(0xff00ff00, change.getCurrentTextColor());
        assertEquals("-0.30", ((TextView) row.findViewById(R.id.list_item_new_price_change_percent_view))
                .getText().toString());
    }

    @Test
    public void theColumnKeptForTheSectorDdeOrdersTheSectors() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // 大单买入 (34376), as the landscape table keeps the title tapped.
        SharedPrefs.putValue(hexin, "_sp_hexin_table", "zjlx_bankuai_order_by_id", 34376);
        openAndAwait(Arrays.asList("酒业", "银行", "电池", "保险", "地产"));
    }
}
