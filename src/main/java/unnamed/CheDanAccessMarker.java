package unnamed;

/**
 * The type of the argument that lets JhlcProductCheDan build its CheDanWebViewClient; it carries nothing.
 */
public final class CheDanAccessMarker {

    private CheDanAccessMarker() {
    }
}
