/*
 * Result callback tied to one server address. Failure reports status 1 to the manager, while
 * success logs a message and makes the manager connect to that stored address.
 */
package unnamed;

class NextStepCallback implements ResultCallback {
   final CommunicationManager manager;
   final ServerAddress serverInfo;

   NextStepCallback(CommunicationManager manager, ServerAddress serverInfo) {
      super();
      this.manager = manager;
      this.serverInfo = serverInfo;
   }

   @Override
   public void onFailure() {
      this.manager.notifyStatus(1);
   }

   @Override
   public void onSuccess(int code) {
      DebugLog.logError("CommunicationManager", "goNextSuccess sbsbbsbsbsbsbbsbsbsbbsbsbsbsb");
      this.manager.connect(this.serverInfo);
   }
}
