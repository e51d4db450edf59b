/*
 * Tests the indicator list of the parameter settings page against a fresh indicator configuration
 * before each test. The page receives indicator 7104 through a runtime parameter and is laid out,
 * idled and laid out again so its rows exist as children. Rows are found by name among the visible
 * children. Tapping the marked KDJ and then WR moves both markers to WR. onRemove writes the
 * change into TechIndicatorConfig: WR becomes visible, KDJ is hidden with its settings kept, and
 * KLINE stays first.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.ParamSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RuntimeParam;
import unnamed.TechIndicatorConfig;

/** The indicator list of the parameter settings (ParamSetting). */
@RunWith(RobolectricTestRunner.class)
public class ParamSettingTest {

    @Before
    public void freshConfig() throws Exception {
        // Reuses the tech settings test's setup so each run starts from the same indicator
        // configuration.
        new TechSettingPageTest().freshConfig();
    }

    /**
     * Searches only the list's child views, which exist for laid-out rows; a name not found fails
     * with an AssertionError naming it.
     */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.param_setting_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * A marker counts only when it is VISIBLE; INVISIBLE and GONE both read as not shown.
     */
    static boolean shows(View row, int marker) {
        return row.findViewById(marker).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappingAnIndicatorMarksItAndSwitchesWhetherTheChartShowsIt() throws Exception {
        Hexin hexin = StartTest.startProgram();
        ParamSetting page = (ParamSetting) LayoutInflater.from(hexin).inflate(R.layout.param_setting, null);
        hexin.setContentView(page);
        page.parseRuntimeParam(new RuntimeParam(0, Integer.valueOf(7104))); // the chart shows KDJ
        TechSettingPageTest.layOut(page);
        TechSettingPageTest.idle();
        // A second layout after the idle lets the list build its rows from what the idle
        // delivered.
        TechSettingPageTest.layOut(page);
        ListView list = ParamSetting.getListView(page);
        TechIndicatorConfig config = TechIndicatorConfig.getInstance();
        assertEquals(config.getVisibleIndicators().size() - 1 + config.getHiddenIndicators().size(),
                list.getAdapter().getCount()); // every indicator but KLINE
        String kdj = "KDJ";
        String wr = "WR";
        assertTrue(shows(row(list, kdj), R.id.param_setting_selected));
        assertTrue(shows(row(list, kdj), R.id.param_setting_check));
        assertFalse(shows(row(list, wr), R.id.param_setting_selected));
        assertFalse(shows(row(list, wr), R.id.param_setting_check));

        // Each row's adapter position is taken from the list just before its click, with 0 passed
        // as the id.
        int kdjAt = list.getPositionForView(row(list, kdj));
        list.performItemClick(row(list, kdj), kdjAt, 0); // KDJ off the chart
        int wrAt = list.getPositionForView(row(list, wr));
        list.performItemClick(row(list, wr), wrAt, 0); // WR onto it, and marked
        TechSettingPageTest.idle();
        TechSettingPageTest.layOut(page);
        // getSelectedIndex reports the position of WR, the last row tapped.
        assertEquals(wrAt, ParamSetting.getSelectedIndex(page));
        assertTrue(shows(row(list, wr), R.id.param_setting_selected));
        assertTrue(shows(row(list, wr), R.id.param_setting_check));
        assertFalse(shows(row(list, kdj), R.id.param_setting_selected));
        assertFalse(shows(row(list, kdj), R.id.param_setting_check));

        // onRemove writes the page's choices back into the config read below.
        page.onRemove();
        // KLINE remains the first key of the visible indicators.
        assertEquals("KLINE", config.getVisibleIndicators().keySet().iterator().next());
        assertTrue(config.getVisibleIndicators().containsKey("WR"));
        assertFalse(config.getVisibleIndicators().containsKey("KDJ"));
        // KDJ's hidden entry keeps its parameter D as "3".
        assertEquals("3", ((java.util.Map) config.getHiddenIndicators().get("KDJ")).get("D"));
    }
}
