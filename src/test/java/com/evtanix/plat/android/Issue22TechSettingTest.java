package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanix.android.component.IndexSetting;
import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.component.SystemConfig;
import com.evtanix.android.view.PeroidTechL2ButtonList;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * Issue 22, point 8: K线指标设置 (1724) from the settings, and its menu's 指标参数 (1725); issue 30:
 * the indicators kept there are those the K-line's 指标 group offers.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue22TechSettingTest extends QuoteTableCase {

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
    public void theIndicatorsKeptOn1724AreThoseTheKlinesGroupOffers() throws Exception {
        new Issue8TechSettingTest().freshConfig();
        Hexin hexin = StartTest.startProgram();
        PeroidTechL2ButtonList bar = Issue22QuotesTest.openKline(hexin);
        assertEquals("VOL MACD KDJ RSI BOLL", Issue22QuotesTest.texts((ViewGroup) bar.findViewById(R.id.button_group_forth)));

        SystemConfig settings = Issue6SettingsTest.open(2282, SystemConfig.class);
        Issue6SettingsTest.row(settings, Issue6SettingsTest.rowOf(settings, "K线指标设置"));
        MyTechSetting list = QuoteTableCase.onPage(MyTechSetting.class);
        Issue8TechSettingTest.layOut(list);
        Issue8TechSettingTest.clickRow((ListView) list.findViewById(R.id.list), 2); // KDJ
        list.findViewById(R.id.confirm).performClick(); // 删除
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        bar = Issue22QuotesTest.openKline(hexin);
        assertEquals("VOL MACD RSI BOLL", Issue22QuotesTest.texts((ViewGroup) bar.findViewById(R.id.button_group_forth)));
    }
}
