/*
 * Gives each lifecycle callback declared here an empty body, so passing it where a PageLifecycle
 * is expected turns every event into a no-op.
 */
package unnamed;

public class EmptyPageLifecycle implements PageLifecycle {
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
    }

    public void onPageFinishInflate() {
    }

    public void unlock() {
    }

    public void lock() {
    }

    public void onRemove() {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onActivity() {
    }
}
