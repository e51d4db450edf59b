/*
 * Drives the dividend-method pages after starting the server and a logged-in session. Frame 2632
 * looks a fund up by code and changes its method through a spinner and a button. Frame 2692 picks
 * a held fund from a list dialog. open sends the frame request, idles once and asserts that the
 * frame is current; later server answers are awaited.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The dividend method of an open-ended fund (frame 2632, and 2692 on the trade gateway)
 * against the stand-in's funds. */
@RunWith(RobolectricTestRunner.class)
public class FundDividendTest extends FundStandInCase {

    static View open(int frame) throws Exception {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, frame));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frame, TradeSteps.current().getFrameId());
        return TradeSteps.current().getContainer();
    }

    /** Types the code and leaves the field, which looks the fund up. */
    static void lookUp(View page, String code) {
        EditText input = (EditText) page.findViewById(R.id.input_fenhong);
        // Without the requestFocus first, clearFocus would have no focus to drop and no lookup
        // would start.
        input.requestFocus();
        input.setText(code);
        input.clearFocus();
    }

    @Test
    public void theMethodOfAHeldFundIsChangedAndReadBack() throws Exception {
        // Each test starts its own server and stores it in the server field before the session
        // starts.
        server = TradeSteps.startServer();
        SessionTest.startLoggedIn();
        final View page = open(2632);
        final TextView name = (TextView) page.findViewById(R.id.fenhong_name_value);
        final TextView method = (TextView) page.findViewById(R.id.fenhong_value);
        lookUp(page, "161005");
        // 161005 resolves to 天惠成长混合 with method 红利再投, and row 0 of the history list shows the same
        // method.
        TradeSteps.await("the fund", () -> "红利再投".equals(method.getText().toString()));
        assertEquals("天惠成长混合", name.getText().toString());
        // the history row of the fund shows its method where the list's rows have theirs
        android.widget.ListView history = (android.widget.ListView) page.findViewById(R.id.fenhong_history_list);
        View top = history.getAdapter().getView(0, null, history);
        assertEquals("红利再投", ((TextView) top.findViewById(R.id.kfsjj_fenhong_row_amount)).getText().toString());

        ((Spinner) page.findViewById(R.id.fenhong_method_spinner)).setSelection(1);
        // Spinner position 1 gives 现金分红. After the button's alert, a second lookup reads the new
        // method back from the server.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.fenhongbutton).performClick();
        TradeSteps.awaitAlert("天惠成长混合的分红方式已改为现金分红。");

        lookUp(page, "161005");
        TradeSteps.await("the new method", () -> "现金分红".equals(method.getText().toString()));
    }

    @Test
    public void anUnknownFundIsRefusedAndTheSubmitWantsACode() throws Exception {
        server = TradeSteps.startServer();
        SessionTest.startLoggedIn();
        View page = open(2632);
        // Submitting with an empty code is stopped with a prompt. Then 999999 is looked up and
        // refused.
        page.findViewById(R.id.fenhongbutton).performClick();
        TradeSteps.awaitAlert("请先输入证券代码");
        lookUp(page, "999999");
        TradeSteps.awaitAlert("无此基金。");
    }

    @Test
    public void theGatewayPageListsTheFundsHeldAndShowsThePickedFundsMethod() throws Exception {
        server = TradeSteps.startServer();
        SessionTest.startLoggedIn();
        View page = open(2692);
        final TextView fund = (TextView) page.findViewById(R.id.kfsjj_fhsz_fund_name);
        final TextView bonus = (TextView) page.findViewById(R.id.kfsjj_fhsz_bonus);
        // The fund field is clicked again on every poll, since the held funds may not be loaded at
        // the first click. The wait ends when a showing dialog is titled 请选择基金.
        TradeSteps.await("the fund dialog", () -> {
            fund.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && "请选择基金".equals(shadowOf(dialog).getTitle().toString());
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two funds are listed, with item 1 being 成长混合 000001. Picking it fills the method, the
        // code and the manager.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("成长混合 000001", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(1);
        TradeSteps.await("the fund's method", () -> "现金分红".equals(bonus.getText().toString()));
        assertEquals("000001", ((TextView) page.findViewById(R.id.kfsjj_fhsz_fund_code)).getText().toString());
        assertEquals("王经理", ((TextView) page.findViewById(R.id.kfsjj_fhsz_manager)).getText().toString());
    }
}
