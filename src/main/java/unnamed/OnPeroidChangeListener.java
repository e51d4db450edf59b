/*
 * Callback interface with one method receiving a bar id and a data id.
 */
package unnamed;

public abstract interface OnPeroidChangeListener
{
  public abstract void onPeroidChanage(int barId, int dataId);
}
