package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.SmsRegister;

/**
 * Holds one row's layout with its title and value text views, tied to the owning register.
 */
public class SmsRegisterViews
{

    public TextView valueView;
    public RelativeLayout layout;
    public TextView titleView;
    final SmsRegister register;

    public SmsRegisterViews(SmsRegister register, RelativeLayout relativelayout, TextView textview, TextView textview1)
    {
        this.register = register;
        layout = relativelayout;
        titleView = textview;
        valueView = textview1;
    }

}
