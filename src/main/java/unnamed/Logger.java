package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.evtanix.plat.android.LoginAndRegisterActivity;

/**
 * Hands navigation and request messages to the page host that is bound now. They are handled on
 * the host's handler thread (the main thread), after the caller returns, by the host's
 * handleRuntimeMessage.
 */
public class Logger {

    public static void post(final ShowFrameRequest msg) {
        final PageHost host = ServiceFacade.getPageContext();

        // With no host bound (start-up or exit) the message is dropped.
        if (host == null || msg == null) {
            return;
        }

        Handler handler = host.getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    host.handleRuntimeMessage(msg);
                }
            });
        }
        else {
            host.handleRuntimeMessage(msg);
        }
    }

    /**
     * A LoginRequest opens the platform login (LoginAndRegisterActivity) over the host's activity;
     * the activity binds the service to itself and gives it back to the host when it closes.
     */
    public static void openLogin() {
        final PageHost host = ServiceFacade.getPageContext();
        Activity activity = host == null ? null : host.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginAndRegisterActivity.class));
        }
    }

    /**
     * The host takes ShowFrameRequest requests (navigation, data, login, packets); a UiEvent is
     * carried out on the frame; any other kind has no way into it and is dropped.
     */
    public static void dispatch(ActionRequest request) {
        if (request instanceof LoginRequest) {
            openLogin();
        } else if (request instanceof ShowFrameRequest) {
            post((ShowFrameRequest) request);
        } else if (request instanceof UiEvent) {
            ((UiEvent) request).apply();
        }
    }
}
