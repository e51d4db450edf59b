/*
 * Callback interface with one method taking an int, a string and a boolean.
 */
package unnamed;

public abstract interface TitleChangeListener2
{
  public abstract void changeTitle(int paramInt, String paramString, boolean paramBoolean);
}
