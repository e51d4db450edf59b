package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.CNJJjjsh;

/**
 * Shows the server's text of an in-exchange redemption for confirming, in the in-exchange funds'
 * prompt (layout cn_border_bg): OK sends the redemption page id again without a body, which
 * places the order; cancel drops it on the server (RedeemCancelClickListener, page 20607).
 */
public class DialogHost implements Runnable {
    final CNJJjjsh owner;
    final String title;
    final String content;

    public DialogHost(CNJJjjsh owner, String title, String content) {
        this.owner = owner;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(owner.getContext(), R.style.DlbDialog);
        dialog.setContentView(R.layout.cn_border_bg);
        ((TextView) dialog.findViewById(R.id.cn_prompt_title_text)).setText(title);
        ((TextView) dialog.findViewById(R.id.cn_prompt_content_text)).setText(content);
        ((Button) dialog.findViewById(R.id.cn_prompt_ok_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ServiceFacade.sendPlainRequest(CNJJjjsh.FRAME_ID, CNJJjjsh.PAGE_REDEEM,
                        CNJJjjsh.getInstanceId(owner), null);
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.cn_prompt_cancel_button)).setOnClickListener(
                new RedeemCancelClickListener(this, dialog));
        dialog.show();
    }
}
