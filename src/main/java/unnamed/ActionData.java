package unnamed;

/**
 * A menu action handed to the page as a type-30 RuntimeParam: the action id and its operator
 * type.
 */
public class ActionData {

    private int id;

    private int operatorType;

    public ActionData(int id, int operatorType) {
        this.id = id;
        this.operatorType = operatorType;
    }

    public int getId() {
        return id;
    }
}
