/*
 * List model for the page, starting at row 0 and taking its column ids and names from the page.
 */
package unnamed;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

public class TransactionLSWeiTuoListModel extends BaseListModel
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoListModel(TransactionLSWeiTuoPage page)
  {
    super(page);
    this.page = page;
    this.startRow = 0;
    this.columnIds = TransactionLSWeiTuoPage.getColumnIds(page);
    this.columnNames = TransactionLSWeiTuoPage.getColumnNames(page);
  }
}
