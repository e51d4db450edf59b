/*
 * Dialog button listener that only dismisses the dialog. It keeps the PushMessageHandler that
 * created it but does not use it in onClick.
 */
package unnamed;

import android.content.DialogInterface;

class PushMessageOkListener
    implements android.content.DialogInterface.OnClickListener
{

    PushMessageOkListener(PushMessageHandler pushmessagehandler)
    {
        super();
        handler = pushmessagehandler;
    }


    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final PushMessageHandler handler;
}
