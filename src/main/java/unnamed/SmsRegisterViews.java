/*
 * Holder that groups one row's RelativeLayout with its title and value TextViews, plus the
 * SmsRegister it belongs to; the view fields are public and not final.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.SmsRegister;

public class SmsRegisterViews
{

    public TextView valueView;
    public RelativeLayout layout;
    public TextView titleView;
    final SmsRegister register;

    public SmsRegisterViews(SmsRegister register, RelativeLayout rowLayout, TextView titleText, TextView valueText)
    {
        this.register = register;
        layout = rowLayout;
        titleView = titleText;
        valueView = valueText;
    }

}
