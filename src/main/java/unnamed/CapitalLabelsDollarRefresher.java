package unnamed;

import com.evtanix.android.component.WeiTuoChichangPersonalCapitalCommon;

public class CapitalLabelsDollarRefresher implements Runnable
{
    final WeiTuoChichangPersonalCapitalCommon common;

    public CapitalLabelsDollarRefresher(final WeiTuoChichangPersonalCapitalCommon common) {
        this.common = common;
    }
    
    @Override
    public void run() {
        // Same order as the other label tasks: the even-numbered views from second to fourteenth,
        // one label each.
        WeiTuoChichangPersonalCapitalCommon.getSecondValue(this.common).setText("\u603b\u8d44\u4ea7$");
        WeiTuoChichangPersonalCapitalCommon.getFourthValue(this.common).setText("\u603b\u76c8\u4e8f$");
        WeiTuoChichangPersonalCapitalCommon.getSixthValue(this.common).setText("\u53ef\u7528$");
        WeiTuoChichangPersonalCapitalCommon.getEighthValue(this.common).setText("\u603b\u5e02\u503c$");
        WeiTuoChichangPersonalCapitalCommon.getTenthValue(this.common).setText("\u8d44\u91d1\u4f59\u989d$");
        WeiTuoChichangPersonalCapitalCommon.getTwelfthValue(this.common).setText("\u53ef\u53d6\u91d1\u989d$");
        WeiTuoChichangPersonalCapitalCommon.getFourteenthValue(this.common).setText("\u51bb\u7ed3\u91d1\u989d$");
        // Runs after relabeling, so the new labels are in place before the values are reset.
        this.common.resetValues();
    }
}
