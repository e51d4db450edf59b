/*
 * Sets the seven label views of the capital panel to fixed label strings, each followed by the
 * suffix given at construction.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoChichangPersonalCapital;

public class CapitalLabelSuffixUpdater implements Runnable
{
    final WeiTuoChichangPersonalCapital capital;
    final String suffix;

    public CapitalLabelSuffixUpdater(final WeiTuoChichangPersonalCapital capital, final String suffix) {
        this.capital = capital;
        this.suffix = suffix;
    }
    
    @Override
    public void run() {
        // Entries follow the views in order: entry 0 goes to the second view, entry 1 to the
        // fourth, and so on up to entry 6 on the fourteenth. These even-numbered views are the
        // ones CapitalViewUpdater shows or hides beside each value.
        final String[] array = { "\u603b\u8d44\u4ea7", "\u603b\u76c8\u4e8f", "\u53ef\u7528", "\u603b\u5e02\u503c", "\u8d44\u91d1\u4f59\u989d", "\u53ef\u53d6\u91d1\u989d", "\u51bb\u7ed3\u91d1\u989d" };
        for (int i = 0; i < array.length; ++i) {
            // With suffix "HK$", the second view reads the first label string followed by "HK$". A
            // null suffix is appended as the text "null" by string concatenation.
            WeiTuoChichangPersonalCapital.getSecondValue(this.capital).setText(array[0] + this.suffix);
            WeiTuoChichangPersonalCapital.getFourthValue(this.capital).setText(array[1] + this.suffix);
            WeiTuoChichangPersonalCapital.getSixthValue(this.capital).setText(array[2] + this.suffix);
            WeiTuoChichangPersonalCapital.getEighthValue(this.capital).setText(array[3] + this.suffix);
            WeiTuoChichangPersonalCapital.getTenthValue(this.capital).setText(array[4] + this.suffix);
            WeiTuoChichangPersonalCapital.getTwelfthValue(this.capital).setText(array[5] + this.suffix);
            WeiTuoChichangPersonalCapital.getFourteenthValue(this.capital).setText(array[6] + this.suffix);
        }
    }
}
