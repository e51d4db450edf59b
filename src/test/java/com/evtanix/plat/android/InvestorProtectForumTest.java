/*
 * Drives the disclosure forum list through request messages carrying a parameter map. The map
 * holds a forum number under "seq", a main address, and optionally a backup address and title. An
 * HTTP server on a free port supplies the items, and its port is written into the map. The static
 * helpers open, awaitRows and row are shared with InvestorProtectHomeEntryTest. A reused page is
 * expected to swap in the other forum's items, and a failing main address is expected to fall back
 * to the backup.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.InvestorProtect;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HttpStandIn;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/** The information-disclosure forum list (frame 2963), opened through the program's page host. */
@RunWith(RobolectricTestRunner.class)
public class InvestorProtectForumTest {

    /**
     * Created fresh for each test; start() returns the port actually bound, which the tests put
     * into the addresses.
     */
    private HttpStandIn server;
    private int port;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so parallel runs do not collide.
        server = new HttpStandIn(0, new File("stubs/server/data"), 2);
        port = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the program, sends the frame request with the map as a type-12 parameter, and idles
     * the looper so the page is built. It then asserts that 2963 is current and returns the list
     * view that the rows load into.
     */
    static ListView open(Map params) throws Exception {
        StartTest.startProgram();
        ShowFrameRequest request = new ShowFrameRequest(1, 2963);
        request.setParam(new RequestParam(12, params));
        ServiceFacade.sendRequestMessage(request);
        shadowOf(Looper.getMainLooper()).idle();
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals(2963, Hexin.frameManager.getCurrentContainer().getFrameId());
        return (ListView) page.findViewById(R.id.investor_protect_listView);
    }

    static void awaitRows(ListView list, int rows) throws InterruptedException {
        // Polls up to 1600 times with a 10 ms sleep, about 16 seconds, and stops early once the
        // count reaches rows. The assert then reports the actual count if the rows never arrived,
        // or if more than expected arrived at once.
        for (int i = 0; i < 1600 && list.getAdapter().getCount() < rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(rows, list.getAdapter().getCount());
    }

    static String row(ListView list, int position) {
        // Builds a fresh row view with no view to recycle, so it works even when the list has
        // never been laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.security_info_item_text))
            .getText().toString();
    }

    @Test
    public void aForumListsItsFirstPageAndTheNextWhenScrolledToTheEnd() throws Exception {
        Map params = new HashMap();
        params.put("seq", "1");
        params.put("mainAddress", "localhost:" + port);
        params.put("title", "公司简介");
        ListView list = open(params);
        awaitRows(list, 2);
        assertEquals("公司概况", row(list, 0));

        // The list needs a real size and layout before the scroll handler can see its last row.
        // The handler is called on the parent InvestorProtect directly, with the idle state, which
        // asks for the next page; 2 rows then become 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ((InvestorProtect) list.getParent()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        awaitRows(list, 4);
        assertEquals("组织结构", row(list, 2));
    }

    @Test
    public void anotherForumForTheOpenPageListsOnlyItsOwnItemsFromItsFirstPage() throws Exception {
        Map params = new HashMap();
        params.put("seq", "1");
        params.put("mainAddress", "localhost:" + port);
        ListView list = open(params);
        awaitRows(list, 2);
        // a request for the open page hands it the other forum
        Map other = new HashMap(params);
        other.put("seq", "3");
        ShowFrameRequest request = new ShowFrameRequest(1, 2963);
        request.setParam(new RequestParam(12, other));
        ServiceFacade.sendRequestMessage(request);
        shadowOf(Looper.getMainLooper()).idle();
        // The same ListView instance shows that the open page was reused rather than rebuilt. The
        // awaited 2 rows must therefore be the other forum's items replacing the first forum's.
        assertEquals(list, Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.investor_protect_listView));
        awaitRows(list, 2);
        assertEquals("经营证券业务许可证", row(list, 0));
    }

    @Test
    public void aFailingMainAddressFallsBackToTheBackupAddress() throws Exception {
        Map params = new HashMap();
        params.put("seq", "2");
        // Nothing listens on port 1, so the main address fails and only the backup address can
        // supply the one row.
        params.put("mainAddress", "localhost:1");
        params.put("backupAddress", "localhost:" + port);
        ListView list = open(params);
        awaitRows(list, 1);
        assertEquals("营业网点一览", row(list, 0));
    }
}
