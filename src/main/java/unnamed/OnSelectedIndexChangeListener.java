/*
 * Callback interface with one method receiving the newly selected integer index.
 */
package unnamed;

public abstract interface OnSelectedIndexChangeListener
{
  public abstract void onSelectedIndexChange(int index);
}
