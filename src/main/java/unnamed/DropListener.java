package unnamed;

/**
 * Callback that takes two ints through drop.
 */
public abstract interface DropListener
{
  public abstract void drop(int paramInt1, int paramInt2);
}
