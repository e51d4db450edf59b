/*
 * Positive-button listener for the tip dialog that PushMessageHandler builds. After dismissing the
 * dialog it creates a ShowFrameRequest with arguments 1 and 2309. It attaches a string resource as
 * parameter 0 and passes the request to ServiceFacade.setLogListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.PushMessageList;

class PushMessageConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        ActionRequest request = new ShowFrameRequest(1, 2309);
        // The resources are reached through the list held by the handler that built this listener.
        request.setParam(new RequestParam(0, PushMessageList.getContext2(handler.list).getResources().getString(0x7f0900aa)));
        ServiceFacade.setLogListener(request);
    }

    final PushMessageHandler handler;

    PushMessageConfirmListener(PushMessageHandler handler)
    {
        super();
        this.handler = handler;
    }
}
