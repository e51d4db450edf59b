/*
 * Callback interface with one method receiving an integer refresh state.
 */
package unnamed;

public abstract interface OnRefreshListener
{
  public abstract void onRefresh(int state);
}
