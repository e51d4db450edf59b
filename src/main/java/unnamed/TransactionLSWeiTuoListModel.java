package unnamed;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

/**
 * List model for the page that starts at row 0 and takes its column ids and names from the page.
 */
public class TransactionLSWeiTuoListModel extends BaseListModel
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoListModel(TransactionLSWeiTuoPage paramTransactionLSWeiTuoPage)
  {
    super(paramTransactionLSWeiTuoPage);
    this.page = paramTransactionLSWeiTuoPage;
    this.startRow = 0;
    this.columnIds = TransactionLSWeiTuoPage.getColumnIds(paramTransactionLSWeiTuoPage);
    this.columnNames = TransactionLSWeiTuoPage.getColumnNames(paramTransactionLSWeiTuoPage);
  }
}
