/*
 * Result callback that reports status 1 on failure, and on success reports status 3 before
 * restarting the manager's connection.
 */
package unnamed;

class ErrorCallback implements ResultCallback {
   final CommunicationManager manager;

   ErrorCallback(CommunicationManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   public void onFailure() {
      this.manager.notifyStatus(1);
   }

   @Override
   public void onSuccess(int code) {
      this.manager.notifyStatus(3);
      this.manager.restartConnection();
   }
}
