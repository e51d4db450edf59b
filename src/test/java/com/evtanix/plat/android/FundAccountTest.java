/*
 * Opens frame 2651 from the fund menu after a login on the server of FundStandInCase, ticks
 * companies in its list and submits. The first test continues through the agreement frame 3067. It
 * then checks the account page 2612, reached from row 9 of frame 2689's list. The second test uses
 * select-all and expects the server to refuse a company that is already opened, keeping frame
 * 2651.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFund;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fund company account opening (frame 2651): the companies ticked, the agreement (3067) agreed. */
@RunWith(RobolectricTestRunner.class)
public class FundAccountTest extends FundStandInCase {

    /** The row of the company, or -1. */
    static int row(ListView list, String company) {
        // Each row view is built from the adapter and its name cell compared exactly; the first
        // match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (company.equals(((TextView) row.findViewById(R.id.fund_kh_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aTickedCompanyIsOpenedAfterItsAgreement() throws Exception {
        loginOnStandIn();
        View page = FundQueryTest.openFromFundMenu("基金公司开户", 2651);
        final ListView list = (ListView) page.findViewById(R.id._tablelist);
        TradeSteps.await("the companies", () -> list.getAdapter().getCount() > 0);
        final View submit = page.findViewById(R.id.submit);
        // Submit stays disabled until a company is ticked. Ticking 中邮基金, shown as not opened,
        // enables it.
        assertFalse(submit.isEnabled());
        int i = row(list, "中邮基金");
        View row = list.getAdapter().getView(i, null, list);
        assertEquals("未开户", ((TextView) row.findViewById(R.id.fund_kh_value)).getText().toString());
        ((CheckBox) row.findViewById(R.id.checkbox_trade_select)).setChecked(true);
        assertTrue(submit.isEnabled());

        // Submitting moves to frame 3067, and agreeing there ends in the success alert naming the
        // company.
        submit.performClick();
        TradeSteps.await("the agreement", () -> TradeSteps.current().getFrameId() == 3067);
        TradeSteps.current().getContainer().findViewById(R.id.btn_agree).performClick();
        TradeSteps.awaitAlert("开户成功：中邮基金");

        // the open-ended funds' account row (2612) shows the company opened
        ListView rows = NewsTest.find(FundDividendTest.open(2689), OpenEndedFund.class);
        // Row 9 of the OpenEndedFund list opens frame 2612. Its WebView receives the server's HTML
        // through loadDataWithBaseURL, which the shadow records, and the company's row must now
        // read 已开户.
        rows.performItemClick(rows.getAdapter().getView(9, null, rows), 9, 9);
        TradeSteps.await("the account page", () -> TradeSteps.current().getFrameId() == 2612);
        final WebView web = (WebView) TradeSteps.current().getContainer().findViewById(R.id.kfsjj_kh_web);
        TradeSteps.await("the server's page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<td>中邮基金</td><td>已开户</td>"));
    }

    @Test
    public void selectAllTicksEveryCompanyAndTheStandInRefusesOneAlreadyOpened() throws Exception {
        loginOnStandIn();
        View page = FundQueryTest.openFromFundMenu("基金公司开户", 2651);
        final ListView list = (ListView) page.findViewById(R.id._tablelist);
        TradeSteps.await("the companies", () -> list.getAdapter().getCount() > 0);
        TextView toggle = (TextView) page.findViewById(R.id.button_trade_selectall);
        // The toggle ticks every row and switches its label to 取消全选. Unticking a single row turns
        // the label back to 全选.
        toggle.performClick();
        assertEquals("取消全选", toggle.getText().toString());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertTrue(((CheckBox) row.findViewById(R.id.checkbox_trade_select)).isChecked());
        }
        View first = list.getAdapter().getView(0, null, list);
        ((CheckBox) first.findViewById(R.id.checkbox_trade_select)).setChecked(false);
        assertEquals("全选", toggle.getText().toString());

        // With every row but the first ticked, the server's answer names 华夏基金 as already opened,
        // and the page stays on 2651.
        page.findViewById(R.id.submit).performClick();
        TradeSteps.awaitAlert("华夏基金已开户");
        assertEquals(2651, TradeSteps.current().getFrameId());
    }
}
