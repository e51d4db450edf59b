/*
 * Builds TabView subclasses from config nodes. createPage looks up a node, and when the node has a
 * parent it builds the parent instead, keeping the child's id as the page to show. Layout ids are
 * mapped through ResourceIdMap and inflated with the host activity's layout inflater. Type 9
 * becomes a PageFlipper filled with views built for the parent's referenced children, 10 a
 * CustomDialog, 12 a TabPage, and any other type a ContainerPage.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * @description 负责装载不同的view到{@link ContainerPage}
 */
public class TabViewFactory extends ViewFactoryBase
{
    /**
     * 根据id构建单个{@link TabView}
     *
     * @param id
     * @return
     */
    private TabView createTabView(int id)
    {
        TabView result = null;
        ConfigItem item = findConfigNode(id);
        if (item != null)
        {
            // Unlike createPage, a child view is still built when its layout maps to 0, just with
            // a null container.
            ViewGroup container = null;
            int layoutId = resolveViewId(item.getLayoutId());
            if (layoutId != 0)
            {
                container = (ViewGroup) inflateLayout(layoutId);
            }
            switch (item.getType()) {
                case 12:
                    result = new TabPage(item, container);
                    break;
                default:
                    result = new ContainerPage(item, container);
            }
        }
        return result;
    }

    /**
     * 根据parent 构建Child Views
     *
     * @param parent
     * @return
     */
    private TabView[] buildChildViews(ConfigItem parent)
    {
        TabView[] views = null;
        // The array has one slot per child, and slots stay null for children that are not
        // ConfigRef or whose referenced node is missing. Example: children ref 101, other, ref 103
        // give view, null, view; zero children give a null array.
        int count = parent.getChildCount();
        if (count > 0)
        {
            views = new TabView[count];
            for (int i = 0; i < count; i++)
            {
                ComponentResponse child = parent.getChild(i);
                if (child instanceof ConfigRef)
                {
                    ConfigRef link = (ConfigRef) child;
                    views[i] = createTabView(link.getRefId());
                }
            }
        }
        return views;
    }

    /**
     * 查找对应的config
     *
     * @param id
     * @return
     */
    private ConfigItem findConfigNode(int id)
    {
        ConfigItem result = null;
        // Looks the id up in the inherited config and returns null when the node is missing or is
        // not a ConfigItem.
        Category temp = config.getNode(id);
        if (temp instanceof ConfigItem)
        {
            result = (ConfigItem) temp;
        }
        return result;
    }

    /**
     * 映射为布局资源id
     *
     * @param id
     * @return
     */
    private int resolveViewId(int id)
    {
        // A result of 0 means no layout resource, which callers treat as nothing to inflate.
        return ResourceIdMap.mapId(id);
    }

    @Override
    public TabView createPage(int id)
    {
        TabView result = null;
        ConfigItem config = findConfigNode(id);
        // Example: an id 205 whose parent is 200 sets pageId to 205 and builds the view for node
        // 200; a top-level id leaves pageId at 0.
        int pageId=0;
        if (config != null)
        {
            int parentId = config.getParentId();
            if (parentId != 0)
            {
                pageId=config.getId();
                config = findConfigNode(parentId);
            }
        }
        if (config != null)
        {
            ViewGroup container = null;
            int layoutId = resolveViewId(config.getLayoutId());
            // A layout mapping to 0 makes createPage return null, whatever the node type.
            if (layoutId != 0)
            {
                container = (ViewGroup) inflateLayout(layoutId);
                switch (config.getType())
                {
                    case 9:
                        // The flipper receives the parent's child views together with the page id
                        // to show.
                        result = new PageFlipper(config, container);
                        ((PageFlipper)result).initPages(buildChildViews(config),pageId);
                        break;
                    case 10:
                        result = new CustomDialog(config,container);
                        break;
                    case 12:
                        result = new TabPage(config, container);
                        break;
                    default:
                        result = new ContainerPage(config, container);
                        break;
                }
            }
        }
        return result;
    }

    public View inflateLayout(int layoutId)
    {
        AppFrame frame = (AppFrame) ModuleManager.getFrame();
        PageHost parent = frame.getMessageSender();
        View result=null;
        // Returns null when the frame has no message sender; otherwise the layout is inflated
        // without a parent root.
        if(parent!=null) {
            result=(View)parent.getActivity().getLayoutInflater().inflate(layoutId,null);
        }
        return result;
    }
}
