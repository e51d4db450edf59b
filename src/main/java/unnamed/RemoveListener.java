/*
 * Callback interface with one method receiving the index of an item to remove.
 */
package unnamed;

public abstract interface RemoveListener
{
  public abstract void remove(int index);
}
