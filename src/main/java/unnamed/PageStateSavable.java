/*
 * An interface with one no-argument method, savePageState, for implementers to provide.
 */
package unnamed;

public interface PageStateSavable {
   void savePageState();
}
