/*
 * Runnable that gives the KFSJJdrwt header a DrwtListModel plus header values with the owner's
 * sort states. It then reattaches the header to the list view and, if an adapter exists, asks it
 * to redraw the rows.
 */
package unnamed;

import com.evtanix.android.component.KFSJJdrwt;

public class RefreshDrwtHeaderTask implements Runnable {
   final KFSJJdrwt owner;
   final DrwtListModel model;
   final String[] values;

   public RefreshDrwtHeaderTask(KFSJJdrwt owner, DrwtListModel model, String[] values) {
      this.owner = owner;
      this.model = model;
      this.values = values;
   }

   @Override
   public void run() {
      this.owner.header.setModel(this.model);
      this.owner.header.setValues(this.values, KFSJJdrwt.getSortStates(this.owner));
      this.owner.listview.setListHeader(this.owner.header);
      if(this.owner.simpleListAdapter != null) {
         this.owner.simpleListAdapter.notifyDataSetChanged();
      }

   }
}
