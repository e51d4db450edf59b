package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DismissDialogClickListener;
import unnamed.InstanceIdPool;
import unnamed.RequestException;
import unnamed.ReservedDialogRunnable;
import unnamed.ReservedDismissListener;
import unnamed.ServiceFacade;
import unnamed.SetTextRunnable;
import unnamed.ShowReservedViewsRunnable;

/**
 * 预留信息: the reserved message the account set at the broker (3002/20305), shown so the user
 * knows the server is the broker's. While it is asked the secondary view (waiting) shows; the
 * answer (an alert with error code 0) fills the message and shows the primary view. An error
 * is shown in a dialog; closing it shows the primary view again and asks once more.
 */
public class ReservedMessage extends WeituoPage {

    public static final int FRAME_ID = 3002;
    public static final int PAGE_ID = 20305;

    private View primaryView;
    private View secondaryView;
    private TextView messageText;
    private int reservedCode = -1;

    public ReservedMessage(Context context) {
        super(context);
    }

    public ReservedMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.primaryView = findViewById(R.id.reserved_primary);
        this.secondaryView = findViewById(R.id.reserved_secondary);
        this.messageText = (TextView) findViewById(R.id.reserved_message_text);
    }

    public static View getPrimaryView(ReservedMessage m) {
        return m.primaryView;
    }

    public static View getSecondaryView(ReservedMessage m) {
        return m.secondaryView;
    }

    public static TextView getMessageText(ReservedMessage m) {
        return m.messageText;
    }

    /** The instance id the reserved message is asked under. */
    public static int getReservedCode(ReservedMessage m) {
        return m.reservedCode;
    }

    @Override
    public void request() {
        try {
            this.reservedCode = InstanceIdPool.acquire(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        this.primaryView.setVisibility(View.GONE);
        this.secondaryView.setVisibility(View.VISIBLE);
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, this.reservedCode, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            AlertResponse response = (AlertResponse) item;
            if (response.getErrorCode() == 0) {
                post(new SetTextRunnable(this, response.getMessage()));
                post(new ShowReservedViewsRunnable(this));
            } else {
                post(new ReservedDialogRunnable(this, response.getErrorCode(), response.getTitle(), response.getMessage()));
            }
        }
    }

    /** The error dialog; closing it shows the primary view and asks again. */
    public void showDialog(int dialogId, String title, String content) {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
                .setPositiveButton(R.string.button_confirm, new DismissDialogClickListener(this)).create();
        dialog.setOnDismissListener(new ReservedDismissListener(this));
        dialog.show();
    }
}
