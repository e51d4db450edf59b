package unnamed;

/**
 * Two callbacks: three ints on a selection change and one int on an id change.
 */
public abstract interface SelectionListener2
{
  public abstract void onSelectedChange(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void onSelectedIdChange(int paramInt);
}
