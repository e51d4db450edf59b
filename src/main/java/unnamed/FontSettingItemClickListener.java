/*
 * On a tap, stores the tapped position as the news font size and then asks the layout to apply it.
 * The position itself is the stored value, so row order defines the size order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.FontSettingLayout;

public class FontSettingItemClickListener implements AdapterView.OnItemClickListener {

    final FontSettingLayout layout;

    public FontSettingItemClickListener(final FontSettingLayout layout) {
        super();
        this.layout = layout;
    }

    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The stored value is the raw position; tapping the third row stores 2.
        SharedPrefs.putInt(layout.getContext(), "_sp_font_size", "news_font_size", position);
        FontSettingLayout.applyFontSize(this.layout);
    }
}
