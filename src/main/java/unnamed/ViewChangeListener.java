package unnamed;

/**
 * A single boolean callback; the caller decides what the flag means.
 */
public interface ViewChangeListener {
	/**
	 * 当View改变状态
	 * @param value
	 */
	public void onViewChange(boolean value);
}
