/*
 * Relabels the seven label views of the shared capital view with the fixed label strings ending in
 * "HK$", then calls resetValues on that view.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoChichangPersonalCapitalCommon;

public class CapitalLabelsHkdRefresher implements Runnable
{
    final WeiTuoChichangPersonalCapitalCommon common;

    public CapitalLabelsHkdRefresher(final WeiTuoChichangPersonalCapitalCommon common) {
        this.common = common;
    }
    
    @Override
    public void run() {
        // Each even-numbered view from second to fourteenth gets one label, in the same order
        // CapitalLabelSuffixUpdater uses.
        WeiTuoChichangPersonalCapitalCommon.getSecondValue(this.common).setText("\u603b\u8d44\u4ea7HK$");
        WeiTuoChichangPersonalCapitalCommon.getFourthValue(this.common).setText("\u603b\u76c8\u4e8fHK$");
        WeiTuoChichangPersonalCapitalCommon.getSixthValue(this.common).setText("\u53ef\u7528HK$");
        WeiTuoChichangPersonalCapitalCommon.getEighthValue(this.common).setText("\u603b\u5e02\u503cHK$");
        WeiTuoChichangPersonalCapitalCommon.getTenthValue(this.common).setText("\u8d44\u91d1\u4f59\u989dHK$");
        WeiTuoChichangPersonalCapitalCommon.getTwelfthValue(this.common).setText("\u53ef\u53d6\u91d1\u989dHK$");
        WeiTuoChichangPersonalCapitalCommon.getFourteenthValue(this.common).setText("\u51bb\u7ed3\u91d1\u989dHK$");
        // Comes last, after all seven labels have their new ending.
        this.common.resetValues();
    }
}
