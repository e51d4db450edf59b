/*
 * Thread subclass carrying two boolean flags set from outside: running, which can be read back,
 * and stopRequested, which has only a setter.
 */
package unnamed;

public class ToggleThread extends Thread {

    private boolean running = false;
    private boolean stopRequested = false;

    public void setStopRequested(boolean isStopped) {
        stopRequested = isStopped;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean isRunning) {
        running = isRunning;
    }
}
