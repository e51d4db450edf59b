package unnamed;

/**
 * One row of title, subtitle and detail read from a QueryResult.
 */
class ItemEntry2
{
  final ItemAdapter adapter;
  public String title;
  public String subtitle;
  public String detail;
  
  public ItemEntry2(ItemAdapter paramItemAdapter, String paramString1, String paramString2, String paramString3)
  {
    this.adapter = paramItemAdapter;
    this.title = paramString1;
    this.subtitle = paramString2;
    this.detail = paramString3;
  }
}
