/*
 * Routes messages to the JhlcFenHong component by what code. Code 1 passes a DataMessage and code
 * 2 a ControlDataEvent to the component. Code 3 shows a refresh-error message through CustomToast,
 * and code 4 clears the chosen product. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.JhlcFenHong;

public class FenHongHandler extends Handler {

    final JhlcFenHong fenHong;

    public FenHongHandler(JhlcFenHong fenHong) {
        super();
        this.fenHong = fenHong;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                JhlcFenHong.handleDataMessage(fenHong, (DataMessage)msg.obj);
                break;
            case 2:
                JhlcFenHong.handleControlData(fenHong, (ControlDataEvent)msg.obj);
                break;
            case 3:
                CustomToast.makeText(fenHong.getContext(),
                        fenHong.getContext().getResources().getString(R.string.refresh_data_error), 4000, 1)
                        .show();
                break;
            case 4:
                // Blanks the code and manager views, puts a "please choose a wealth product"
                // prompt in the name view, and resets the product index to 0 and the fund info to
                // null.
                JhlcFenHong.getCodeView(fenHong).setText("");
                JhlcFenHong.getManagerView(fenHong).setText("");
                JhlcFenHong.getNameView(fenHong).setText("请选择理财产品");
                JhlcFenHong.setProductIndex(fenHong, 0);
                JhlcFenHong.setFundInfo(fenHong, (FundInfo)null);
                break;
            default:
                break;
        }
    }
}
