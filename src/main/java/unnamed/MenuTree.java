package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A page's options menu built from a menu node: each detail becomes a ServerRoute (item id =
 * its net value, icon = its message), and a detail with details of its own becomes a
 * ServerRouteGroup (a submenu) of those.
 */
public class MenuTree {
    private ArrayList entries = new ArrayList();

    public void load(Category category) {
        entries.clear();
        if (category instanceof ComponentResponse) {
            ComponentResponse menu = (ComponentResponse) category;
            int count = menu.getCount();
            for (int i = 0; i < count; i++) {
                ComponentResponseDetail detail = menu.getDetail(i);
                if (detail == null) {
                    continue;
                }
                if (detail.getCount() > 0) {
                    ServerRouteGroup group = new ServerRouteGroup(detail.getName(), detail.getMessage());
                    int subCount = detail.getCount();
                    for (int j = 0; j < subCount; j++) {
                        ComponentResponseDetail sub = detail.getDetail(j);
                        if (sub != null) {
                            group.addRoute(toRoute(sub));
                        }
                    }
                    entries.add(group);
                } else {
                    entries.add(toRoute(detail));
                }
            }
        }
    }

    private ServerRoute toRoute(ComponentResponseDetail detail) {
        return new ServerRoute(detail.getNetType(), detail.getName(), detail.getMessage(),
                detail.getTcpPort(), detail.getHttpPort(), detail.getOperatorType(), detail.isEnabled() ? 1 : 0);
    }

    /**
     * The first route, also inside groups, whose item id is id; null when none.
     */
    public ServerRoute findItem(int id) {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Object entry = it.next();
            if (entry instanceof ServerRoute) {
                if (((ServerRoute) entry).getNetType() == id) {
                    return (ServerRoute) entry;
                }
            } else {
                ServerRoute route = ((ServerRouteGroup) entry).findByNetType(id);
                if (route != null) {
                    return route;
                }
            }
        }
        return null;
    }

    public Iterator iterator() {
        return entries.iterator();
    }
}
