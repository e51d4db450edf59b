/*
 * Callback interface reporting a drag between two integer positions, from and to.
 */
package unnamed;

public abstract interface DragListener
{
  public abstract void drag(int from, int to);
}
