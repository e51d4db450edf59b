/*
 * Runnable that only replaces the info view's text, leaving its size as it is, unlike the task
 * that also sets size 16.
 */
package unnamed;

import com.evtanix.android.component.SmsRegisterSp;

/**
 * 设置文本
 */
public class SmsSpSetTextTask implements Runnable {
    public SmsSpSetTextTask(SmsRegisterSp smsregistersp, String s) {
        owner = smsregistersp;
        info = s;
    }

    @Override
    public void run() {
        SmsRegisterSp.getInfoView(owner).setText(info);
    }

    final SmsRegisterSp owner;
    final String info;
}
