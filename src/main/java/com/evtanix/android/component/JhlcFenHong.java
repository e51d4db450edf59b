/*
 * Lets the user set how a held collective-wealth product pays its dividend. Server items reach
 * receive: tables and control replies go to the handler as messages, and texts are posted as
 * dialog tasks. The static handleDataMessage and handleControlData fill the product arrays and the
 * current method. The static accessors and setters give code that holds only the page reach to its
 * private fields and views, and the page hands itself to its listeners and tasks. Submit depends
 * on two pieces of shared state, fundInfo and dividendMode, and sends nothing until both are set.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.DataMessage;
import unnamed.FenHongChoiceClickListener;
import unnamed.FenHongDismissClickListener;
import unnamed.FenHongHandler;
import unnamed.FenHongModeChoiceTask;
import unnamed.FenHongProductChoiceTask;
import unnamed.FenHongRetMsgDialogTask;
import unnamed.FenHongShowResultTask;
import unnamed.FundInfo;
import unnamed.HeadlineData;
import unnamed.ServiceFacade;

/**
 * 集合理财分红设置 (frame 3039): the dividend method of the collective-wealth products held. The page
 * asks for the products (2033, a table: 2631 code, 2632 name, 2608 manager); a product picked in the
 * product dialog is looked up (2034 with its code, ctrl 36676), whose control reply gives its
 * current method (ctrl 36677, the index of the mode items). Submitting sends the code and the
 * picked method (2034, ctrls 36676 and 36677); the server's text is shown to confirm, whose confirm
 * sends 20252, and the server's answer to that is shown.
 */
