package unnamed;

/**
 * A view of one config node as IoManager hands it out: the node's id and type.
 */
public class Node {
    protected Category category;

    public Node(Category category) {
        this.category = category;
    }

    public int getId() {
        return category.getId();
    }

    public int getType() {
        return category.getType();
    }
}
