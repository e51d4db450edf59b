package unnamed;

import com.evtanix.android.component.WeiTuoChichangPersonalCapitalCommon;

public class CapitalLabelsRmbUpdater implements Runnable
{
    final WeiTuoChichangPersonalCapitalCommon common;

    public CapitalLabelsRmbUpdater(final WeiTuoChichangPersonalCapitalCommon common) {
        this.common = common;
    }
    
    @Override
    public void run() {
        // Label order matches the other label tasks: the second view first, then every second view
        // up to the fourteenth.
        WeiTuoChichangPersonalCapitalCommon.getSecondValue(this.common).setText("\u603b\u8d44\u4ea7\uffe5");
        WeiTuoChichangPersonalCapitalCommon.getFourthValue(this.common).setText("\u603b\u76c8\u4e8f\uffe5");
        WeiTuoChichangPersonalCapitalCommon.getSixthValue(this.common).setText("\u53ef\u7528\uffe5");
        WeiTuoChichangPersonalCapitalCommon.getEighthValue(this.common).setText("\u603b\u5e02\u503c\uffe5");
        WeiTuoChichangPersonalCapitalCommon.getTenthValue(this.common).setText("\u8d44\u91d1\u4f59\u989d\uffe5");
        WeiTuoChichangPersonalCapitalCommon.getTwelfthValue(this.common).setText("\u53ef\u53d6\u91d1\u989d\uffe5");
        WeiTuoChichangPersonalCapitalCommon.getFourteenthValue(this.common).setText("\u51bb\u7ed3\u91d1\u989d\uffe5");
    }
}
