/*
 * Callback interface notified of a server address change, receiving a ServerAddress.
 */
package unnamed;

public interface ServerInfoListener {
   void serverInfoChange(ServerAddress server);
}
