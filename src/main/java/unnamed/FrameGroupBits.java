/*
 * Loads the frame-group resource once, in the constructor, into a list of FrameGroup objects and
 * answers lookups from it. A lookup takes the first group whose values include a frame id, then
 * returns that group's value for a numeric key, falling back to key 0. getFrameGroupValue returns
 * the frame id unchanged when the key is null or not a short; otherwise it returns the lookup
 * result, which is 0 when nothing matches.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class FrameGroupBits {
    private ArrayList groups;

    public FrameGroupBits() {
        this.groups = null;
        loadGroups();
    }

    /**
     * Example: with a group {0:2001, 5:2010}, lookupValue(5, 2010) finds the group because 2010 is
     * among its values and returns 2010, while lookupValue(7, 2001) finds no key 7 and falls back
     * to key 0, giving 2001.
     */
    private int lookupValue(short key, int frameId) {
        if (this.groups != null) {
            Iterator it = this.groups.iterator();
            while (it.hasNext()) {
                FrameGroup frameGroup = (FrameGroup) it.next();
                if (frameGroup != null && frameGroup.containsValue(frameId)) {
                    int value = frameGroup.getValue(key);
                    if (value == 0) {
                        value = frameGroup.getValue((short) 0);
                    }
                    return value;
                }
            }
        }
        return 0;
    }

    /**
     * Reads available() bytes as UTF-8 text. When the resource is missing, empty or unreadable,
     * groups stays an empty list and every lookup gives 0.
     */
    private void loadGroups() {
        int groupEnd = -1;
        this.groups = new ArrayList(5);
        DataReader open = ModuleManager.getFrame().getTradeManager().loadResource("framegroup_bit.dat");
        String str = null;
        try {
            int available;
            if (open != null) {
                available = open.available();
            } else {
                available = 0;
            }
            if (available > 0) {
                byte[] bArr = new byte[available];
                open.readFully(bArr);
                str = new String(bArr, "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (str == null) {
            return;
        }
        // Groups are separated by "||", entries inside a group start with ">>" and hold key:value.
        String groupSeparator = "||";
        String entrySeparator = ">>";
        String valueSeparator = ":";
        int groupSeparatorLength = groupSeparator.length();
        int entrySeparatorLength = entrySeparator.length();
        int valueSeparatorLength = valueSeparator.length();
        int textLength = str.length();
        int groupStart = str.indexOf(groupSeparator);
        // A first group exists only when a second "||" follows the first one; text before the
        // first "||" is ignored.
        if (groupStart > -1 && groupStart < textLength - groupSeparatorLength) {
            groupEnd = str.indexOf(groupSeparator, groupStart + groupSeparatorLength);
        }
        // Example: "||>>0:10>>3:20||>>0:30||" gives groupEnd 14 and then 22, producing two groups,
        // {0:10, 3:20} and {0:30}; the last "||" ends the text, so groupEnd becomes -1 and the
        // loop stops.
        while (groupEnd > 0) {
            FrameGroup frameGroup = new FrameGroup(this);
            int entryStart = str.indexOf(entrySeparator, groupStart);
            while (entryStart > -1 && entryStart < groupEnd) {
                int entryEnd = str.indexOf(entrySeparator, entryStart + entrySeparatorLength);
                // An entry runs to the next ">>" but never past the group's closing "||".
                if (entryEnd == -1 || entryEnd > groupEnd) {
                    entryEnd = groupEnd;
                }
                int valueStart = str.indexOf(valueSeparator, entryStart);
                String keyText = str.substring(entryStart + entrySeparatorLength, valueStart);
                String valueText = str.substring(valueStart + valueSeparatorLength, entryEnd);
                // Short.valueOf and Integer.valueOf throw NumberFormatException on non-numeric
                // text or a key outside the short range; nothing here catches it, so it leaves the
                // constructor.
                frameGroup.addEntry(Short.valueOf(keyText).shortValue(), Integer.valueOf(valueText).intValue());
                entryStart = entryEnd;
            }
            this.groups.add(frameGroup);
            // The closing "||" of this group is also the opening one of the next, so the next
            // group's entries are searched from here.
            groupStart = groupEnd;
            if (groupEnd > -1 && groupEnd < textLength - groupSeparatorLength) {
                groupEnd = str.indexOf(groupSeparator, groupEnd + groupSeparatorLength);
            } else {
                groupEnd = -1;
            }
        }
    }

    /**
     * Example with the groups above: getFrameGroupValue(20, "0") returns 10,
     * getFrameGroupValue(99, "3") returns 0 since no group holds 99, and getFrameGroupValue(20,
     * "x") returns 20 unchanged.
     */
    public int getFrameGroupValue(int frameId, String key) {
        if (key != null) {
            try {
                frameId = lookupValue(Short.valueOf(key).shortValue(), frameId);
            } catch (NumberFormatException e) {
            }
        }
        return frameId;
    }
}
