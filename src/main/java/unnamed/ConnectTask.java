/*
 * Runnable that re-enables retry scheduling on the shared manager. If the manager is not yet
 * marked connected but reports connection status 3, it logs and notifies status 5. It then shuts
 * down and clears the manager's retryExecutor.
 */
package unnamed;

class ConnectTask implements Runnable {
   final CommunicationManager manager;

   ConnectTask(CommunicationManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   public void run() {
      this.manager.canScheduleRetry = true;

      try {
         // Both conditions must hold, so a manager already marked connected never sends status 5 a
         // second time from here.
         if (!this.manager.connectedToServer && this.manager.getConnectionStatus() == 3) {
            DebugLog.logDebug(
               "CommunicationManager",
               "===================notifyStatusChange(STATUS_CONNECT_SUCCESS)=================="
            );
            this.manager.notifyStatus(5);
         }

         this.manager.retryExecutor.shutdown();
         this.manager.retryExecutor = null;
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }
}
