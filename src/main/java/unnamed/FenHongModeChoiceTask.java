/*
 * Runnable that opens a single-choice dialog for the dividend mode, pre-checking the current mode
 * index. Item taps and the cancel button both go to the same mode listener, which tells them apart
 * by the index it receives.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.JhlcFenHong;

public class FenHongModeChoiceTask implements Runnable {

    final JhlcFenHong fenHong;

    public FenHongModeChoiceTask(JhlcFenHong fenHong) {
        this.fenHong = fenHong;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fenHong.getContext());
        builder.setTitle("请选择分红方式");
        builder.setSingleChoiceItems(
                JhlcFenHong.getModeItems(fenHong),
                JhlcFenHong.getModeIndex(fenHong),
                JhlcFenHong.getModeListener(fenHong));
        builder.setNegativeButton("取消", JhlcFenHong.getModeListener(fenHong));
        builder.show();
    }

}
