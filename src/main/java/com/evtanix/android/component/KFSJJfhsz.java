/*
 * Lets the user change the dividend method of a held fund. The view fields and the selection state
 * (fund list, codes, dialog items, bonus index and type, selected fund) are shared by this class
 * and by the dialog tasks, choice listeners and FhszHandler that reach them through the static
 * accessors. receive runs tables and control replies through the handler, which calls
 * handleTableData and handleControlData. It handles gateway texts itself. Submitting needs both a
 * selected fund and a method of zero or more, and is followed by the confirm dialog whose confirm
 * goes out separately.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ChoiceClickListener;
import unnamed.ControlDataEvent;
import unnamed.DataMessage;
import unnamed.FhszHandler;
import unnamed.FundInfo;
import unnamed.HeadlineData;
import unnamed.ServiceFacade;
import unnamed.ShowBonusDialogTask;
import unnamed.ShowDetailDialogTask;
import unnamed.ShowFundDialogTask;
import unnamed.ShowRetMsgTask;

/**
 * Dividend method (分红设置) of the funds held, on the trade gateway (frame 2604). The page asks
 * for the funds (2033, a table: 2606 code, 2607 name, 2608 manager, 2609 category); a fund picked
 * in the fund dialog is looked up (2034 with its code, ctrl 36676), whose control reply gives its
 * current method (ctrl 36677, the index of the bonus items). Submitting sends the code and the
 * picked method (2034, ctrls 36676 and 36677); the gateway's text asks to confirm it in the detail
 * dialog, whose confirm sends 2035, and the gateway's answer to that is shown.
 */
public class KFSJJfhsz extends FundLayoutPage implements View.OnClickListener {

    public static final int FRAME_ID = 2604;
    public static final int PAGE_FUNDS = 2033;
    public static final int PAGE_FUND = 2034;
    public static final int PAGE_CONFIRM = 2035;
    public static final int CTRL_CODE = 36676;
    public static final int CTRL_BONUS = 36677;

    private TextView fundNameView;
    private TextView fundCodeView;
    private TextView managerView;
    private TextView bonusView;
    private Button submitButton;

    /**
     * Raw list of FundInfo, replaced by a new list on each table reply, never cleared in place.
     */
    private List fundList = new ArrayList();
    /**
     * fundCodes and fundItems have one entry per table row, in the same order as fundList;
     * fundIndex points into them.
     */
    private String[] fundCodes;
    private String[] fundItems;
    /**
     * Method labels from resources; an index into this array is also the value sent as ctrl 36677.
     */
    private String[] bonusItems;
    private int fundIndex;
    private int bonusIndex;
    /**
     * -1 means no method chosen yet, and submit refuses to send while it stays below 0.
     */
    private int bonusType = -1;
    private FundInfo selectedFund;
    private String retMsgTitle;
    private String retMsgContent;
    /**
     * Messages: 1 a table, 2 a control reply, 3 the no-fund notice, 4 clearing the selection.
     */
    private Handler handler;
    private ChoiceClickListener fundChoiceListener;
    private ChoiceClickListener bonusChoiceListener;

    public KFSJJfhsz(Context context) {
        super(context);
    }

