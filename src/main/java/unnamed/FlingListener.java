/*
 * Callback pair for the start and end of a fling; the end call carries a boolean flag.
 */
package unnamed;

public interface FlingListener {
	void onFlingEnded(boolean actionFling);
	void onFlingStarted();
}
