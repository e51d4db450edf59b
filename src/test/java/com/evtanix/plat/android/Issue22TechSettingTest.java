package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.evtanix.android.component.AddTech;
import com.evtanix.android.component.IndexSetting;
import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.component.SystemConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import unnamed.TechIndicatorConfig;

/** Issue 22, point 8: K线指标设置 (1724) from the settings, and its menu's 指标参数 (1725). */
@RunWith(RobolectricTestRunner.class)
public class Issue22TechSettingTest {

    @Test
    public void theSettingsRowListsTheShownIndicatorsAndTheMenuOpensTheirParameters() throws Exception {
        new Issue8TechSettingTest().freshConfig();
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = Issue6SettingsTest.open(2282, SystemConfig.class);
        Issue6SettingsTest.row(settings, Issue6SettingsTest.rowOf(settings, "K线指标设置"));
        assertEquals(1724, Hexin.frameManager.getCurrentContainer().getFrameId());
        MyTechSetting list = QuoteTableCase.onPage(MyTechSetting.class);
        assertEquals(Arrays.asList("VOL", "MACD", "KDJ", "RSI", "BOLL", "DDJL", "BBD"), Issue8TechSettingTest.codes(list));

        RoboMenu menu = new RoboMenu(hexin);
        hexin.onPrepareOptionsMenu(menu);
        assertEquals("指标参数", menu.findItem(6097).getTitle().toString());
        hexin.onOptionsItemSelected(menu.findItem(6097));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1725, Hexin.frameManager.getCurrentContainer().getFrameId());
        IndexSetting params = QuoteTableCase.onPage(IndexSetting.class);
        Issue8TechSettingTest.layOut(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, IndexSetting.getParamItems(params).size()); // KLINE's four periods
        assertEquals("5", Issue8TechSettingTest.edit(params, 0).getText().toString());
    }

    @Test
    public void theMenusAddIndicatorListsTheHiddenOnesAndOnePickedIsShownAfterBack() throws Exception {
        new Issue8TechSettingTest().freshConfig();
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = Issue6SettingsTest.open(2282, SystemConfig.class);
        Issue6SettingsTest.row(settings, Issue6SettingsTest.rowOf(settings, "K线指标设置"));
        RoboMenu menu = new RoboMenu(hexin);
        hexin.onPrepareOptionsMenu(menu);
        assertEquals("添加指标", menu.findItem(6098).getTitle().toString());
        hexin.onOptionsItemSelected(menu.findItem(6098));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1726, Hexin.frameManager.getCurrentContainer().getFrameId());
        ListView hidden = (ListView) QuoteTableCase.onPage(AddTech.class).findViewById(R.id.addtech_list);
        assertEquals(10, hidden.getAdapter().getCount()); // WR ... DPQYB of default_tech.txt
        hidden.performItemClick(null, 0, 0); // WR

        Issue23NewsTabTest.back(hexin);
        assertEquals(1724, Hexin.frameManager.getCurrentContainer().getFrameId());
        assertEquals("WR", TechIndicatorConfig.getInstance().getVisibleIndicators().keySet().iterator().next());
        assertFalse(TechIndicatorConfig.getInstance().getHiddenIndicators().containsKey("WR"));
    }
}
