/*
 * Holds a group row's background, title and expand toggle views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class ResearchGroupViewHolder{
	View background;
	TextView titleView;
	TextView toggleView;

	ResearchGroupViewHolder(){}
}
