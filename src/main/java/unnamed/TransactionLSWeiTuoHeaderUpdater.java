/*
 * Runnable that fits the page's list header to a new model and header values, then installs that
 * header into the page's list view.
 */
package unnamed;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

public class TransactionLSWeiTuoHeaderUpdater
  implements Runnable
{
  final TransactionLSWeiTuoListModel model;
  final TransactionLSWeiTuoPage page;
  final String[] values;

  public TransactionLSWeiTuoHeaderUpdater(TransactionLSWeiTuoPage page, TransactionLSWeiTuoListModel model, String[] values)
  {
    this.page = page;
    this.model = model;
    this.values = values;
  }

  @Override
  public void run()
  {
    // Sets the model before the values so that setValues works against the new model.
    this.page.header.setModel(this.model);
    this.page.header.setValues(this.values, TransactionLSWeiTuoPage.getHeaderIds(this.page));
    this.page.listview.setListHeader(this.page.header);
    // The adapter may not exist yet. When it is null, the list is not refreshed.
    if (this.page.simpleListAdapter != null)
      this.page.simpleListAdapter.notifyDataSetChanged();
  }
}
