/*
 * Tests page 1724's list and deletion, the add-indicator page, and the parameter page's editing,
 * clamping, warnings and row limit, each starting from a cleared TechIndicatorConfig. The static
 * helpers here, for layout at 480×800, row clicks, code lists, opening the parameter page and
 * finding its boxes, are also used by TechSettingFromSettingsTest. Changes reach the config only
 * after back, onRemove or the confirm button, so each test triggers one of these before reading
 * the config.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.component.AddTech;
import com.evtanix.android.component.IndexSetting;
import com.evtanix.android.component.IndexSettingParamItem;
import com.evtanix.android.view.ParamSettingToolBar;
import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.view.TouchInterceptor;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppHelper;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.TechIndicatorConfig;
import unnamed.TechSettingItem;

/** The indicator settings page 1724 and the add-indicator list. */
@RunWith(RobolectricTestRunner.class)
public class TechSettingPageTest {

    /** Each test starts from the indicator config of default_tech.txt. */
    @Before
    public void freshConfig() throws Exception {
        // Nulls the private static instance by reflection, so the next getInstance builds the
        // config anew and no test sees another's changes; the field name must match the class's.
        java.lang.reflect.Field instance = TechIndicatorConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs every task posted to the main looper so that posted view updates are in place.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this kind in the view or below it (SettingsTest.find). */
    static <T extends View> T find(View view, Class<T> type) {
        return SettingsTest.find(view, type);
    }

    /**
     * Measures and lays out at exactly 480×800, since without a layout a list has no child views
     * for clickRow or getChildAt.
     */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    static void clickRow(ListView list, int position) {
        // getChildAt counts from the first visible row, so the position is shifted by
        // getFirstVisiblePosition, and a row off screen gives a null view.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, 0);
    }

    /**
     * Lists the page's items by code, in the order shown.
     */
    static ArrayList<String> codes(MyTechSetting setting) {
        ArrayList<String> codes = new ArrayList<String>();
        for (Object item : MyTechSetting.getItems(setting)) {
            codes.add(((TechSettingItem) item).getCode());
        }
        return codes;
    }

    @Test
    public void settingsPageListsShownIndicatorsAndDeletingOneHidesItOnLeaving() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The runtime parameter 7104 marks KDJ as the chart's current indicator on the page.
        ShowFrameRequest open = new ShowFrameRequest(1, 1724, false);
        open.setRuntimeParam(new RuntimeParam(0, Integer.valueOf(7104)));
        AppHelper.executeAction(open);
        idle();
        assertEquals(1724, Hexin.frameManager.getCurrentContainer().getFrameId());
        MyTechSetting setting = find(Hexin.frameManager.getCurrentContainer().getContainer(), MyTechSetting.class);
        layOut(setting);
        // KLINE is never listed; the chart's current indicator (KDJ, 7104) is marked.
        assertEquals(Arrays.asList("VOL", "MACD", "KDJ", "RSI", "BOLL", "DDJL", "BBD"), codes(setting));
        assertTrue(((TechSettingItem) MyTechSetting.getItems(setting).get(2)).isCurrent());

        TouchInterceptor list = (TouchInterceptor) setting.findViewById(R.id.list);
        Button confirm = (Button) setting.findViewById(R.id.confirm);
        // MACD, at row 1, cannot be checked, so the button stays 确定; checking KDJ at row 2 turns
        // it to 删除.
        clickRow(list, 1); // MACD is required: it cannot be checked
        assertEquals("确定", confirm.getText().toString());
        clickRow(list, 2); // KDJ
        assertEquals("删除", confirm.getText().toString());
        confirm.performClick();
        assertEquals(Arrays.asList("VOL", "MACD", "RSI", "BOLL", "DDJL", "BBD"), codes(setting));
        // After the deletion the list is VOL, MACD, RSI…, and drop(0, 2) moves VOL to index 2,
        // giving MACD, RSI, VOL.
        setting.drop(0, 2); // VOL dragged below RSI

        // Back leaves the page, which writes the new order and the hidden set to the config, with
        // KLINE kept first.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        TechIndicatorConfig config = TechIndicatorConfig.getInstance();
        assertEquals(Arrays.asList("KLINE", "MACD", "RSI", "VOL", "BOLL", "DDJL", "BBD"),
                new ArrayList<Object>(config.getVisibleIndicators().keySet()));
        assertEquals("KDJ", config.getHiddenIndicators().keySet().iterator().next());
        // The hidden KDJ keeps its parameters, with D still 3.
        assertEquals("3", ((java.util.Map) config.getHiddenIndicators().get("KDJ")).get("D"));
    }

