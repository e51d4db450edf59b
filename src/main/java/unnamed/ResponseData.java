package unnamed;

/**
 * A reply the client decoded, as a view that shows replies takes it (RequestDataView.setData).
 * Every decoded reply (CachedItem) is one; the view tells its kind by its class.
 */
public interface ResponseData {
}
