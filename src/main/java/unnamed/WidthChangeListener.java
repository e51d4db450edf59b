package unnamed;

/** Told when a scrollable graph's width changes. */
public interface WidthChangeListener {

    void onWidthChange(int oldWidth, int newWidth);
}
