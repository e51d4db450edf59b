package unnamed;

public class RowItem
{
  public String title;
  public String subtitle;
  public String detail;
  final RowAdapter2 adapter;
  
  public RowItem(RowAdapter2 paramRowAdapter2)
  {
    this.adapter = paramRowAdapter2;
  }
  
  /**
   * Key 2102 sets title and 2103 sets subtitle. Other keys are ignored, and detail is never set
   * here.
   */
  public void setValue(int paramInt, String paramString)
  {
    switch (paramInt)
    {
    case 2102: 
      this.title = paramString;
      break;
    case 2103: 
      this.subtitle = paramString;
      break;
    default: 
      break;
    }
  }
}
