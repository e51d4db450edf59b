/*
 * Callback interface with one method taking two ints whose meaning callers define.
 */
package unnamed;

public abstract interface ClassicRequestListener
{
  public abstract void requestClassic(int paramInt1, int paramInt2);
}
