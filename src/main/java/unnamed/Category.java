package unnamed;

import java.util.ArrayList;

/**
 * One node of the page-config tree that ConfigHolder reads from resource.dat. Children are the
 * nodes named in the node's "children" list, in that order; ConfigHolder links them after every
 * node is read.
 */
public class Category {
    protected int id;
    protected int type;
    protected int parentId;
    protected String name;
    protected String title;
    protected ArrayList children = new ArrayList();

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null for an index outside 0..count-1.
     */
    protected Category getChildAt(int index) {
        return (index >= 0 && index < children.size()) ? (Category) children.get(index) : null;
    }

    protected int childCount() {
        return children.size();
    }
}
