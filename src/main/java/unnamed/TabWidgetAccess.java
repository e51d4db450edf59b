package unnamed;

/**
 * Marker type of TabClickListener's public constructor; TabWidget passes null for it.
 */
public final class TabWidgetAccess {

    private TabWidgetAccess() {
    }
}