    public KFSJJfhsz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created first because receive and handleTableData send everything through it.
        handler = new FhszHandler(this);
        // The two choice listeners differ only in their last argument.
        fundChoiceListener = new ChoiceClickListener(this, 0, 1);
        bonusChoiceListener = new ChoiceClickListener(this, 0, 2);
        // Loaded before any control reply can arrive, because handleControlData bounds its index
        // by this array's length.
        bonusItems = getResources().getStringArray(R.array.kfsjj_fhsz_bonus_items);
        fundNameView = (TextView) findViewById(R.id.kfsjj_fhsz_fund_name);
        fundCodeView = (TextView) findViewById(R.id.kfsjj_fhsz_fund_code);
        managerView = (TextView) findViewById(R.id.kfsjj_fhsz_manager);
        bonusView = (TextView) findViewById(R.id.kfsjj_fhsz_bonus);
        submitButton = (Button) findViewById(R.id.kfsjj_fhsz_submit);
        fundNameView.setOnClickListener(this);
        bonusView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The fund name opens the fund dialog once the funds are known (none: the no-fund notice); the
     * method opens the bonus dialog; submit needs a fund and a method.
     */
    public void onClick(View view) {
        if (view == fundNameView) {
            // Null before the first table reply and empty after a table with no rows; both cases
            // show the no-fund notice.
            if (fundItems == null || fundItems.length == 0) {
                handler.sendEmptyMessage(3);
            } else {
                post(new ShowFundDialogTask(this));
            }
        } else if (view == bonusView) {
            post(new ShowBonusDialogTask(this));
        } else if (view == submitButton) {
            // Fund is checked before method, so a click with neither prompts for the fund only.
            if (selectedFund == null) {
                showRetMsgDialog("提示", "请选择基金");
            } else if (bonusType < 0) {
                showRetMsgDialog("提示", "请选择分红方式");
            } else {
                // For a fund "F1" and method 1 the body is
                // "ctrlcount=2\nctrlid_0=36676\nctrlvalue_0=F1\nctrlid_1=36677\nctrlvalue_1=1".
                ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_FUND, getInstanceId(this),
                        "ctrlcount=2\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + selectedFund.getCode()
                                + "\nctrlid_1=" + CTRL_BONUS + "\nctrlvalue_1=" + bonusType);
            }
        }
    }

    public void showRetMsgDialog(String title, String content) {
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
                .setPositiveButton("确定", null).show();
    }

    public void request() {
        // A null body asks for every fund, with no code filter.
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_FUNDS, getInstanceId(this), null);
    }

    /**
     * A table goes to the handler as message 1, a control reply as 2. A text answers the submit
     * (2034: shown for confirming) or the confirm (2035: the result).
     */
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            // The item rides in the message's obj field, where the handler takes it out.
            Message message = handler.obtainMessage(1, item);
            handler.sendMessage(message);
        } else if (item instanceof ControlDataEvent) {
            Message message = handler.obtainMessage(2, item);
            handler.sendMessage(message);
        } else if (item instanceof HeadlineData) {
            HeadlineData text = (HeadlineData) item;
            // Only a text tagged with page 2034 is the confirmation prompt; any other index is
            // taken as the final answer.
            if (text.getIndex() == PAGE_FUND) {
                post(new ShowDetailDialogTask(this, text.getTitle(), text.getContent()));
            } else {
                // Stored before the task is posted, since ShowRetMsgTask reads them back through
                // the getters.
                retMsgTitle = text.getTitle();
                retMsgContent = text.getContent();
                post(new ShowRetMsgTask(this));
            }
        }
    }

    /**
     * Fills the fund list, its codes and the dialog's items ("name code") from the table, and
     * clears the selection (message 4).
     */
    public static void handleTableData(KFSJJfhsz page, DataMessage table) {
        String[] codes = table.getColumn(2606);
        String[] names = table.getColumn(2607);
        String[] managers = table.getColumn(2608);
        String[] categories = table.getColumn(2609);
        // The code column alone sets the row count, so a table without it gives zero rows. A
        // missing name, manager or category column gives null for that field.
        int rows = codes == null ? 0 : codes.length;
        page.fundList = new ArrayList();
        page.fundCodes = new String[rows];
        page.fundItems = new String[rows];
        for (int i = 0; i < rows; i++) {
            FundInfo fund = new FundInfo(page);
            fund.setCode(codes[i]);
            fund.setName(names == null ? null : names[i]);
            fund.setManager(managers == null ? null : managers[i]);
            fund.setCategory(categories == null ? null : categories[i]);
            page.fundList.add(fund);
            page.fundCodes[i] = codes[i];
            // For example, name "Alpha" and code "F1" make the item "Alpha F1".
            page.fundItems[i] = fund.getName() + " " + codes[i];
        }
        // Message 4 goes first, so the no-fund notice for an empty table comes after the selection
        // is cleared.
        page.handler.sendEmptyMessage(4);
        if (rows == 0) {
            page.handler.sendEmptyMessage(3);
        }
    }

    /**
     * Shows the current method of the fund looked up.
     */
    public static void handleControlData(KFSJJfhsz page, ControlDataEvent controls) {
        String bonus = controls.getCtrlValue(CTRL_BONUS);
        // A reply without ctrl 36677 leaves the shown method and bonusType as they were.
        if (bonus == null) {
            return;
        }
        try {
            // " 1" trims and parses to 1 and shows bonusItems[1]; a negative, too large or
            // non-numeric value is dropped and the previous method stays.
            int index = Integer.parseInt(bonus.trim());
            if (index >= 0 && index < page.bonusItems.length) {
                page.bonusIndex = index;
                // The dialog's checked item and the value to be submitted are both set to the same
                // index.
                page.bonusType = index;
                page.bonusView.setText(page.bonusItems[index]);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Static accessors used by the handler, dialog tasks and choice listeners that act on this
     * page's state.
     */
    public static int getFundIndex(KFSJJfhsz page) {
        return page.fundIndex;
    }

    public static void setFundIndex(KFSJJfhsz page, int index) {
        page.fundIndex = index;
    }

    public static List getFundList(KFSJJfhsz page) {
        return page.fundList;
    }

    public static String[] getFundCodes(KFSJJfhsz page) {
        return page.fundCodes;
    }

    public static String[] getFundItems(KFSJJfhsz page) {
        return page.fundItems;
    }

    public static ChoiceClickListener getFundChoiceListener(KFSJJfhsz page) {
        return page.fundChoiceListener;
    }

    public static ChoiceClickListener getBonusChoiceListener(KFSJJfhsz page) {
        return page.bonusChoiceListener;
    }

    public static TextView getFundNameView(KFSJJfhsz page) {
        return page.fundNameView;
    }

    public static TextView getFundCodeView(KFSJJfhsz page) {
        return page.fundCodeView;
    }

    public static TextView getManagerView(KFSJJfhsz page) {
        return page.managerView;
    }

    public static TextView getBonusView(KFSJJfhsz page) {
        return page.bonusView;
    }

    /**
     * Submit refuses while this is null.
     */
    public static void setSelectedFund(KFSJJfhsz page, FundInfo fund) {
        page.selectedFund = fund;
    }

    public static String[] getBonusItems(KFSJJfhsz page) {
        return page.bonusItems;
    }

    public static int getBonusIndex(KFSJJfhsz page) {
        return page.bonusIndex;
    }

    public static void setBonusIndex(KFSJJfhsz page, int index) {
        page.bonusIndex = index;
    }

    /**
     * The value stored here goes out as ctrl 36677 on submit; a negative value blocks submitting.
     */
    public static void setBonusType(KFSJJfhsz page, int type) {
        page.bonusType = type;
    }

    public static String getRetMsgTitle(KFSJJfhsz page) {
        return page.retMsgTitle;
    }

    public static String getRetMsgContent(KFSJJfhsz page) {
        return page.retMsgContent;
    }
}
