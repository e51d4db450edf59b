/*
 * Sends a request for the code typed into an OpenEndedFundFenHong input once that field loses
 * focus. The body is plain key=value text, one pair per CRLF-terminated line, carrying one control
 * id and value. It goes to ServiceFacade.sendPlainRequest together with the screen's instance id.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.evtanix.android.component.OpenEndedFundFenHong;

public class FenHongFocusListener implements View.OnFocusChangeListener {
    final OpenEndedFundFenHong fenHong;

    public FenHongFocusListener(OpenEndedFundFenHong openEndedFundFenHong) {
        this.fenHong = openEndedFundFenHong;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // The text is read on both focus gain and focus loss. An empty field sends nothing.
        String code = OpenEndedFundFenHong.getInputCode(this.fenHong).getText().toString();
        if (hasFocus) {
            Log.i("dev", "has");
        } else {
            Log.i("dev", "not has");
        }

        // send the request once the input loses focus with a value entered
        if (!hasFocus && code != null && !"".equals(code)) {
            this.fenHong.getInstanceId();
            StringBuilder builder = new StringBuilder();
            // For input "123" the body ends with "ctrlvalue_0=123\r\n". ctrlcount is 1 because
            // exactly one ctrlid_0/ctrlvalue_0 pair follows.
            builder.append("reqtype=").append(262144).append("\r\n").append("ctrlcount=").append(1).append("\r\n").append("ctrlid_0=").append(128).append("\r\n").append("ctrlvalue_0=").append(code).append("\r\n");
            String request = builder.toString();
            Log.i("dev", "single req" + request);
            ServiceFacade.sendPlainRequest(2632, 1849, OpenEndedFundFenHong.getInstanceIdValue(this.fenHong), request);
        }

    }
}
