package unnamed;

/**
 * Marker type: passed (as null) only to select the public constructors of BackgroundRunnable and
 * ScheduledUpgradeTask.
 */
public class UpgradeServiceMarker {
}
