/*
 * Runnable that sets the info view's text and then its size to 16; TextView.setTextSize(float)
 * reads the value in scaled pixels (sp).
 */
package unnamed;

import com.evtanix.android.component.SmsRegisterSp;

public class SmsSpSetTextSizeTask implements Runnable
{

    final SmsRegisterSp owner;
    final String info;

    public SmsSpSetTextSizeTask(SmsRegisterSp smsregistersp, String s)
    {
        owner = smsregistersp;
        info = s;
    }

    public void run()
    {
        SmsRegisterSp.getInfoView(owner).setText(info);
        SmsRegisterSp.getInfoView(owner).setTextSize(16F);
    }
}
