/*
 * Callback interface reporting a drop with from and to integer positions.
 */
package unnamed;

public abstract interface DropListener
{
  public abstract void drop(int from, int to);
}
