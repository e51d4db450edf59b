package unnamed;

/**
 * Told by the product page's web client about the product page it shows.
 */
public interface LianXunProductListener {
}
