/*
 * Callback interface with one method taking a single boolean, the new checked state.
 */
package unnamed;

public abstract interface CheckChangedListener
{
  public abstract void ChenckChanged(boolean isChecked);
}
