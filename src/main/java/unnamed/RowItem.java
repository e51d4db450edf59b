/*
 * Row data holder for RowItemAdapter with title, subtitle and detail strings.
 */
package unnamed;

public class RowItem
{
  public String title;
  public String subtitle;
  public String detail;
  final RowItemAdapter adapter;
  
  public RowItem(RowItemAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void setValue(int key, String value)
  {
    // Only keys 2102 and 2103 are mapped, to title and subtitle; other keys are ignored and detail
    // is never set here.
    switch (key)
    {
    case 2102: 
      this.title = value;
      break;
    case 2103: 
      this.subtitle = value;
      break;
    default: 
      break;
    }
  }
}
