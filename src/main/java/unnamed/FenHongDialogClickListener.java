/*
 * Handles a button click in an OpenEndedFundFenHong dialog. It shows a follow-up dialog titled
 * "消息" with "委托已提交". It then writes a choice label into the screen's current record, chosen by the
 * stored selected index, and redraws the list.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.OpenEndedFundFenHong;

public class FenHongDialogClickListener implements DialogInterface.OnClickListener {
    final OpenEndedFundFenHong fenHong;

    public FenHongDialogClickListener(OpenEndedFundFenHong openEndedFundFenHong) {
        this.fenHong = openEndedFundFenHong;
    }

    public void onClick(DialogInterface dialog, int which) {
        OpenEndedFundFenHong.showDialog(this.fenHong, "消息", "委托已提交", false);

        // Only indexes 1 and 0 have a label. Any other index leaves the record's date field as it
        // was, but the list is still refreshed. The label goes into the date field, so
        // FenHongListAdapter shows it in the date column.
        if (OpenEndedFundFenHong.getSelectedIndex(this.fenHong) == 1) {
            OpenEndedFundFenHong.getStuffData(this.fenHong).setDate("现金分红");
        } else if (OpenEndedFundFenHong.getSelectedIndex(this.fenHong) == 0) {
            OpenEndedFundFenHong.getStuffData(this.fenHong).setDate("红利再投");
        }

        OpenEndedFundFenHong.getAdapter(this.fenHong).notifyDataSetChanged();
    }
}
