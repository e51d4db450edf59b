/*
 * Runs news-server authentication on top of a NewsCommunicationManager, which
 * setCommunicationManager must supply before anything else. When that manager reports status 5,
 * startAuth clears the success flag and submits a priority-2 AuthRequest. That request's request()
 * calls back sendPassportPacket, which frames the passport id and certificate chain and hands the
 * bytes to the manager. The reply returns through receiveData. handleAuthReply then either passes
 * alert text to the request or, for a non-null binary payload, marks the manager connected, sets
 * authSuccess and notifies the frame. authSuccess, authInProgress and passportStore are static, so
 * every instance shares them.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.CommunicationService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class NewsAuthManager implements RuleListener, StatusListener {

    protected static boolean authSuccess = false;
    protected static boolean authInProgress = false;

    protected SessionUser accountManager;
    private NewsCommunicationManager communicationManager;
    private static DeviceInfoProvider passportStore;
    private Context context;

    public NewsAuthManager(Context context) {
        this.context = context;
        if (accountManager == null) {
            accountManager = new SessionUser(null, context);
        }
        // Each new instance replaces the shared static store.
        passportStore = new DeviceInfoProvider(context);
    }

    /**
     * Reached only for priority-2 AuthRequest replies. It refreshes the network flag and clears
     * authInProgress first, whatever the reply type; a binary reply with a null payload changes
     * nothing else.
     */
    private void handleAuthReply(CachedItem reply, AuthRequest pFirstRequest) {
        DebugLog.logDebug("NewsAuthManager", "openHqSessionReply");
        checkServiceStatus();
        authInProgress = false;

        if (reply instanceof AlertResponse) {
            String s = ((AlertResponse) reply).getText();
            if (pFirstRequest != null) {
                pFirstRequest.onAlert(s);
            }
        } else if (reply instanceof BinaryPacket) {
            byte[] data = ((BinaryPacket) reply).getPayload();
            if (data != null) {
                communicationManager.setConnected(true);
                authSuccess = true;
                DebugLog.logDebug("NewsAuthManager", "News auth success");
                // A failure in the frame callback is only printed, so the success state set above
                // stays.
                try {
                    ModuleManager.getFrame().onNewsAuthorized();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    private void checkServiceStatus() {
        CommunicationService service = CommunicationService.getInstance();
        // The network counts as enabled when no service exists or its retry count is anything but
        // 2; a count of 2 disables it.
        final boolean networkConnected = (service == null || service.getRetryCount() != 2);
        ServiceFacade.setNetworkEnabled(networkConnected);
    }

    /**
     * The body is two short-prefixed fields, id then certificate chain, so the length set below
     * adds 2 + 2 to both sizes: a 3-character id and a 100-byte chain give 107.
     */
    final void sendPassportPacket() {
        byte[] passportCertChain = readPassportFile();
        String passportId = communicationManager.getPassport();
        int certLen = passportCertChain != null ? passportCertChain.length : 0;
        int idLen = passportId != null ? passportId.length() : 0;
        PacketHeader packetHeader = new PacketHeader();
        packetHeader.setRequestId(0);
        packetHeader.setSequence(packetHeader.getSequence() | 458752);
        packetHeader.setFlags(certLen + 2 + 2 + idLen);
        packetHeader.setServiceId(-256);
        packetHeader.setType(0);
        packetHeader.setStatus(0);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        LittleEndianOutputStream out = new LittleEndianOutputStream(byteArrayOutputStream);
        packetHeader.writeTo(out);
        try {
            out.writeShort(idLen);
            if (idLen > 0)
                out.writeRawBytes(passportId);
            out.writeShort(certLen);
            if (certLen > 0)
                out.write(passportCertChain, 0, certLen);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Sent raw through sendBuffer3, bypassing the request queue, which holds queued frames
        // back until the connection is marked connected.
        communicationManager.sendBuffer3(byteArrayOutputStream.toByteArray());
    }

    /**
     * Reads the stored certificate chain; resetAuth deletes the same file through the Context.
     */
    private byte[] readPassportFile() {
        return passportStore.readFileBytes("passport.dat");
    }

    private void deleteNewsPassportFile() {
        context.deleteFile("passport.dat");
    }

    /**
     * Returns device info built by the store, not the passport id the communication manager holds.
     */
    public String getPassport() {
        return passportStore.buildDeviceInfo();
    }

    @Override
    public void onStatusChanged(int status) {
        // Only 5, which NewsCommunicationManager announces once a session opens, starts
        // authentication; every other value is ignored.
        final int SESSION_STATUS_ALIVE = 5;
        switch (status) {
            case SESSION_STATUS_ALIVE:
                startAuth();
                break;
            default:
                break;
        }
    }

    /**
     * Setting this object as listener routes the reply back into receiveData.
     */
    public void submitRequest(RuleReceiver request) {
        request.setListener(this);
        request.request();
    }


    public void setCommunicationManager(NewsCommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
        // Registration immediately replays the manager's last status, so if that was 5,
        // authentication starts here.
        communicationManager.addStatusListener(this);
    }

    /**
     * The passport file is deleted before the connection is reset and rebuilt.
     */
    public void resetAuth() {
        deleteNewsPassportFile();
        communicationManager.resetAll();
        communicationManager.reconnect();
    }

    public void startAuth() {
        authSuccess = false;
        BaseRequest request = new AuthRequest(this);
        request.setPriority(2);
        submitRequest(request);
    }

    @Override
    public void receiveData(CachedItem data, RuleReceiver request) {
        // Replies are routed by priority; only priority 2 carrying an AuthRequest is handled.
        switch (request.getPriority()) {
            case 2:
                if (request instanceof AuthRequest) {
                    handleAuthReply(data, (AuthRequest) request);
                }
                break;
            default:
                break;
        }
    }
}
