/*
 * Callback interface with one method receiving an integer position and id.
 */
package unnamed;

public abstract interface OnPairChangeListener
{
  public abstract void onChange(int position, int id);
}
