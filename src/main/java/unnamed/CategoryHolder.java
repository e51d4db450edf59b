package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.LianXunProduct;

/**
 * Holds two row text views together with the owning product.
 */
public class CategoryHolder
{
	final LianXunProduct product;
	public TextView titleView;
	public TextView timeView;
	
	CategoryHolder(LianXunProduct product)
	{
		this.product = product;
    }
}
