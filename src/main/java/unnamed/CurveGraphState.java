/*
 * Holds the drawing state of one CurveGraph: a lazily created list of item descriptors with a
 * cached size, a start index, the last x and y positions, a listener and a locked flag. Only the
 * locked flag is read and written while holding the lock monitor. addItem and clearItems keep
 * count equal to the list size, and getItemAt relies on that for its bounds check.
 */
package unnamed;

import com.evtanix.android.component.CurveGraph;

public class CurveGraphState {
  private int startIndex;

  private int count;

  private int lastX;

  private int lastY;

  private boolean locked;

  private CurveListener listener;

  protected final byte[] lock;

  final CurveGraph graph;

  private ObjectList dataList;

  public int getCount() {
    return count;
  }

  public int getLastX() {
    return lastX;
  }

  public int getLastY() {
    return lastY;
  }

  public CurveListener getListener() {
    return listener;
  }

  public boolean isLocked() {
    synchronized (lock) {
      return locked;
    }
  }

  public int getStartIndex() {
    return startIndex;
  }

  public CurveGraphState(CurveGraph graph) {
    this.graph = graph;
    // An empty array serves only as the monitor guarding locked.
    lock = new byte[0];
    lastX = -1;
    lastY = -1;
  }

  public CurveItemDescriptor getItemAt(int index) {
    // count stays 0 while dataList is still null, so this check also keeps the null list from
    // being touched.
    if (index >= 0 && index < count) {
      Object item = dataList.get(index);
      if (item != null)
        return (CurveItemDescriptor) item;
    }
    return null;
  }

  /**
   * Clears the position and listener but leaves the items, the start index and locked as they are.
   */
  public void reset() {
    lastX = -1;
    lastY = -1;
    listener = null;
  }

  public void addItem(CurveItemDescriptor item) {
    if (item != null) {
      if (dataList == null) {
        dataList = new ObjectList();
      }
      dataList.add(item);
      count = dataList.size();
    }
  }

  public void setListener(CurveListener listener) {
    this.listener = listener;
  }

  public void setLocked(boolean b) {
    synchronized (lock) {
      locked = b;
    }
  }

  public void clearItems() {
    if (dataList != null) {
      dataList.clear();
    }
    count = 0;
  }

  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }

  public void setLastX(int x) {
    lastX = x;
  }

  public void setLastY(int y) {
    lastY = y;
  }

}
