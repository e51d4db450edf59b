/*
 * Handler for a PushMessageList that shows a tip dialog. Message what 1 builds a two-button
 * dialog, where confirm runs PushMessageConfirmListener and cancel dismisses the dialog. Message
 * what 2 builds a one-button dialog that PushMessageOkListener dismisses. The dialog is cached on
 * the list and built only when none is cached yet; after that the cached dialog is shown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.PushMessageList;

public class PushMessageHandler extends Handler {

    final PushMessageList list;

    public PushMessageHandler(PushMessageList pushmessagelist) {
        super();
        list = pushmessagelist;
    }

    @Override
    public void handleMessage(final Message msg) {

        switch (msg.what) {
            case 1:
                if (PushMessageList.getTipDialog(list) == null) {

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(list.getContext());
                    builder.setMessage(0x7f0900c2);
                    builder.setPositiveButton(0x7f0900c4, new PushMessageConfirmListener(this));

                    builder.setNegativeButton(0x7f09016e, new PushMessageCancelListener(this));
                    PushMessageList.setTipDialog(list, builder.create());
                }
                // Shows the cached dialog whether it was just built or built earlier.
                PushMessageList.getTipDialog(list).show();
                break;

            case 2:
                if (PushMessageList.getTipDialog(list) == null) {

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(list.getContext());
                    builder.setMessage(0x7f0900c3);
                    builder.setPositiveButton(0x7f0900c6, new PushMessageOkListener(this));

                    PushMessageList.setTipDialog(list, builder.create());
                }

                PushMessageList.getTipDialog(list).show();
                break;
            default:
                break;
        }
        return;
    }
}
