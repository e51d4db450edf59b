package unnamed;

/**
 * The pool of request instance ids under the name the search page uses: allocateId gives a
 * page its id, unregister frees it.
 */
public class RequestIdRegistry extends InstanceIdPool {
}