    @Test
    public void addTechMovesAPickedHiddenIndicatorFirstAmongTheShownOnes() throws Exception {
        StartTest.startProgram();
        TechIndicatorConfig config = TechIndicatorConfig.getInstance();
        ArrayList<Object> shownBefore = new ArrayList<Object>(config.getVisibleIndicators().keySet());
        // The page is inflated directly rather than opened as a frame, then laid out before and
        // after an idle so that its rows are in place.
        AddTech page = (AddTech) LayoutInflater.from(Hexin.frameManager.getCurrentContainer().getContainer().getContext())
                .inflate(R.layout.page_add_tech, null);
        layOut(page);
        idle();
        layOut(page);
        ListView list = (ListView) page.findViewById(R.id.addtech_list);
        // One row per hidden indicator, all on screen at this size.
        assertEquals(config.getHiddenIndicators().size(), list.getChildCount());
        assertEquals("WR", AddTech.getDisplayList(page).get(0));
        // Clicking row 0 picks WR and takes it out of the list, so the icon in child 0 now belongs
        // to VR.
        clickRow(list, 0); // the row: WR
        list.getChildAt(0).findViewById(R.id.xImageView01).performClick(); // the row's icon: VR
        // onRemove commits the picks: VR, picked later, ends first, WR second, and the indicators
        // shown before follow in their old order.
        page.onRemove();
        ArrayList<Object> shown = new ArrayList<Object>(config.getVisibleIndicators().keySet());
        assertEquals(Arrays.asList("VR", "WR"), shown.subList(0, 2));
        assertEquals(shownBefore, shown.subList(2, shown.size()));
        assertFalse(config.getHiddenIndicators().containsKey("WR"));
        assertFalse(config.getHiddenIndicators().containsKey("VR"));
    }

    static IndexSetting openParams(int index) throws Exception {
        // The index selects the indicator in visible order, for example 0 for KLINE and 2 for
        // MACD.
        Hexin hexin = StartTest.startProgram();
        IndexSetting page = (IndexSetting) LayoutInflater.from(hexin).inflate(R.layout.page_index_setting, null);
        hexin.setContentView(page); // shown, so its posted tasks run
        page.parseRuntimeParam(new RuntimeParam(0, Integer.valueOf(index)));
        layOut(page);
        idle();
        return page;
    }

    static EditText edit(IndexSetting page, int row) {
        // Finds the EditText of the given row in the page's parameter items, in display order.
        return (EditText) ((View) IndexSetting.getParamItems(page).get(row)).findViewById(R.id.param_item_edittext);
    }

    @Test
    public void parameterPageShowsTheChosenIndicatorAndSavesClampedValues() throws Exception {
        IndexSetting page = openParams(2); // KLINE, VOL, MACD, ...
        assertEquals("12", edit(page, 0).getText().toString());
        assertEquals(3, IndexSetting.getParamItems(page).size());
        // 3 is below DIF_S's minimum of 5, and the blank DEA is meant to fall back to its default.
        edit(page, 0).setText("3"); // below DIF_S's minimum 5
        edit(page, 2).setText("");  // DEA falls back to its default
        // Switching to KDJ on the tool bar and back keeps what was typed, clamped to the bounds.
        ParamSettingToolBar bar = (ParamSettingToolBar) page.findViewById(R.id.param_setting_titlebar1);
        ((Button) bar.itemList.get(3)).performClick();
        idle();
        // On the KDJ tab the first box shows KDJ's 9. Back on MACD, the typed 3 is clamped to 5
        // and the blank DEA is refilled with 9.
        assertEquals("9", edit(page, 0).getText().toString());
        ((Button) bar.itemList.get(2)).performClick();
        idle();
        assertEquals("5", edit(page, 0).getText().toString());
        assertEquals("9", edit(page, 2).getText().toString());
        // Confirming saves MACD with the clamped values, and DIF_L, which was never edited, keeps
        // 26.
        page.findViewById(R.id.titlebar_confirm).performClick();
        java.util.Map macd = (java.util.Map) TechIndicatorConfig.getInstance().getVisibleIndicators().get("MACD");
        assertEquals("5", macd.get("DIF_S"));
        assertEquals("26", macd.get("DIF_L"));
        assertEquals("9", macd.get("DEA"));
    }

    @Test
    public void leavingAParameterBoxWarnsOfAnEmptyOrOutOfRangeValue() throws Exception {
        IndexSetting page = openParams(2);
        EditText difL = edit(page, 1);
        difL.setText("101"); // DIF_L allows 10..100
        // A call with false stands for the box losing focus, which is when the check runs; 101 is
        // above DIF_L's maximum of 100.
        page.onFocusChange(difL, false);
        assertEquals("参数超出取值范围", ShadowToast.getTextOfLatestToast());
        difL.setText("");
        page.onFocusChange(difL, false);
        assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void movingAverageRowsStopAtSixAndTheAddAreaHides() throws Exception {
        IndexSetting page = openParams(0); // KLINE: 4 periods from default_tech.txt
        assertEquals(4, IndexSetting.getParamItems(page).size());
        View add = page.findViewById(R.id.param_setting_addbutton);
        // Three clicks take the four rows to the limit of six, at which point the add area is
        // gone.
        for (int i = 0; i < 3; i++) {
            add.performClick();
        }
        assertEquals(6, IndexSetting.getParamItems(page).size());
        assertEquals(View.GONE, page.findViewById(R.id.param_setting_contentarea2).getVisibility());
    }
}
