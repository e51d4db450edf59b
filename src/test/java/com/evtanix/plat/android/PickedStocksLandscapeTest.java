/*
 * Opens two list pages from the recommend home of a connected session, turns each to its landscape
 * frame and checks the stock rows shown there. Both tests start with openFromRecommendHome, which
 * sets qs_type to 1 in FunctionConfigLoader's static properties, presses back and clicks a grid
 * entry. Each test then clicks into a list page, checks its frame id and calls LandscapeTest.turn
 * with the landscape frame id. The main looper is idled after each click so the page changes it
 * posts have run before Hexin.frameManager is read.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.DBXGTable;
import com.evtanix.android.component.FirstPageSp;
import com.evtanix.android.component.L2TejiList;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FunctionConfigLoader;

/**
 * The stocks a stock-picking model picked (2255) and those of a Level-2 特技 (2294) turned
 * to landscape (2258, 2297).
 */
@RunWith(RobolectricTestRunner.class)
public class PickedStocksLandscapeTest extends QuoteTableCase {

    /** Starts connected and taps this entry of the recommend home (qs_type=1). */
    private static Hexin openFromRecommendHome(int entry) throws Exception {
        // Returns the Hexin activity; the page now shown is read through the static
        // Hexin.frameManager and not through the activity.
        Hexin hexin = FuturesListsTest.startConnected();
        // the build switch of README: function.properties sets qs_type=1
        ((Properties) ReflectionHelpers.getStaticField(FunctionConfigLoader.class, "properties")).setProperty("qs_type", "1");
        // The property is set before the back key, because the first page whose grid is clicked is
        // only looked up after this key has been handled.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // FirstPageSp is searched for anywhere under the current container's view; entry is passed
        // as both position and id of the click.
        GridView grid = (GridView) SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(),
                FirstPageSp.class).findViewById(R.id.stock_query_gridview);
        grid.performItemClick(null, entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
        return hexin;
    }

    @Test
    public void turningAModelsPickedStocksShowsThemInLandscape() throws Exception {
        // Entry 11 opens the model list; its item at position 1 is the model whose title the
        // landscape table must show.
        Hexin hexin = openFromRecommendHome(11); // 选股模型
        ListView models = (ListView) Hexin.frameManager.getCurrentContainer().getContainer()
                .findViewById(R.id.pick_model_list);
        models.performItemClick(null, 1, 1); // 红电波选股
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2255, Hexin.frameManager.getCurrentContainer().getFrameId());

        // turn rotates Hexin and returns the LandscapeActivity opened for frame 2258; the table is
        // searched for under that activity's decor view.
        LandscapeActivity landscape = LandscapeTest.turn(hexin, 2258);
        DBXGTable table = SettingsTest.find(landscape.getWindow().getDecorView(), DBXGTable.class);
        assertEquals("红电波选股", ((TextView) table.findViewById(R.id.dbxg_title)).getText().toString());
        ListView stocks = (ListView) table.findViewById(R.id.dbxg_list);
        // The count is awaited until it equals 3, and only then is row 0 inflated and its title
        // compared.
        awaitValue(() -> stocks.getAdapter().getCount(), n -> n == 3);
        assertEquals("万家地产", ((TextView) stocks.getAdapter().getView(0, null, stocks)
                .findViewById(R.id.text_title)).getText().toString());

        // turned back: the model's page again
        RuntimeEnvironment.setQualifiers("+port");
        // Turning back takes two steps. First the portrait qualifier and configuration change go
        // to the landscape activity; then its result code and intent are delivered to Hexin as the
        // result of that activity. Only after both does frameManager show 2255 again.
        landscape.onConfigurationChanged(LandscapeAndLogoutTest.turned(landscape, Configuration.ORIENTATION_PORTRAIT));
        shadowOf(hexin).receiveResult(landscape.getIntent(), shadowOf(landscape).getResultCode(),
                shadowOf(landscape).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2255, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertEquals("红电波选股", ((TextView) Hexin.frameManager.getCurrentContainer().getContainer()
                .findViewById(R.id.dbxg_title)).getText().toString());
    }

    @Test
    public void turningALevel2EntrysStocksShowsThemInLandscape() throws Exception {
        // Entry 10 opens the Level-2 list; the item at position 1 leads to frame 2294, and its
        // landscape frame 2297 must fill to three rows.
        Hexin hexin = openFromRecommendHome(10); // Level-2
        SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), L2TejiList.class)
                .performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2294, Hexin.frameManager.getCurrentContainer().getFrameId());

        LandscapeActivity landscape = LandscapeTest.turn(hexin, 2297);
        ListView stocks = (ListView) SettingsTest.find(landscape.getWindow().getDecorView(), DBXGTable.class)
                .findViewById(R.id.dbxg_list);
        awaitValue(() -> stocks.getAdapter().getCount(), n -> n == 3);
    }
}
