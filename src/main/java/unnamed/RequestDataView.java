/*
 * Contract for views that accept ResponseData through setData and receive notifyRequest calls.
 */
package unnamed;

public interface RequestDataView {
  void notifyRequest();

    void setData(ResponseData dataModel);
}
