package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one non-AD group row, built fresh on each draw.
 */
public class GroupViewHolder2{
	View background;
	TextView titleView;
	TextView toggleView;

	GroupViewHolder2(){}
}
