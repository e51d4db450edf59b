/*
 * Holds one list row, pairing its view, position and data item with the component passed in
 * through the public constructor.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CNJJjjsg;

public class ItemView {
    public View view;
    public int position;
    public ItemData dataItem;
    final CNJJjjsg component;

    private ItemView(CNJJjjsg component) {
        this.component = component;
    }

    // Accessor constructor; the marker argument is not used.
    public ItemView(CNJJjjsg component, AccessMarker marker) {
        this(component);
    }

}
