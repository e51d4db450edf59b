/*
 * Shows trade result dialogs in a given Context. showTradeResult copies the title and content from
 * a HeadlineData into fields and opens a dialog with confirm and cancel buttons. Confirming goes
 * through TradeResultDialogListener and opens a second info dialog with "委托已提交"; cancel just
 * closes. The kind given at construction selects a result id inside showTradeResult.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class TradeResultDialog {
    private Context context;
    private int type;
    private int kind;
    private int extra1;
    private int extra2;
    private String dialogTitle;
    private String dialogMessage;
    private int resultId;

    private final int REQUEST_ID_PAGE1 = 1847;
    private final int REQUEST_ID_PAGE2 = 2026;

    private final int REQUEST_ID_PAGE3 = 1842;
    private final int REQUEST_ID_PAGE4 = 2024;

    private final int REQUEST_ID_PAGE5 = 1844;
    private final int REQUEST_ID_PAGE6 = 2025;

    private final int REQUEST_ID_PAGE7 = 1851;
    private final int REQUEST_ID_PAGE8 = 2036;

    private final int REQUEST_ID_PAGE9 = 1850;
    private final int REQUEST_ID_PAGE10 = 2035;

    public TradeResultDialog(Context context, int type, int kind, int extra1, int extra2) {
        this.context = context;
        this.type = type;
        this.kind = kind;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    /**
     * Builds a fresh AlertDialog on each call. The message shown is read from the dialogMessage
     * field, which showTradeResult assigns just before calling.
     */
    private void showResultDialog(String title, String message) {
        (new AlertDialog.Builder(this.context)).setTitle(title).setMessage(this.dialogMessage).setPositiveButton("确认", new TradeResultDialogListener(this)).setNegativeButton("取消", null).create().show();
    }

    /**
     * Maps the kind to a result id. For example, kind 1844 sets resultId to 2025. A kind not
     * listed leaves resultId at its previous value, which is 0 if it was never set.
     */
    public void showTradeResult(HeadlineData data) {
        // map the request page id to its result id
        switch (this.kind) {
            case 1842:
                this.resultId = 2024;
                break;
            case 1844:
                this.resultId = 2025;
                break;
            case 1847:
                this.resultId = 2026;
                break;
            case 1850:
                this.resultId = 2035;
                break;
            case 1851:
                this.resultId = 2036;
                break;
        }

        // Copies the data into fields before display, so the dialog shows this call's title and
        // content.
        this.dialogTitle = data.getTitle();
        this.dialogMessage = data.getContent();
        this.showResultDialog(this.dialogTitle, this.dialogMessage);
    }

    /**
     * The single button has no listener, so pressing it only closes the dialog.
     */
    public void showInfoDialog(String message) {
        (new android.app.AlertDialog.Builder(this.context)).setTitle("信息提示").setMessage(message).setPositiveButton("确认", null).create().show();
    }
}
