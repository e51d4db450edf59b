/*
 * Shows the FirstPage's bitmap images with their titles, one row per image, inflated from a single
 * layout and reused through convertView. The count follows the images array, while titles come
 * from a separate list. Top padding depends on the news list size and the page's compact flag.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.FirstPage;

public class FirstPageImageAdapter extends BaseAdapter {
   final FirstPage page;

   public FirstPageImageAdapter(FirstPage page) {
      this.page = page;
   }

   /**
    * Converts dp to pixels with TypedValue unit 1 (dip); for example 10dp at density 2.0 gives 20
    * pixels, and the int cast drops any fraction.
    */
   private int dpToPx(float dp) {
      return (int)TypedValue.applyDimension(1, dp, this.page.getContext().getResources().getDisplayMetrics());
   }

   public int getCount() {
      int count;
      if(FirstPage.getImages(this.page) != null) {
         count = FirstPage.getImages(this.page).length;
      } else {
         count = 0;
      }

      return count;
   }

   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = LayoutInflater.from(this.page.getContext()).inflate(2130903613, parent, false);
      }

      ImageView imageView = (ImageView)convertView.findViewById(2131101025);
      // Only the row at news list size minus two, and only in compact mode, gets 4dp top padding,
      // while all other rows get 10dp. Padding is set on every call because recycled views keep
      // their last value.
      if(position == FirstPage.getNewsList(this.page).size() - 2) {
         if(FirstPage.isCompact(this.page)) {
            imageView.setPadding(imageView.getPaddingLeft(), this.dpToPx(4.0F), imageView.getPaddingRight(), imageView.getPaddingBottom());
         } else {
            imageView.setPadding(imageView.getPaddingLeft(), this.dpToPx(10.0F), imageView.getPaddingRight(), imageView.getPaddingBottom());
         }
      } else {
         imageView.setPadding(imageView.getPaddingLeft(), this.dpToPx(10.0F), imageView.getPaddingRight(), imageView.getPaddingBottom());
      }

      TextView titleView = (TextView)convertView.findViewById(2131101026);
      // Title and image are set only when both the image array and the title list reach this
      // position.
      if(FirstPage.getImages(this.page).length > position && FirstPage.getTitles(this.page).size() > position) {
         titleView.setText((CharSequence)FirstPage.getTitles(this.page).get(position));
         imageView.setImageBitmap(FirstPage.getImages(this.page)[position]);
      }

      return convertView;
   }
}
