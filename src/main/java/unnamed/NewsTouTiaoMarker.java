package unnamed;

/**
 * Selects the public NewsTouTiaoDownloadListener constructor; callers pass null and the listener
 * never reads it.
 */
public final class NewsTouTiaoMarker {

    private NewsTouTiaoMarker() {
    }
}
