/*
 * Joins page lifecycle callbacks with the data request and receive methods.
 */
package unnamed;

public interface PageController extends PageLifecycle, RequestChannel {
}
