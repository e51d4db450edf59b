package unnamed;

/**
 * Two callbacks: three ints on a selection change and one int on an id change.
 */
public abstract interface SelectionListener2
{
  public abstract void onSelectedChange(int barId, int buttonId, int index);
  
  public abstract void onSelectedIdChange(int id);
}
