package unnamed;

/**
 * Two callbacks: an int state type and a lock flag.
 */
public interface ViewScrollerListener {
	/**
	 * 根据type得到当前状态
	 * @param type
	 */
	public void onViewChange(int type);
	
	/**
	 * 锁定状态
	 * @param need
	 */
	public void onViewLocked(boolean need);
	
}
