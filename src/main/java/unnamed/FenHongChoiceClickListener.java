/*
 * Shared click handler for the two JhlcFenHong single-choice dialogs: mode 1 picks a product and
 * mode 2 picks a dividend mode. A list tap records the index, applies the choice and closes the
 * dialog. The negative button shows a no-selection toast and resets the remembered index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.component.JhlcFenHong;

public class FenHongChoiceClickListener implements DialogInterface.OnClickListener {

    final JhlcFenHong fenHong;

    /**
     * Index of the last tapped item; a cancel overwrites it with a fallback.
     */
    private int selected;
    private int mode;

    public FenHongChoiceClickListener(JhlcFenHong fenHong, int selected, int mode) {
        this.fenHong = fenHong;
        this.selected = selected;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String data = null;
        FundInfo info = null;
        // Android passes the item position (0 or more) for list taps and negative constants for
        // buttons, so this test separates taps from the cancel button, whose value is -2.
        if (which >= 0) {
            selected = which;
            switch (mode) {
                case 1:
                    // A missing code array or an empty info list skips the update, but the dialog
                    // still closes.
                    if (JhlcFenHong.getProductCodes(fenHong) == null
                            || JhlcFenHong.getFundInfos(fenHong) == null
                            || JhlcFenHong.getFundInfos(fenHong).size() == 0) {
                        break;
                    }
                    data = JhlcFenHong.getProductCodes(fenHong)[selected];
                    info = (FundInfo)JhlcFenHong.getFundInfos(fenHong).get(selected);
                    // Codes and infos are parallel by index; a code mismatch at that index skips
                    // both the view update and the request.
                    if (data != null && info != null
                            && data.equals(info.getCode())) {
                        JhlcFenHong.setProductIndex(fenHong, selected);
                        JhlcFenHong.getNameView(fenHong).setText(info.getName());
                        JhlcFenHong.getCodeView(fenHong).setText(data);
                        JhlcFenHong.getManagerView(fenHong).setText(info.getManager());
                        JhlcFenHong.setFundInfo(fenHong, info);
                        // For a chosen code 000001, the body is the three lines ctrlcount=1,
                        // ctrlid_0=36676 and ctrlvalue_0=000001, sent to frame 3039, page 2034.
                        String reflash = "ctrlcount=1\n"
                                + "ctrlid_0=36676\n"
                                + "ctrlvalue_0=" + data;
                        ServiceFacade.sendRequest(3039, 2034, JhlcFenHong.getInstanceId(fenHong), reflash);
                    }
                    break;
                case 2:
                    JhlcFenHong.setModeIndex(fenHong, selected);
                    JhlcFenHong.setDividendMode(fenHong, selected);
                    JhlcFenHong.getModeView(fenHong).setText(JhlcFenHong.getModeItems(fenHong)[selected]);
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        } else if (which != -1 && which == -2) {
            // The toast says no product was chosen; duration 1 equals Toast.LENGTH_LONG.
            Toast.makeText(fenHong.getContext(), "你没有选择任何产品", 1).show();
            switch (mode) {
                case 1:
                    selected = JhlcFenHong.getProductIndex(fenHong);
                    break;
                case 2:
                    // Cancelling the mode dialog always resets to index 2, not to the stored mode
                    // index.
                    selected = 2;
                    break;
                default:
                    break;
            }
        }
    }

}
