package unnamed;

/**
 * Tag type of the public JJZCCXAdapter constructor, which ignores it; the fund asset list passes
 * null.
 */
public class JJZCCXAdapterMarker {
}
