package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.OpenEndedFundFenHong;

import java.util.ArrayList;

public class OpenEndedFundFenHongHandler extends Handler {

    final OpenEndedFundFenHong fenHong;

    public OpenEndedFundFenHongHandler(OpenEndedFundFenHong openEndedFundFenHong) {
        this.fenHong = openEndedFundFenHong;
    }

    public void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            case 1:
                // Message 1 does nothing until a current record exists.
                if (OpenEndedFundFenHong.getStuffData(this.fenHong) != null) {
                    OpenEndedFundFenHong.getNameView(this.fenHong).setText(OpenEndedFundFenHong.getStuffData(this.fenHong).getShares());
                    OpenEndedFundFenHong.getValueView(this.fenHong).setText(OpenEndedFundFenHong.getStuffData(this.fenHong).getDate());

                    if (OpenEndedFundFenHong.getResultList(this.fenHong) != null) {
                        int size = OpenEndedFundFenHong.getResultList(this.fenHong).size();
                        boolean found = false;
                        // move an existing record of the same fund to the top
                        for (int i = 0; i < size; ++i) {
                            FenHongRecord fenHongRecord =
                                    (FenHongRecord) OpenEndedFundFenHong.getResultList(this.fenHong).get(i);

                            // Matches by fund name using equals on the current record's name, and
                            // only the first match is moved. For example, [A, B, C] with a current
                            // record named B becomes [B', A, C], where B' is the current record
                            // object.
                            if (OpenEndedFundFenHong.getStuffData(this.fenHong).getFundName().equals(fenHongRecord.getFundName())) {
                                // The break right after matters, because the list has just been
                                // reordered and continuing with the old index would visit shifted
                                // entries.
                                OpenEndedFundFenHong.getResultList(this.fenHong).remove(i);
                                OpenEndedFundFenHong.getResultList(this.fenHong).add(0, OpenEndedFundFenHong.getStuffData(this.fenHong));
                                found = true;
                                break;
                            }
                        }

                        // With no match the record is prepended, so the newest record sits first.
                        // For example, [A, C] plus D becomes [D, A, C].
                        if (!found)
                            OpenEndedFundFenHong.getResultList(this.fenHong).add(0, OpenEndedFundFenHong.getStuffData(this.fenHong));
                    } else {
                        // For the first record, a new list holding only that record is created and
                        // stored on the screen.
                        OpenEndedFundFenHong.setResultList(this.fenHong, new ArrayList<FenHongRecord>());
                        OpenEndedFundFenHong.getResultList(this.fenHong).add(OpenEndedFundFenHong.getStuffData(this.fenHong));
                    }

                    if (OpenEndedFundFenHong.getResultList(this.fenHong) != null) {
                        OpenEndedFundFenHong.getAdapter(this.fenHong).setRecords(OpenEndedFundFenHong.getResultList(this.fenHong));
                    }
                }
                break;
            case 2:
                // May pass null if no list exists yet; FenHongListAdapter.setRecords then keeps
                // its old records and just redraws.
                OpenEndedFundFenHong.getAdapter(this.fenHong).setRecords(OpenEndedFundFenHong.getResultList(this.fenHong));
                break;
            case 3:
                // Any payload that is null or not a HeadlineData is ignored; otherwise the object
                // from getCtrlRequest shows it as a trade result.
                if (message.obj != null && message.obj instanceof HeadlineData) {
                    HeadlineData data = (HeadlineData) message.obj;
                    OpenEndedFundFenHong.getCtrlRequest(this.fenHong).showTradeResult(data);
                }
        }
    }
}
