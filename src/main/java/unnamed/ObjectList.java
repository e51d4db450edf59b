package unnamed;

import java.util.ArrayList;

/**
 * An ordered list of objects. Ints are kept boxed, so add(int) and indexOf(int) work on
 * Integer values.
 */
public class ObjectList {
    private ArrayList items;

    public ObjectList() {
        items = new ArrayList();
    }

    public ObjectList(int capacity) {
        items = new ArrayList(capacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    /**
     * Inserts item at index; an index past the end appends.
     */
    public void add(Object item, int index) {
        if (index >= items.size()) {
            items.add(item);
        } else {
            items.add(index < 0 ? 0 : index, item);
        }
    }

    /**
     * Null for an index outside 0..size-1.
     */
    public Object get(int index) {
        return (index >= 0 && index < items.size()) ? items.get(index) : null;
    }

    public String getString(int index) {
        return (String) get(index);
    }

    /** Removes the first occurrence of item; false when it is not in the list. */
    public boolean remove(Object item) {
        return items.remove(item);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
