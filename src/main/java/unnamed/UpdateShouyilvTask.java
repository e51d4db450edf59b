/*
 * Runnable that fills the MyTradeCaptialShouyilv panel from an array of strings, where element 0
 * is a ratio and the elements after it are the texts for the panel's labels. It writes each label
 * as a percentage and resets the value cells to black. It then highlights the one cell whose
 * 10-point band holds the ratio and sets a summary message that depends on whether the ratio
 * exceeds 50.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.evtanix.android.component.MyTradeCaptialShouyilv;

public class UpdateShouyilvTask implements Runnable {
    final MyTradeCaptialShouyilv shouyilvPanel;
    /**
     * Must hold at least one more entry than getLabelIds has, since label i reads index i + 1.
     */
    final String[] percents;

    public UpdateShouyilvTask(MyTradeCaptialShouyilv myTradeCaptialShouyilv, String[] texts) {
        this.shouyilvPanel = myTradeCaptialShouyilv;
        this.percents = texts;
    }

    @Override
    public void run() {
        int count = MyTradeCaptialShouyilv.getLabelIds().length;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getLabelIds()[i]);
            // A null entry shows "0%"; other entries get "%" appended as given, e.g. "12.3"
            // becomes "12.3%".
            if (this.percents[i + 1] == null) {
                tv.setText("0%");
            } else {
                tv.setText(this.percents[i + 1] + "%");
            }
        }
        double ratio = 0.0d;
        // A null, empty or unparseable ratio stays 0.0, which lands in the (-10, 0] band below.
        if (!(this.percents[0] == null || "".equals(this.percents[0]))) {
            try {
                ratio = Double.parseDouble(this.percents[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Resetting every cell to black before highlighting leaves at most one highlighted cell.
        // The band lookup below reads indices 0 to 7, so getValueIds needs at least eight entries.
        for (int j = 0; j < count; j++) {
            ((TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[j])).setBackgroundColor(Color.BLACK);
        }
        // Bands run from high to low: above 30 is index 0, (20, 30] is 1, and so on down to (-10,
        // 0] at 4, with -30 or below at 7. For example, 15 falls in (10, 20] and highlights index
        // 2. A NaN ratio matches no branch, so nothing is highlighted.
        if (ratio <= -30.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[7]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        } else if (ratio > -30.0d && ratio <= -20.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[6]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        } else if (ratio > -20.0d && ratio <= -10.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[5]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        } else if (ratio > -10.0d && ratio <= 0.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[4]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        } else if (ratio > 0.0d && ratio <= 10.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[3]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        } else if (ratio > 10.0d && ratio <= 20.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[2]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        } else if (ratio > 20.0d && ratio <= 30.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[1]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        } else if (ratio > 30.0d) {
            TextView band = (TextView) this.shouyilvPanel.findViewById(MyTradeCaptialShouyilv.getValueIds()[0]);
            band.setTextColor(Color.WHITE);
            band.setBackgroundResource(2130837824);
        }
        TextView label;
        // Above 50 the message uses one format string, and otherwise another; both receive the
        // ratio as text plus "%", e.g. 12.5 gives "12.5%" and the default gives "0.0%".
        if (ratio > 50.0d) {
            String message = StringUtils.format(this.shouyilvPanel.getResources().getString(2131296677).trim(), new StringBuilder(String.valueOf(ratio)).append("%").toString());
            label = (TextView) this.shouyilvPanel.findViewById(2131099943);
            if (label != null) {
                label.setText(message);
                return;
            }
            return;
        }
        String message = StringUtils.format(this.shouyilvPanel.getResources().getString(2131296678).trim(), new StringBuilder(String.valueOf(ratio)).append("%").toString());
        label = (TextView) this.shouyilvPanel.findViewById(2131099943);
        if (label != null) {
            label.setText(message);
        }
    }
}
