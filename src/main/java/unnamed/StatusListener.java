/*
 * Callback interface that receives an integer status code when the status changes.
 */
package unnamed;

public interface StatusListener {
   void onStatusChanged(int status);
}
