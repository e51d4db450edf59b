/*
 * Adapter with one row per bitmap held by a FirstPageSp. Each row pairs that bitmap with the label
 * at the same index in FirstPageSp.SELECT_NAME. getItem always returns null, and item ids equal
 * positions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageSp;

public class FirstPageSpAdapter extends BaseAdapter {

    final FirstPageSp sp;

    public FirstPageSpAdapter(final FirstPageSp sp) {
        super();
        this.sp = sp;
    }

    public int getCount() {
        // A null bitmap array gives zero rows; five bitmaps give five rows.
        int count = FirstPageSp.getBitmaps(this.sp) != null ? FirstPageSp.getBitmaps(this.sp).length : 0;
        return count;
    }

    public Object getItem(final int index) {
        return null;
    }

    public long getItemId(final int index) {
        return ((long)index);
    }

    public View getView(final int index, View view, final ViewGroup parent) {
        if(view == null) {
            // Inflated with attachToRoot false so the parent's layout params apply while the list
            // adds the view itself.
            view = LayoutInflater.from(this.sp.getContext()).inflate(2130903613, parent, false);
        }

        ImageView imageView = (ImageView)view.findViewById(2131101025);
        TextView textView = (TextView)view.findViewById(2131101026);
        // Binds only when both arrays reach this index. With five bitmaps and four names, row 4
        // keeps whatever text and image the inflated or recycled view already had.
        if(FirstPageSp.getBitmaps(sp).length > index && FirstPageSp.SELECT_NAME.length > index) {
            textView.setText(FirstPageSp.SELECT_NAME[index]);
            imageView.setImageBitmap(FirstPageSp.getBitmaps(sp)[index]);
        }

        return view;
    }
}
