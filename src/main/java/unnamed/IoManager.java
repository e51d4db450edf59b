package unnamed;

/**
 * Turns nodes of the frame's config tree into the objects the tab shell uses.
 */
public class IoManager {
    protected BaseManager frame;

    public IoManager(BaseManager frame) {
        this.frame = frame;
    }

    /**
     * A TabGroupInfo for a type-3002 node, a plain Node for any other, null for an unknown id.
     */
    public Node getNode(int id) {
        ConfigHolder holder = frame.getDataManager();
        Category category = holder != null ? holder.getNode(id) : null;
        if (category == null) {
            return null;
        }
        if (category.getType() == 3002) {
            return new TabGroupInfo(category);
        }
        return new Node(category);
    }

    /**
     * The model of the group's index-th item: a ComponentDetailModel for a type-1019 detail,
     * otherwise null.
     */
    public ComponentBase getComponent(TabGroupInfo group, int index) {
        Category item = group != null ? group.getItem(index) : null;
        if (item instanceof ComponentResponseDetail && item.getType() == 1019) {
            ComponentResponseDetail detail = (ComponentResponseDetail) item;
            ComponentDetailModel model = new ComponentDetailModel();
            model.bindResponse(detail);
            model.label = detail.getTitle();
            model.pageCode = detail.pageCode != 0 ? Integer.valueOf(detail.pageCode) : null;
            return model;
        }
        return null;
    }
}
