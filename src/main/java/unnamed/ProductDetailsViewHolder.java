/*
 * Holds a product row's views; only title is filled for heading rows, the rest for INFO rows.
 */
package unnamed;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ProductDetailsViewHolder {
	
	TextView title;
	RatingBar ratingBar;
	ToggleButton toggle;
	TextView tipText;
	View tipView;
	View clickArea;

	ProductDetailsViewHolder() {}
}
