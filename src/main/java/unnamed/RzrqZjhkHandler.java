/*
 * Runs UI updates for the RzrqZjhk screen on this handler's thread, choosing the action by
 * msg.what: switching to direct repayment mode, forwarding control data or alerts, showing a
 * toast, filling or clearing the stock inputs, refreshing, or sending a query. Codes other than 1
 * to 8 are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.RzrqZjhk;

public class RzrqZjhkHandler extends Handler {
	final RzrqZjhk owner;

	public RzrqZjhkHandler(RzrqZjhk owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			RzrqZjhk.getNormalModeView(owner).setVisibility(View.GONE);
			RzrqZjhk.getDirectModeView(owner).setVisibility(View.VISIBLE);
			RzrqZjhk.getDirectModeExtraView(owner).setVisibility(View.VISIBLE);
			RzrqZjhk.getModeTitleView(owner).setText("直接还券");
			break;
		case 2:
			RzrqZjhk.handleControlData(owner, (ControlDataEvent) msg.obj);
			break;
		case 3:
			RzrqZjhk.handleAlert(owner, (AlertResponse) msg.obj);
			break;
		case 4:
			CustomToast
					.makeText(
							owner.getContext(),
							owner.getContext().getResources()
									.getString(2131296674),
							4000, 1).show();
			break;
		case 5:
			RzrqZjhk.setRequestPending(owner, true);
			if (RzrqZjhk.getStockCodeView(owner) != null) {
				RzrqZjhk.getStockCodeView(owner).setText(null);
				RzrqZjhk.getStockCodeView(owner).clearFocus();
				RzrqZjhk.setCodeFilled(owner, true);
				// 输入框赋值。
				String codeAndName = (String) msg.obj;
				String[] codeName = codeAndName.split(":");

				if (codeName.length > 1) {
					RzrqZjhk.getStockCodeView(owner).setText(codeName[0]);
					RzrqZjhk.getStockNameView(owner).setText(codeName[1]);
				} else if (codeName.length == 1) {
					RzrqZjhk.getStockCodeView(owner).setText(codeName[0]);
				}
			}
			// A non-empty pending stock name overrides the name taken from the message and is
			// reset to null, so it applies only once.
			if (RzrqZjhk.getPendingStockName(owner) != null
					&& !"".equals(RzrqZjhk.getPendingStockName(owner))) {
				RzrqZjhk.getStockNameView(owner)
						.setText(RzrqZjhk.getPendingStockName(owner));
				RzrqZjhk.setPendingStockName(owner, null);
			}
			break;
		case 6:
			RzrqZjhk.handleRefresh(owner);
			break;
		case 7:
			if (RzrqZjhk.isClearOnQuery(owner)) {
				RzrqZjhk.getAmountView(owner).setText("");
				RzrqZjhk.getStockNameView(owner).setText("");
			}
			RzrqZjhk.clearTable(owner);
			RzrqZjhk.setRequestPending(owner, true);
			// msg.obj is placed verbatim as the value of control 2102 in a newline-separated
			// key=value request body.
			String strWTBS = (String) msg.obj;
			String dbqWTBS = "reqtype=262144" + "\n" + "ctrlcount=1"
					+ "\n" + "ctrlid_0=2102" + "\n" + "ctrlvalue_0="
					+ strWTBS;
			ServiceFacade.sendPlainRequest(2604,
					1968,
					RzrqZjhk.getInstanceId(owner), dbqWTBS);
			break;
		case 8:
			RzrqZjhk.getStockCodeView(owner).setText("");
			RzrqZjhk.getAvailableView(owner).setText("");
			RzrqZjhk.getAmountView(owner).setText("");
			RzrqZjhk.getStockNameView(owner).setText("");
			RzrqZjhk.getRepayAmountView(owner).setText("");
			break;
		}
	}

}
