/*
 * Shows the KFSJJcd entry list as rows: the count and the items come straight from the owner's
 * list, and each row's eight text fields are filled from the RowData at that position. The screen
 * shows changes to the list only after notifyDataSetChanged runs, as JcdHandler calls it on the
 * owner's entry adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJcd;

public class RowAdapter extends BaseAdapter {
   final KFSJJcd owner;

   private RowAdapter(KFSJJcd owner) {
      this.owner = owner;
   }

   public RowAdapter(KFSJJcd owner, JcdHandler handler) {
      this(owner);
   }

   @Override
   public int getCount() {
      // The live list is read on every call, so the count follows changes to it. The list must be
      // non-null here.
      return KFSJJcd.getEntries(this.owner).size();
   }

   @Override
   public Object getItem(int position) {
      return KFSJJcd.getEntries(this.owner).get(position);
   }

   @Override
   public long getItemId(int position) {
      // Ids are positions, so an item's id changes when entries shift.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View row;
      // A recycled view is reused as it is, and a new row is inflated only when Android passes
      // none. Every field is rewritten below, so no stale text remains.
      if(convertView == null) {
         row = LayoutInflater.from(this.owner.getContext()).inflate(2130903675, null);
      } else {
         row = convertView;
      }

      // The eight views are looked up on every call with no view holder, which assumes the
      // inflated layout contains all eight ids.
      TextView codeView = (TextView)row.findViewById(2131101182);
      TextView nameView = (TextView)row.findViewById(2131101183);
      TextView priceView = (TextView)row.findViewById(2131101184);
      TextView changeView = (TextView)row.findViewById(2131101185);
      TextView volumeView = (TextView)row.findViewById(2131101186);
      TextView ratioView = (TextView)row.findViewById(2131101187);
      TextView amountView = (TextView)row.findViewById(2131101188);
      TextView turnoverView = (TextView)row.findViewById(2131101189);
      // Each field reads get(position) again. The items must be RowData objects, or the cast
      // throws.
      if(KFSJJcd.getEntries(this.owner) != null) {
         codeView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).code);
         nameView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).name);
         priceView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).price);
         changeView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).change);
         volumeView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).volume);
         ratioView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).ratio);
         amountView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).amount);
         turnoverView.setText(((RowData)KFSJJcd.getEntries(this.owner).get(position)).turnover);
         return row;
      } else {
         // With no list, the row keeps whatever text it already had, including text from a
         // recycled row.
         return row;
      }
   }
}
