/*
 * Carries out UI updates for the owner page, chosen by message code. msg.obj must match each code:
 * 1 takes a ControlDataEvent, 2 and 9 an AlertResponse, 3, 6 and 8 a String, and 4 a StatusHolder;
 * 7 accepts a DataMessage or anything else.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.XinguShengou;

public class XinguMessageHandler extends Handler {
	final XinguShengou owner;
	public XinguMessageHandler(XinguShengou o) {
		owner = o;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		
		case 1 : {
			ControlDataEvent event = (ControlDataEvent)msg.obj;
			XinguShengou.handleControlData(owner, event);
		}
		break;
		case 2 : {    // 弹出对话框
			AlertResponse ar = (AlertResponse)msg.obj;
			XinguShengou.showAlertDialog(owner, ar);
		}
		break;
		case 3 : {
			owner.clear(true);
			if(XinguShengou.getMessageView(owner) != null)
				XinguShengou.getMessageView(owner).setText((String)msg.obj);
			
			XinguShengou.showMessage(owner, (String)msg.obj);
		}
		break;
		case 4 : {
			StatusHolder sh = (StatusHolder)msg.obj;
			XinguShengou.updateStatus(owner, sh);
		}
		break;
		case 5 : {    // connection failure toast
			CustomToast.makeText(owner.getContext(), 
					owner.getContext().getResources().getString(R.string.xinguConnFailed)
					, 4000, 1).show();
		}
		break;
		case 6 : {
			// Works like code 3, but also sets the error state and clears focus.
			XinguShengou.setErrorState(owner, true);
			owner.clear(true);
			owner.clearFocus();
			if(XinguShengou.getMessageView(owner) != null) {
				XinguShengou.getMessageView(owner).setText((String)msg.obj);
			}
				
			owner.clearFocus();
			XinguShengou.showMessage(owner, (String)msg.obj);
		}
		break;
		case 7 : {
			if(msg.obj instanceof DataMessage) {
				XinguShengou.setupListData(owner, (DataMessage)msg.obj);
			}
			// Runs even when obj is not a DataMessage, so visibility is checked again against the
			// adapter's existing rows: shown when there are any, gone when there are none.
			LinearLayout layout = (LinearLayout)owner.findViewById(R.id.xingu);
			if(XinguShengou.getListAdapter(owner).getCount() > 0) {
				layout.setVisibility(View.VISIBLE);
			}
			else {
				layout.setVisibility(View.GONE);
			}
		}
		break;
		case 8 : {
			// Clears the error state and calls clear with false; the text goes only to
			// showMessage, not to the message view.
			XinguShengou.setErrorState(owner, false);
			owner.clear(false);
			XinguShengou.showMessage(owner, (String)msg.obj);
		}
		break;
		case 9 : {
			XinguShengou.handleAlertReply(owner, (AlertResponse)msg.obj);
		}
		break;
		default:
			break;
		}
	}
}
