/*
 * Tests the stock title bar. It is inflated after a ChannelInfo carrying parallel code and name
 * lists is dispatched through ServiceFacade, and runtime params hand it the stock to show. One
 * test steps through the list with next and prev, hands over a stock that is not in the list, and
 * opens the frame behind the action button. The other puts the bar beside a CurveCtrl in one
 * layout and reads back the share text built from the curve's prices, fetched out of the share
 * dialog by reflection.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.android.component.AnimationLabel;
import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.android.component.CurveCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ChannelInfo;
import unnamed.Credentials;
import unnamed.ObjectList;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.ShareInfo;

/** The stock title bar (AnimationLabelNaviBar with its AnimationLabel). */
@RunWith(RobolectricTestRunner.class)
public class ChartTitleBarTest {

    /**
     * Takes its arguments as alternating code and name pairs, so their count must be even, or i +
     * 1 runs past the end.
     */
    private static AnimationLabelNaviBar titleBar(Hexin hexin, String... codesAndNames) {
        ObjectList codes = new ObjectList();
        ObjectList names = new ObjectList();
        for (int i = 0; i < codesAndNames.length; i += 2) {
            codes.add(codesAndNames[i]);
            names.add(codesAndNames[i + 1]);
        }
        ChannelInfo channel = new ChannelInfo();
        channel.setCodeList(codes);
        channel.setNameList(names);
        // Starts the channel at the first pair, and dispatches it before the bar is inflated and
        // returned.
        channel.setIndex(0);
        ServiceFacade.dispatchToMode(channel);
        return (AnimationLabelNaviBar) LayoutInflater.from(hexin).inflate(R.layout.stock_titlebar, null);
    }

    private static String shownName(AnimationLabelNaviBar bar) {
        ViewFlipper flipper = (ViewFlipper) bar.findViewById(R.id.flipper);
        // The flipper's current child is the label that holds the name on screen.
        return ((TextView) flipper.getCurrentView()).getText().toString();
    }

    @Test
    public void titleBarShowsTheStockStepsThroughTheListAndOpensTheSearch() throws Exception {
        Hexin hexin = StartTest.startProgram();
        AnimationLabelNaviBar bar = titleBar(hexin, "600000", "浦发银行", "600036", "招商银行");
        // Handing over 600036 moves the bar to the second entry of the list.
        bar.parseRuntimeParam(new RuntimeParam(1, new Credentials("招商银行", "600036")));
        bar.onForeground();
        assertEquals("招商银行", shownName(bar));

        // next wraps from the last stock to the first
        bar.findViewById(R.id.next).performClick();
        assertEquals("浦发银行", shownName(bar));
        bar.findViewById(R.id.prev).performClick();
        // Prev from the first stock wraps back to the last.
        assertEquals("招商银行", shownName(bar));

        // a stock handed over that is not in the list goes in after the current one
        bar.parseRuntimeParam(new RuntimeParam(1, new Credentials("平安银行", "000001")));
        assertEquals("平安银行", shownName(bar));
        AnimationLabel label = (AnimationLabel) bar.findViewById(R.id.animation_label);
        // The list held 600000 at 0 and 600036 at 1, so a stock put in after the current entry
        // lands at index 2; next from it then wraps to 600000.
        assertEquals(2, label.getStockIndex("000001"));
        bar.findViewById(R.id.next).performClick();
        assertEquals("浦发银行", shownName(bar));

        bar.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The action button opens frame 2299 once the main looper has run the click's posted work.
        assertEquals(2299, Hexin.frameManager.getCurrentContainer().getFrameId());
        bar.onBackground();
    }

    @Test
    public void shareOfACurvePageDescribesPriceAndChangeUnlessThePriceIsMissing() throws Exception {
        Hexin hexin = StartTest.startProgram();
        AnimationLabelNaviBar bar = titleBar(hexin, "600000", "浦发银行");
        Credentials stock = new Credentials("浦发银行", "600000");
        stock.marketId = "17";
        bar.parseRuntimeParam(new RuntimeParam(1, stock));
        bar.pageQueueFocusPageChange(0, 2216, 0);
        CurveCtrl curve = new CurveCtrl(hexin);
        FrameLayout page = new FrameLayout(hexin);
        page.addView(bar);
        page.addView(curve);

        curve.setPrices(10.5, 10);
        bar.findViewById(R.id.share_button).performClick();
        ShareInfo shared = sharedInfo();
        assertEquals("浦发银行  600000", shared.title);
        // 10.5 against 10 gives a change of 0.5, and 0.5 / 10 = 5%.
        assertEquals("最新价 10.5\n涨跌幅 5%\n涨跌额 0.5", shared.description);

        // a falling price keeps two decimals at most
        curve.setPrices(9.876, 10);
        bar.findViewById(R.id.share_button).performClick();
        // 9.876 against 10: the change is -0.124, shown as -0.12, and -0.124 / 10 = -1.24%; the
        // price itself keeps all three decimals.
        assertEquals("最新价 9.876\n涨跌幅 -1.24%\n涨跌额 -0.12", sharedInfo().description);

        // no price yet: the description keeps the share's own default
        curve.setPrices(0, 10);
        bar.findViewById(R.id.share_button).performClick();
        // A price of 0 counts as no price, so no price text is written and the description stays
        // as a new ShareInfo has it.
        assertEquals(new ShareInfo(null).description, sharedInfo().description);
    }

    /**
     * Follows private fields through the latest dialog: mAlert, then its positive button's
     * message, then the helper on that message's obj, then the helper's shareInfo. It relies on
     * those internal field names, and it dismisses the dialog after reading it.
     */
    private static ShareInfo sharedInfo() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Object controller = ReflectionHelpers.getField(dialog, "mAlert");
        Message confirm = ReflectionHelpers.getField(controller, "mButtonPositiveMessage");
        Object helper = ReflectionHelpers.getField(confirm.obj, "helper");
        dialog.dismiss();
        return ReflectionHelpers.getField(helper, "shareInfo");
    }
}