public class JhlcFenHong extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 3039;
    public static final int PAGE_PRODUCTS = 2033;
    public static final int PAGE_PRODUCT = 2034;
    /**
     * 36676 carries the product code both in the lookup and in the submit, and 36677 carries the
     * method as an index into modeItems.
     */
    public static final int CTRL_CODE = 36676;
    public static final int CTRL_MODE = 36677;

    private TextView nameView;
    private TextView codeView;
    private TextView managerView;
    private TextView modeView;
    private View submitButton;

    /**
     * Raw list kept in the same row order as productCodes and productItems, so one dialog index
     * picks the matching entry in all three; a new table replaces all three.
     */
    private List fundInfos = new ArrayList();
    private String[] productCodes;
    private String[] productItems;
    private String[] modeItems;
    /**
     * Positions last picked in the two dialogs, changed only through the static setters and, for
     * modeIndex, handleControlData.
     */
    private int productIndex;
    private int modeIndex;
    /**
     * -1 means no method is known yet, and submit refuses while it is negative; handleControlData
     * or setDividendMode sets it.
     */
    private int dividendMode = -1;
    /**
     * Stays null until setFundInfo is called, and submit needs it.
     */
    private FundInfo fundInfo;
    /**
     * Holds the answer to the confirm until FenHongShowResultTask reads it, because that task is
     * given only the page.
     */
    private String retTitle;
    private String retMessage;
    private Handler handler;
    private FenHongChoiceClickListener productListener;
    private FenHongChoiceClickListener modeListener;

    public JhlcFenHong(Context context) {
        super(context);
    }

    public JhlcFenHong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created here, so inflation must finish before receive or handleDataMessage run, since
        // both use handler.
        handler = new FenHongHandler(this);
        // Both listeners share one class and differ only in the last argument, 1 for the product
        // dialog and 2 for the method dialog.
        productListener = new FenHongChoiceClickListener(this, 0, 1);
        modeListener = new FenHongChoiceClickListener(this, 0, 2);
        // A position in this array is the method value sent in ctrl 36677, so the array's order
        // must match the server's codes.
        modeItems = getResources().getStringArray(R.array.kfsjj_fhsz_bonus_items);
        nameView = (TextView) findViewById(R.id.jhlc_fh_name);
        codeView = (TextView) findViewById(R.id.jhlc_fh_code);
        managerView = (TextView) findViewById(R.id.jhlc_fh_manager);
        modeView = (TextView) findViewById(R.id.jhlc_fh_mode);
        submitButton = findViewById(R.id.jhlc_submit);
        // Only the name, method and submit views take clicks; the code and manager views only show
        // values.
        nameView.setOnClickListener(this);
        modeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The name opens the product dialog once the products are known (none: the no-data notice); the
     * method opens the mode dialog; submit needs a product and a method.
     */
    @Override
    public void onClick(View view) {
        if (view == nameView) {
            if (productItems == null || productItems.length == 0) {
                // Also taken before any table has arrived, while productItems is still null.
                handler.sendEmptyMessage(3);
            } else {
                post(new FenHongProductChoiceTask(this));
            }
        } else if (view == modeView) {
            post(new FenHongModeChoiceTask(this));
        } else if (view == submitButton) {
            // The product is checked first, so with nothing picked only the product prompt
            // appears.
            if (fundInfo == null) {
                showRetMsgDialog("提示", "请选择理财产品");
            } else if (dividendMode < 0) {
                showRetMsgDialog("提示", "请选择分红方式");
            } else {
                // Newline-separated body; for example, code 100001 with method 1 gives
                // "ctrlcount=2\nctrlid_0=36676\nctrlvalue_0=100001\nctrlid_1=36677\nctrlvalue_1=1".
                ServiceFacade.sendRequest(FRAME_ID, PAGE_PRODUCT, instanceId,
                        "ctrlcount=2\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + fundInfo.getCode()
                                + "\nctrlid_1=" + CTRL_MODE + "\nctrlvalue_1=" + dividendMode);
            }
        }
    }

    public void showRetMsgDialog(String title, String content) {
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
                .setPositiveButton("确定", new FenHongDismissClickListener(this)).show();
    }

    @Override
    public void request() {
        // The product list needs no controls, so the body is null.
        ServiceFacade.sendRequest(FRAME_ID, PAGE_PRODUCTS, instanceId, null);
    }

    /**
     * A table goes to the handler as message 1, a control reply as 2. A text answers the submit
     * (2034: shown for confirming) or the confirm (the result).
     */
    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            // The item itself travels as the message object, with what 1 for a table and 2 for a
            // control reply.
            handler.sendMessage(handler.obtainMessage(1, item));
        } else if (item instanceof ControlDataEvent) {
            handler.sendMessage(handler.obtainMessage(2, item));
        } else if (item instanceof HeadlineData) {
            HeadlineData text = (HeadlineData) item;
            // Only a text whose index is 2034 goes to the confirm dialog; every other index,
            // including the reply to 20252, is shown as the result.
            if (text.getIndex() == PAGE_PRODUCT) {
                post(new FenHongRetMsgDialogTask(this, text.getTitle(), text.getContent()));
            } else {
                retTitle = text.getTitle();
                retMessage = text.getContent();
                post(new FenHongShowResultTask(this));
            }
        }
    }

    /**
     * Fills the products, their codes and the dialog's items ("name code") from the table, and
     * clears the selection (message 4).
     */
    public static void handleDataMessage(JhlcFenHong page, DataMessage table) {
        String[] codes = table.getColumn(2631);
        String[] names = table.getColumn(2632);
        String[] managers = table.getColumn(2608);
        // The code column alone sets the row count: a missing code column means no rows, and
        // missing name or manager columns leave those fields null.
        int rows = codes == null ? 0 : codes.length;
        page.fundInfos = new ArrayList();
        page.productCodes = new String[rows];
        page.productItems = new String[rows];
        for (int i = 0; i < rows; i++) {
            FundInfo info = new FundInfo(null);
            info.setCode(codes[i]);
            info.setName(names == null ? null : names[i]);
            info.setManager(managers == null ? null : managers[i]);
            page.fundInfos.add(info);
            page.productCodes[i] = codes[i];
            // For example, name Alpha with code 100001 gives "Alpha 100001"; without a name column
            // the item reads "null 100001".
            page.productItems[i] = info.getName() + " " + codes[i];
        }
        // Message 4 is sent before 3 on the same handler, so an empty table first clears the
        // selection and then shows the notice.
        page.handler.sendEmptyMessage(4);
        if (rows == 0) {
            page.handler.sendEmptyMessage(3);
        }
    }

    /** Shows the current method of the product looked up. */
    public static void handleControlData(JhlcFenHong page, ControlDataEvent controls) {
        String mode = controls.getCtrlValue(CTRL_MODE);
        if (mode == null) {
            return;
        }
        try {
            // The value is trimmed before parsing, so " 1" selects modeItems[1]; a value that is
            // out of range or not a number leaves the earlier method in place.
            int index = Integer.parseInt(mode.trim());
            if (index >= 0 && index < page.modeItems.length) {
                page.modeIndex = index;
                // Both fields are set, so the method dialog starts at this item and submit is
                // allowed.
                page.dividendMode = index;
                page.modeView.setText(page.modeItems[index]);
            }
        } catch (NumberFormatException e) {
        }
    }

    public static int getInstanceId(JhlcFenHong page) {
        return page.instanceId;
    }

    public static String[] getProductCodes(JhlcFenHong page) {
        return page.productCodes;
    }

    public static String[] getProductItems(JhlcFenHong page) {
        return page.productItems;
    }

    public static List getFundInfos(JhlcFenHong page) {
        return page.fundInfos;
    }

    public static int getProductIndex(JhlcFenHong page) {
        return page.productIndex;
    }

    /**
     * Setting the index alone changes nothing on screen; the name, code and manager views are
     * filled elsewhere through their getters.
     */
    public static void setProductIndex(JhlcFenHong page, int index) {
        page.productIndex = index;
    }

    /**
     * A non-null product here is what lets submit pass its first check.
     */
    public static void setFundInfo(JhlcFenHong page, FundInfo info) {
        page.fundInfo = info;
    }

    public static TextView getNameView(JhlcFenHong page) {
        return page.nameView;
    }

    public static TextView getCodeView(JhlcFenHong page) {
        return page.codeView;
    }

    public static TextView getManagerView(JhlcFenHong page) {
        return page.managerView;
    }

    public static TextView getModeView(JhlcFenHong page) {
        return page.modeView;
    }

    public static String[] getModeItems(JhlcFenHong page) {
        return page.modeItems;
    }

    public static int getModeIndex(JhlcFenHong page) {
        return page.modeIndex;
    }

    public static void setModeIndex(JhlcFenHong page, int index) {
        page.modeIndex = index;
    }

    /**
     * Submit reads only dividendMode, so a pick that sets modeIndex without this setter still
     * counts as no method.
     */
    public static void setDividendMode(JhlcFenHong page, int mode) {
        page.dividendMode = mode;
    }

    public static FenHongChoiceClickListener getProductListener(JhlcFenHong page) {
        return page.productListener;
    }

    public static FenHongChoiceClickListener getModeListener(JhlcFenHong page) {
        return page.modeListener;
    }

    public static String getRetTitle(JhlcFenHong page) {
        return page.retTitle;
    }

    public static String getRetMessage(JhlcFenHong page) {
        return page.retMessage;
    }
}
