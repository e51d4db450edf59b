package unnamed;

/**
 * The stock (name, code) the search page hands to the page it opens; the quote pages read it as
 * Credentials.
 */
public class StockCodeParam extends Credentials {

    public StockCodeParam(String name, String code) {
        super(name, code);
    }
}
