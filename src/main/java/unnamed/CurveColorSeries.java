package unnamed;

import com.evtanix.android.view.CurveColorText;

/**
 * The Class CurveColorSerises. 曲线需要变色的时候 由此类保存用户数据
 * 
 */
public class CurveColorSeries {
	
	final CurveColorText view;

	/** The items. 保存着变色的item 每个item对应  一个 class CurveItem*/
	private ObjectList items;

	/** The markers. 可能需要增加的变色点 CurveItemDescriptor*/
	private ObjectList markers;

	/** The count. */
	private int count;

	/*** The Lock. 锁 */
	protected final byte[] lock;

	/** The busy. */
	private boolean busy;

	/**
	 * Instantiates a new curve color series.
	 * 初始化
	 */
	public CurveColorSeries(CurveColorText view) {
		this.view = view;
		// This zero-length array serves only as the monitor guarding busy.
		lock = new byte[0];
		items = new ObjectList();
		markers = new ObjectList();// 可能需要增加的变色点 CurveItemDescriptor
	}

	/**
	 * Gets the item count.
	 * 返回count数
	 * @return the item count
	 */
	public int getItemCount() {
		// count is the number of items added since the last clear. It also bounds the index
		// accepted by getMarker.
		return count;
	}

	/**
	 * Adds the item. 向存放变色的item的ObjectList里添加一个item 这里转成 CurveItem 对象
	 * 
	 * @param name
	 *            the 名称
	 * @param startIndex
	 *            the start index 开始索引
	 * @param value
	 *            the 值 
	 * @param endIndex
	 *            the end index 结束索引
	 */
	public void addItem(String name, int startIndex, String value, int endIndex) {
		CurveItem item = new CurveItem(this, name, startIndex, value, endIndex);

		items.add(item);
		// count grows with each add, so getItem can reach every added item.
		count++;
	}

	/**
	 * Gets the item.获取 变色的item 
	 * 
	 * @param index
	 *            the item
	 * @return the item
	 */
	public CurveItem getItem(int index) {
		CurveItem item = null;
		// An out-of-range index returns null instead of throwing.
		if (index >= 0 && index < count) {
			item = (CurveItem) items.get(index);
		}
		return item;
	}

	/**
	 * Clear items.清空变色的 item的信息 
	 */
	public void clearItems() {
		items.clear();
		count = 0;
	}

	/**
	 * Adds the marker.动态需要增加的变色item 
	 * 
	 * @param marker
	 *            the marker 将这个marker放到ObjectList保存起来
	 */
	public void addMarker(CurveItemDescriptor marker) {
		// Null markers are dropped, so the marker list never holds null.
		if (marker != null) {
			markers.add(marker);
		}
	}

	/**
	 * Removes the marker.
	 * 动态删除需要
	 * @param marker
	 *            the marker
	 * @return true, if successful
	 */
	public boolean removeMarker(CurveItemDescriptor marker) {
		return markers != null ? markers.remove(marker) : false;
	}

	/**
	 * Clear markers.
	 */
	public void clearMarkers() {
		markers.clear();
		// This also resets count, so getItem returns null until items are added again.
		count = 0;
	}

	/**
	 * Gets the marker.
	 * 
	 * @param index
	 *            the marker
	 * @return the marker
	 */
	public CurveItemDescriptor getMarker(int index) {
		CurveItemDescriptor marker = null;
		// The index must be below the item count as well, not just inside the marker list.
		if (index >= 0 && index < count && markers.get(index) != null) {
			marker = (CurveItemDescriptor) markers.get(index);
		}
		return marker;
	}

	/**
	 * Checks if is busy.
	 * 是否繁忙
	 * @return true, if is busy
	 */
	public boolean isBusy() {
		// busy is read and written only under lock, so a value set on one thread is seen by
		// others.
		synchronized (lock) {
			return busy;
		}
	}

	/**
	 * Sets the busy.
	 * 设置是否繁忙
	 * @param busy
	 *            the new busy
	 */
	public void setBusy(boolean busy) {
		synchronized (lock) {
			this.busy = busy;
		}
	}
}
