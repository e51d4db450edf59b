/*
 * One group of key-value entries read from the frame-group resource, kept in insertion order and
 * searched linearly. Keys may repeat, and getValue returns the first match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class FrameGroup {
    private ArrayList entries;
    final FrameGroupBits owner;

    FrameGroup(FrameGroupBits owner) {
        this.owner = owner;
        this.entries = null;
    }

    /**
     * Returns 0 for an absent key and for an empty group, so a stored value of 0 cannot be told
     * apart from a miss.
     */
    public int getValue(short key) {
        if (this.entries != null) {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                FrameGroupEntry entry = (FrameGroupEntry) it.next();
                if (entry != null && entry.key == key) {
                    return entry.value;
                }
            }
        }
        return 0;
    }

    /**
     * The list is created on first add, so a group that never gets an entry keeps entries null and
     * every search on it finds nothing.
     */
    public void addEntry(short key, int value) {
        if (this.entries == null) {
            this.entries = new ArrayList(7);
        }
        this.entries.add(new FrameGroupEntry(this.owner, key, value));
    }

    /**
     * Searches the values, not the keys; FrameGroupBits uses this to find the group that holds a
     * frame id.
     */
    public boolean containsValue(int value) {
        if (this.entries != null) {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                FrameGroupEntry entry = (FrameGroupEntry) it.next();
                if (entry != null && entry.value == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
