package unnamed;

/**
 * Told by the stock keypad (ItemData) when its confirm key is pressed.
 */
public interface ItemDataListener {

    public void onImeAction();
}
