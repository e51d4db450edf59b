package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.android.component.SelfcodeDDETable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.AppHelper;
import unnamed.GGDdeTableData;
import unnamed.RequestMessage2;
import unnamed.ServiceFacade;

/** Issue 8, job Q7: the self-stocks' money flow 自选DDE (2794). */
@RunWith(RobolectricTestRunner.class)
public class Issue8ParamSelfDdeTest {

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
    public void selfStocksMoneyFlowListsTheSelfStocksByDdxAndARowOpensItsQuote() throws Exception {
        Issue8FuturesTest.startConnected();
        String[] local = ServiceFacade.getStockCodes();
        for (int i = 0; local != null && i < local.length; i++) {
            ServiceFacade.addStockCode(2201, -1, local[i]); // a listed stock leaves the list
        }
        ServiceFacade.addStockCodes(new String[] {"000001", "600519", "000002"});
        AppHelper.executeAction(new RequestMessage2(1, 2794, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2794, Hexin.frameManager.getCurrentContainer().getFrameId());
        SelfcodeDDETable table = Issue6SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                SelfcodeDDETable.class);
        GGDdeTableData data = null;
        for (int i = 0; i < 1600 && (data == null || data.rowCount == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            data = table.ddeAdapter.getData();
            Thread.sleep(25);
        }
        assertEquals(3, data.rowCount);
        assertEquals("600519", data.getText(0, 4));
        assertEquals("000002", data.getText(1, 4));
        assertEquals("000001", data.getText(2, 4));

        Issue8TechSettingTest.layOut(table);
        table.performItemClick(table.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
