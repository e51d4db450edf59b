/*
 * Robolectric tests of the stock search page 2299. openSearch starts the program and presses the
 * search key. type sets the input text, then alternates sleeps and main-looper idles so the
 * suggestion filter can finish and publish its results. The tests read the suggestion adapter,
 * pick the first row through onItemClick, and check the frame that opens, the history list,
 * toasts, the self-stock store, a popup keypad, or a file written from a dialog. QuoteTest reuses
 * openSearch and type; TradeStatisticsTest reuses type.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The search page 2299 as the search key opens it, searching hexin.db by code and pinyin. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Each call starts the program again. The frame check fails at once if the search key leads
     * anywhere else.
     */
    static StockSearch openSearch() throws Exception {
        Hexin hexin = ProgramStart.startProgram();
        hexin.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2299, Hexin.frameManager.getCurrentContainer().getFrameId());
        StockSearch search = (StockSearch) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.search_view);
        assertNotNull(search);
        return search;
    }

    /** Types into the search box and waits for the suggestion filter to answer. */
    public static ListAdapter type(StockSearch search, String text) throws Exception {
        // The box is an AutoCompleteTextView; its adapter holds the suggestions that callers
        // count.
        AutoCompleteTextView input = StockSearch.getSearchInput(search);
        input.setText(text);
        // A fixed 100 rounds of a 20 ms sleep and an idle, about 2 seconds, with no early exit.
        // The sleeps give the filter's worker thread time to run, and the idles deliver its
        // results.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return input.getAdapter();
    }

    @Test
    public void codeAndPinyinFindTheStockAndPickingItPutsItInTheHistory() throws Exception {
        StockSearch search = openSearch();
        // The initials and the numeric code each give exactly one suggestion.
        ListAdapter suggestions = type(search, "PJY");
        assertEquals(1, suggestions.getCount());
        suggestions = type(search, "600000");
        assertEquals(1, suggestions.getCount());
        // picking the suggestion opens its quote; back on the search page it heads the history
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
        Hexin hexin = (Hexin) search.getContext();
        // Back returns from the quote frame 2205 to the search frame.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2299, Hexin.frameManager.getCurrentContainer().getFrameId());
        ListView history = (ListView) search.findViewById(R.id.search_history_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        // In the history adapter the title holds the code and the subtitle the name, with the
        // latest pick at index 0.
        assertEquals("600000", ((unnamed.ItemAdapter) history.getAdapter()).getTitle(0));
        assertEquals("浦江银行", ((unnamed.ItemAdapter) history.getAdapter()).getSubtitle(0));
    }

    @Test
    public void anUnknownCodeFindsNothingAndSaysSo() throws Exception {
        StockSearch search = openSearch();
        ListAdapter suggestions = type(search, "999999");
        assertEquals(0, suggestions.getCount());
        // The expected toast text comes from the app's string resource, so the check follows that
        // text.
        assertEquals(search.getContext().getString(R.string.stock_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** Page 2289 adds the picked stock to the self-stocks; a stock already there is refused. */
    @Test
    public void theAddSelfStockSearchAddsOnceAndRefusesTheSecondTime() throws Exception {
        ProgramStart.startProgram();
        // A ShowFrameRequest for frame 2289, handed to setLogListener, opens the add-stock search
        // directly, as TejiListTest.open does for its pages.
        ServiceFacade.setLogListener(new ShowFrameRequest(1, 2289));
        shadowOf(Looper.getMainLooper()).idle();
        StockSearch search = (StockSearch) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.search_view);
        assertEquals(1, type(search, "HGYH").getCount());
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first pick stores 600036 and shows no toast.
        assertTrue(ServiceFacade.hasStockCode("600036"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        type(search, "600036");
        search.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The second pick of the same code shows the code-error toast.
        assertEquals(search.getContext().getString(R.string.alert_stock_code_err), ShadowToast.getTextOfLatestToast());
    }

    /** The stock keypad types the code and its confirm key searches the first suggestion. */
    @Test
    public void theKeypadTypesACodeAndConfirmOpensItsQuote() throws Exception {
        StockSearch search = openSearch();
        // A click on the input opens the keypad as a popup, read back as the application's latest
        // popup window.
        search.onClick(StockSearch.getSearchInput(search));
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keypad.isShowing());
        ViewGroup keys = (ViewGroup) keypad.getContentView();
        for (String key : new String[] {"6", "0", "0", "5", "1", "9"}) {
            press(keys, key);
        }
        // Calling type with the text already present lets the suggestions for the keyed code
        // arrive before confirm is pressed.
        type(search, StockSearch.getSearchInput(search).getText().toString());
        assertEquals("600519", StockSearch.getSearchInput(search).getText().toString());
        press(keys, "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    /**
     * Searches depth first for Buttons whose text equals label and clicks them. The return ends
     * only the current level's loop, so after a match inside a nested group the enclosing loop
     * goes on. It does nothing if no button has the label.
     */
    public static void press(ViewGroup keys, String label) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            View child = keys.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                press((ViewGroup) child, label);
            }
        }
    }

    /** Typing the ip command opens the server dialog, whose OK writes files/address_ip_port_for.xml. */
    @Test
    public void theIpCommandWritesTheServerAddressFile() throws Exception {
        StockSearch search = openSearch();
        type(search, "IPFOR");
        // Typing the command alone opens the dialog, read as the latest AlertDialog.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((android.widget.EditText) dialog.findViewById(R.id.ipport_ip)).setText("localhost");
        ((android.widget.EditText) dialog.findViewById(R.id.ipport_port)).setText("9530");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getFileStreamPath resolves the name inside the app's private files directory.
        java.io.File file = search.getContext().getFileStreamPath("address_ip_port_for.xml");
        String xml = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        // The whole file is a single servers element holding one server, with the typed host as
        // both name and ip, the typed port, and net 4.
        assertEquals("<servers><server name=\"localhost\" ip=\"localhost\" tcp_port=\"9530\" net=\"4\"/></servers>", xml);
    }
}
