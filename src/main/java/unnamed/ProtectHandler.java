package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.component.InvestorProtect;

import java.util.List;

/**
 * Main-thread side of the investor-protection list: 1 a page arrived (add it and refresh the rows),
 * 2 loading ended without a page (say so when nothing is listed), 3 loading starts (show the
 * progress dialog), 4 loading is over (close it). The dialog is made with the handler, so the
 * load thread always finds one.
 */
public class ProtectHandler extends Handler {

	final InvestorProtect owner;

	public ProtectHandler(InvestorProtect owner) {
		this.owner = owner;
		ProgressDialog dialog = new ProgressDialog(owner.getContext());
		dialog.setMessage("正在加载...");
		InvestorProtect.setProgressDialog(owner, dialog);
	}

	public void handleMessage(Message msg) {
		ProgressDialog dialog = InvestorProtect.getProgressDialog(owner);
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				InvestorProtect.getItems(owner).addAll((List) msg.obj);
			}
			InvestorProtect.getAdapter(owner).notifyDataSetChanged();
			break;
		case 2:
			if (InvestorProtect.getItems(owner).isEmpty()) {
				Toast.makeText(owner.getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			if (InvestorProtect.isActive(owner) && !dialog.isShowing()) {
				dialog.show();
			}
			break;
		case 4:
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
