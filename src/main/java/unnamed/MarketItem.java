package unnamed;

/**
 * One choice of a market-table setting group: a market, a board or a sort column, with the id
 * the request carries (a market id or a field id) and the name shown.
 */
public class MarketItem {

    private int id;

    private String name;

    public MarketItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /** The id read as a market id, for the board groups. */
    public int getMarketId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
