package unnamed;

import java.util.ArrayList;

/**
 * The sync code list read from pc_sync.xml: its version label and its items.
 */
public class SyncConfig {

    private String label;

    private ArrayList items;

    public SyncConfig() {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
