package unnamed;

/**
 * 该接口提供index改变时的处理
 */
public interface IndexCallback {
	/**
	 * 当index改变时，获得新的index并进行处理
	 * @param newIdx
	 */
	public void onIndexChanged(int newIdx);
}
