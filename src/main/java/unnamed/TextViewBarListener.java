/*
 * Callback interface: a selection reported by bar, button and index, or by id alone.
 */
package unnamed;

public abstract interface TextViewBarListener
{
  public abstract void onSelectedChange(int barId, int buttonId, int index);
  
  public abstract void onSelectedIdChange(int id);
}
