/*
 * Runnable that opens a single-choice dialog listing the JhlcFenHong products, pre-checking the
 * current product index. Item taps and the cancel button share the product listener, which
 * separates them by the index passed in.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.JhlcFenHong;

public class FenHongProductChoiceTask implements Runnable {

    final JhlcFenHong fenHong;

    public FenHongProductChoiceTask(JhlcFenHong fenHong) {
        this.fenHong = fenHong;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fenHong.getContext());
        builder.setTitle("请选择产品");
        builder.setSingleChoiceItems(
                JhlcFenHong.getProductItems(fenHong),
                JhlcFenHong.getProductIndex(fenHong),
                JhlcFenHong.getProductListener(fenHong));
        builder.setNegativeButton("取消", JhlcFenHong.getProductListener(fenHong));
        builder.show();
    }

}
