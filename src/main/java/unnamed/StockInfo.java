package unnamed;

/**
 * A stock as a charged function names it: its code, name, pinyin and market id ("-1" when the
 * market is not known). It is handed to pages as their stock.
 */
public class StockInfo extends Credentials {

    public String pinyin;

    public StockInfo(String code, String name, String pinyin, int market) {
        super(name, code);
        this.pinyin = pinyin;
        this.marketId = String.valueOf(market);
    }
}
