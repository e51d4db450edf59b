/*
 * Runnable that gives the KFSJJccjj header a CcjjListModel plus header values with the owner's
 * sort states. It then reattaches the header to the list view and, if an adapter exists, asks it
 * to redraw the rows.
 */
package unnamed;

import com.evtanix.android.component.KFSJJccjj;

public class RefreshHeaderTask implements Runnable {
   final KFSJJccjj owner;
   final CcjjListModel model;
   final String[] values;

   public RefreshHeaderTask(KFSJJccjj owner, CcjjListModel model, String[] values) {
      this.owner = owner;
      this.model = model;
      this.values = values;
   }

   @Override
   public void run() {
      this.owner.header.setModel(this.model);
      this.owner.header.setValues(this.values, KFSJJccjj.getSortStates(this.owner));
      this.owner.listview.setListHeader(this.owner.header);
      if(this.owner.simpleListAdapter != null) {
         this.owner.simpleListAdapter.notifyDataSetChanged();
      }

   }
}
