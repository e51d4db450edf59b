package unnamed;

import android.os.Binder;

import com.evtanix.plat.android.CommunicationService;

/**
 * What a client bound to CommunicationService gets back: the service itself (same process).
 */
public abstract class CommunicationBinder extends Binder {

    public abstract CommunicationService getService();
}
