/*
 * Entry built by ItemAdapter from one query row, holding title, subtitle and detail strings plus
 * its adapter.
 */
package unnamed;

class StockSearchHistoryEntry
{
  final ItemAdapter adapter;
  public String title;
  public String subtitle;
  public String detail;
  
  public StockSearchHistoryEntry(ItemAdapter adapter, String title, String subtitle, String detail)
  {
    this.adapter = adapter;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
  }
}
