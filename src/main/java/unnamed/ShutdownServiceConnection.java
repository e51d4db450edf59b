/*
 * Keeps the Hexin activity's shutdown service reference in step with the binding: on connect it
 * converts the binder, stores it on the activity and, when non-null, also registers it with
 * ServiceFacade, where HexinMessageHandler's shutdown case looks it up.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;
import com.evtanix.plat.android.Hexin;

public class ShutdownServiceConnection implements ServiceConnection {
   final Hexin activity;

   public ShutdownServiceConnection(Hexin activity) {
      this.activity = activity;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      Hexin.setShutdownService(this.activity, ShutdownServiceStub.asInterface(binder));
      if(Hexin.getShutdownService(this.activity) != null) {
         ServiceFacade.setShutdownService(Hexin.getShutdownService(this.activity));
      }

   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      // Clears only the activity's reference; the one given to ServiceFacade on connect is left as
      // it is.
      Hexin.setShutdownService(this.activity, (IShutdownService)null);
   }
}
