package unnamed;

/**
 * One entry of the IP/port setting (ShowAppSetLayout): its type (the server's name), its name
 * (the server's address) and its value (the server's TCP port).
 */
public class StockItem {
    private String type;
    private String name;
    private int value;

    public StockItem(String type, String name, int value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
