/*
 * Runnable that builds and shows the JhlcFenHong result dialog from a custom layout. It sets the
 * title and rewrites fund wording in the message to product wording. It then wires the cancel and
 * confirm buttons to their listeners, which close the dialog; the confirm listener first sends a
 * request.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.JhlcFenHong;

public class FenHongRetMsgDialogTask implements Runnable {

    final JhlcFenHong fenHong;
    final String title;
    final String content;

    public FenHongRetMsgDialogTask(JhlcFenHong fenHong, String title, String content) {
        this.fenHong = fenHong;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(fenHong.getContext(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_layout);
        TextView titleText = (TextView)dialog.findViewById(R.id.month_title);
        titleText.setText(title);
        TextView contentText = (TextView)dialog.findViewById(R.id.month_message);
        // Adds 3.4 pixels to each line and then doubles the line height of the message text.
        contentText.setLineSpacing(3.4f, 2.0f);
        String ctxt = content;
        // Content must not be null, since contains is called on it. Each step swaps a fund term
        // for a product term: 基金代码 becomes 产品代码, 基金名称 becomes 产品名称, and 以上基金分红设置 becomes 以上理财分红设置.
        // Each replace covers every occurrence.
        if (ctxt.contains("基金代码")) {
            ctxt = ctxt.replace("基金代码", "产品代码");
        }
        if (ctxt.contains("基金名称")) {
            ctxt = ctxt.replace("基金名称", "产品名称");
        }
        if (ctxt.contains("以上基金分红设置")) {
            ctxt = ctxt.replace("以上基金分红设置", "以上理财分红设置");
        }
        contentText.setText(ctxt);
        Button dialog_btn1 = (Button)dialog.findViewById(R.id.dialog_btn1);
        dialog_btn1.setOnClickListener(new FenHongDialogCancelListener(this, dialog));
        Button dialog_btn3 = (Button)dialog.findViewById(R.id.dialog_btn3);
        dialog_btn3.setOnClickListener(new FenHongDialogConfirmListener(this, dialog));
        dialog.show();
    }

}
