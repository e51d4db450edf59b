/*
 * Callback pair marking the start and the end of a scroll.
 */
package unnamed;

public interface ScrollListener {
	public void onScrollStarted();
	public void onScrollEnded();
}
