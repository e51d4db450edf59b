/*
 * Callback for when the indicator lists or their stored configuration change.
 */
package unnamed;

public interface ModelListChangeListener
{
	void onModelListChanged();
}
