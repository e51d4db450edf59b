/*
 * A named group of ServerRoute entries, kept in insertion order in an untyped list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ServerRouteGroup extends NamedEndpoint {

    protected ArrayList routes;

    public ServerRouteGroup(String theName, String theIp) {
        super(theName, theIp);
        this.routes = new ArrayList();
    }

    /**
     * Linear scan that returns the first route with the given net type, or null; a later duplicate
     * is never returned.
     */
    public ServerRoute findByNetType(int theNetType) {
        Iterator it = this.routes.iterator();
        ServerRoute route;
        while (it.hasNext()) {
            route = (ServerRoute) it.next();
            if (route.netType == theNetType) {
                return route;
            }
        }
        return null;
    }

    public void addRoute(ServerRoute theRoute) {
        this.routes.add(theRoute);
    }

    /**
     * Iterates the live list, so a remove through it changes the group.
     */
    public Iterator routeIterator() {
        return this.routes.iterator();
    }
}
