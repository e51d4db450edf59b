/*
 * Owns one socket session to a news server: it queues outgoing frames, builds their packets,
 * optionally encrypts them, and reports connection changes to StatusListeners. Outgoing data runs
 * from sendFrame or sendHiddenState to enqueueRequest and requestQueue, then to
 * sendPendingRequest. That method sends the highest-priority entry via sendRequest3, sendBuffer3,
 * encryptBuffer and session.send; queued frames only go out after setConnected(true). Connection
 * attempts go through connect, tryConnect and connectTo, while onSessionStatus and onDataStatus
 * react to session events. Connection state, retry count and session mode share one int,
 * statusBits, and init must run before connecting because connector and networkInfo start null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NewsCommunicationManager implements DataListener, SessionListener {

    /**
     * States 1 to 4 are stored in statusBits by setStatus; 5 and 8 are only announced to
     * listeners.
     */
    private static final int CONNECT_STATUS_DISCONNECT = 1;
    private static final int CONNECT_STATUS_CONNECTING = 2;
    private static final int CONNECT_STATUS_CONNECTED = 3;
    private static final int CONNECT_STATUS_DISCONNECTING = 4;
    private static final int CONNECT_STATUS_SENDABLE = 5;
    private static final int CONNECT_STATUS_RECONN = 8;
    /**
     * Entries here are moved into requestQueue by flush().
     */
    protected Vector bufferedRequests = new Vector();

    /**
     * Layout of statusBits: bits 0–3 hold the connection state, bits 4–11 the retry count, bits
     * 12–15 the session mode. Example: connected (3), two retries and async give 0x1000 | 0x20 |
     * 0x3 = 0x1023.
     */
    private static final int MASK_STATUS = 0xf;
    private static final int MASK_RETRY_COUNT = 0xff0;
    private static final int MASK_SESSION = 0xf000;
    /**
     * Runs the single auth timeout task scheduled from sendPendingRequest.
     */
    ScheduledExecutorService timer = null;
    private static final int SESSION_SYNC = 0x2000;
    private static final int SESSION_ASYNC = 0x1000;
    /**
     * Counter for request ids, raised only for frames that get a real id in sendRequest3, and also
     * stored as each packet's error code.
     */
    protected int sequence = 0;
    /**
     * openSession compares these two to tell whether the network type changed since the last
     * setNetType.
     */
    private int currentNetType = 0;
    private int lastNetType = currentNetType;

    /**
     * Caps recentRequests, and is the queue size above which flushBuffer empties requestQueue.
     */
    private static final int MAX_RESPONSE_ID_COUNT = 20;
    private int lastStatus = -1;
    /**
     * Set through setConnected once authentication succeeds, and cleared when the session closes
     * or reports status 6; queued frames wait for it.
     */
    protected boolean connectedToServer = false;
    private ServerAddress serverAddress;
    private int lastRequestId = -1;

    protected int clientVersion = 0;
    private List statusListeners;
    private Vector recentRequests = new Vector(MAX_RESPONSE_ID_COUNT);
    private PackageRegistry sessionFactory;
    private int statusBits;
    /**
     * Cleared when the auth timeout is scheduled, so sendPendingRequest schedules it at most once
     * while this stays false.
     */
    boolean needTimer=true;

    private NewsServerManager connector;
    private NetworkSession session;
    private ByteCipher desCipher;
    private DataReceiver dataListener;
    private ConfigManager networkInfo;
    private RsaCipher rsaCipher;
    private int connectRetries;
    private String passport;
    private PendingListener responseListener;
    protected Vector requestQueue = new Vector();
    private Vector sentRequests = new Vector();

    /**
     * Starts disconnected in sync mode; statusBits begins at 0, so the retry count is 0.
     */
    public NewsCommunicationManager() {
        setStatus(CONNECT_STATUS_DISCONNECT);
        setSessionFlag(false);
        connectRetries = 0;
    }

    /**
     * The count has 8 bits; stopping at 255 keeps it from wrapping to 0. Example: a count of 2
     * becomes (3 << 4) = 0x30 in bits 4–11, with other bits untouched.
     */
    private void incrementRetryCount() {
        final int MAX_RETRY = 255;
        int count = getRetryCount();
        if (count != MAX_RETRY) {
            statusBits = ((((count + 1) << 4) & MASK_RETRY_COUNT) | (statusBits & ~MASK_RETRY_COUNT));
        }
    }

    /**
     * A queue of more than 20 entries is emptied before the buffered entries are appended. The
     * buffer is then cleared, all under the queue lock.
     */
    private void flushBuffer() {
        synchronized (requestQueue) {
            if (requestQueue.size() > MAX_RESPONSE_ID_COUNT)
                requestQueue.removeAllElements();
            requestQueue.addAll(bufferedRequests);
            bufferedRequests.clear();
        }
    }

    /**
     * Packs the arguments into a ResponsePacket. resultCode later serves as queue priority, the
     * 65280 stored as msgLength ends up as the header service id, and flag is the inverse of
     * flagDisabled. The payload slice is copied, so the caller may reuse its array.
     */
    private void enqueueRequest(int frameId, int msgVersion, String text, byte[] payload, int payloadOffset, int payloadLength, int resultCode, int pageId, boolean flagDisabled, int extra, boolean autoRequest) {
        DebugLog.logVerbose("NewsCommunicationManager", "request frameid=" + frameId + " pageid" + pageId);
        if (text != null) {
            DebugLog.logVerbose("NewsCommunicationManager", text);
        }
        ResponsePacket data = new ResponsePacket();
        data.setMsgType(frameId);
        data.setMsgLength(65280);
        data.setMsgVersion(msgVersion);
        data.setResultCode(resultCode);
        data.setFlag(!flagDisabled);
        data.setExtra(extra);
        if (text != null && text.length() > 0) {
            data.setText(text);
        }
        if (payload != null && payloadLength > 0) {
            data.setPayload(Arrays.copyOfRange(payload, payloadOffset, payloadOffset + payloadLength));
        }

        final String TAG = "NewsCommunicationManager";
        DebugLog.logError(TAG, "request() synchronized (m_Array_Request)");
        synchronized (requestQueue){
            // While not connected the queue is emptied first, so only the newest frame waits; a
            // queue past 20 entries is also emptied.
            if (!isConnected())
                requestQueue.removeAllElements();
            final int MAX_REQ_COUNT = 20;
            if (requestQueue.size() > MAX_REQ_COUNT)
                requestQueue.removeAllElements();
            DebugLog.logError(TAG, "request() add(pReq)");
            requestQueue.add(data);
        }
        DebugLog.logError(TAG, "request() before checkSessionIsExist(nAddrTpye)");
        // With a session, one queued entry is sent now. Without one, auto requests just stay
        // queued, while others register a RequestConnectCallback with networkInfo.
        if (hasSession())
            sendPendingRequest();
        else
        if (autoRequest)
            DebugLog.logError(TAG, "auto reuqest, seesion is null, no need to reconnect");
        else{
            DebugLog.logError(TAG, "request is not send!!! reason: session is null, now try to connect");
            this.setNetworkListener(new RequestConnectCallback(this));
        }
    }

    /**
     * Serializes one queued request into header plus body, records it and sends it. Example: an
     * ordinary frame with msgVersion 0 and sequence 7 is sent with msgVersion 65536 and request id
     * 8.
     */
    private void sendRequest3(ResponsePacket requestInfo) {
        byte[] data = null;
        final String TAG = "NewsCommunicationManager";
        DebugLog.logError(TAG, "sendRequest() with RequestInfo");
        if (requestInfo != null && session != null) {
            byte[] payload = requestInfo.getPayload();
            int msgVersion = requestInfo.getMsgVersion() != 0 ? requestInfo.getMsgVersion() : 65536;
            String text = requestInfo.getText();
            boolean encrypt = false;
            // Text is written with writeChars, so its length counts two bytes per character: a
            // 10-character text gives 20.
            int nTextlen = text != null ? text.length() * 2 : 0;
            int nTempLen = payload != null ? payload.length : 0;
            // Only type 2602 with a payload and no text gets a fresh key exchange.
            if (nTextlen == 0 && nTempLen > 0 && requestInfo.getMsgType() == 2602) {
                encrypt = true;
            }

            PacketHeader pHead = new PacketHeader();
            pHead.setType(requestInfo.getMsgType());
            pHead.setServiceId(requestInfo.getMsgLength());
            byte[] randomRsaKey = null;
            // A new 16-byte key becomes the DES key later used by encryptBuffer and is passed to
            // ResponseDecoder. The length of its RSA-wrapped form goes into the header status; if
            // wrapping yields null, the status stays unset and no key is written.
            if (encrypt) {
                byte[] randomDesKey = generateDesKey();
                setDesKey(randomDesKey);
                ResponseDecoder.initCipher(randomDesKey);
                randomRsaKey = rsaEncrypt(randomDesKey);
                if (randomRsaKey != null) {
                    pHead.setStatus(randomRsaKey.length);
                }
            } else
                pHead.setStatus(nTextlen);

            pHead.setFlags(nTempLen);

            // Frames with msgVersion 524288 (512 << 10) or 1179650, type 8000 or 9002, or
            // msgVersion Integer.MAX_VALUE get id Integer.MAX_VALUE and leave sequence untouched.
            // The last case also swaps msgVersion for 65536, and every other frame takes
            // ++sequence.
            if (msgVersion == 512 << 10 ||
                    pHead.getType() == 8000 ||
                    pHead.getType() == 9002) {
                pHead.setRequestId(Integer.MAX_VALUE);
            } else {
                if (msgVersion == Integer.MAX_VALUE) {
                    pHead.setRequestId(Integer.MAX_VALUE);
                    msgVersion = 64 << 10;
                } else if (msgVersion == 1179650)
                    pHead.setRequestId(Integer.MAX_VALUE);
                else
                    pHead.setRequestId(++sequence);
            }

            // msgVersion is ORed into the header's sequence field.
            pHead.setSequence(msgVersion | pHead.getSequence());

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            LittleEndianOutputStream dos = new LittleEndianOutputStream(out);

            pHead.writeToWithStats(dos, sequence);
            // Only frames with a nonzero extra and a real id are registered with sessionFactory.
            if (isSendable(requestInfo, pHead))
                this.sessionFactory.record(requestInfo.getMsgType(), pHead.getRequestId(), requestInfo.getExtra());

            try {
                // The body is either the text or the wrapped key, never both, followed by the
                // payload.
                if (text != null && text.length() > 0) {
                    dos.writeChars(text);
                } else {
                    if (encrypt && randomRsaKey != null && randomRsaKey.length > 0)
                        dos.write(randomRsaKey);
                }
                if (payload != null && payload.length > 0) {
                    dos.write(payload);
                }

                data = out.toByteArray();
            } catch (IOException ex) {
                DebugLog.logError(TAG, ex.getLocalizedMessage());
            } finally {
                try {
                    dos.close();
                } catch (IOException ex) {
                }
            }

            // Stores the counter's current value; for Integer.MAX_VALUE ids this is the last real
            // id, not the packet's.
            requestInfo.setErrorCode(sequence);

            recordRequestInfo(requestInfo);

            // The pending listener hears about the request only when flag is set, that is, when
            // flagDisabled was false.
            if (requestInfo.isFlag() && responseListener != null) {
                responseListener.onPendingChange(sequence, requestInfo.getExtra());
            }

            sendBuffer3(data);
        } else
            DebugLog.logError(TAG, "sendRequest Fail!!! reason: requestInfo is null, this is impossible! or session is null, maybe network just off!");
    }

    /**
     * Creates the session and routes its data and status events back to this object. The
     * net-type-changed flag is set only for type 4 after the network type changed.
     */
    private void openSession(String address, int port, int type) {
        boolean forceReconn = false;
        session = new SocketSession();
        session.setDataListener(this);
        session.setSessionListener(this);
        session.setAddress(address);
        session.setPort(port);
        session.setConnectType(type);
        if (lastNetType != currentNetType) {
            if (type == 4)
                forceReconn = true;
        }
        session.setNetTypeChanged(forceReconn);
    }

    private boolean isSendable(ResponsePacket requestInfo, PacketHeader pHead) {
        return requestInfo.getExtra() != 0 && pHead.getRequestId() != Integer.MAX_VALUE;
    }

    /**
     * The plaintext is the request id, client version and low 16 bits of the header sequence as
     * shorts, then the body read from buffer at offset pHead.getVersion(). For type 2602 with both
     * lengths set, the RSA-wrapped key (status bytes) is skipped and later copied in clear after
     * the header, so only the payload is encrypted.
     */
    private byte[] encryptPacket(byte[] buffer, PacketHeader pHead) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LittleEndianOutputStream dos = new LittleEndianOutputStream(baos);
        try {
            dos.writeShort(pHead.getRequestId());
            dos.writeShort(clientVersion);
            dos.writeShort(pHead.getSequence() & 0xFFFF);
            boolean firstEncrypt = false;
            int bodySize = pHead.getFlags();
            int headSize = pHead.getStatus();
            if (bodySize > 0 && headSize > 0 && pHead.getType() == 2602)
                firstEncrypt = true;

            if (firstEncrypt) {
                dos.write(buffer, pHead.getVersion() + headSize, bodySize);
            } else {
                if (headSize + bodySize > 0)
                    dos.write(buffer, pHead.getVersion(), headSize + bodySize);
            }

            // Pads with zeros to a multiple of 8: 6 bytes of prefix plus a 13-byte body make 19,
            // and 19 % 8 = 3, so five zeros bring it to 24.
            final int ALIGNMENT = 8;
            int pad = dos.size() % ALIGNMENT;
            if (pad > 0) {
                for (int i = pad; i < ALIGNMENT; i++)
                    dos.write(0);
            }

            //加密
            byte[] temp = baos.toByteArray();
            // Encrypts in place, then reuses baos for the final packet.
            desCipher.process(temp, 0, temp.length, true);
            baos.reset();

            // Header lengths are rewritten for the ciphertext. The key-exchange packet reports the
            // whole ciphertext as its body; others subtract status so that status plus body equals
            // the ciphertext length, e.g. 24 - 10 = 14.
            if (firstEncrypt) {
                pHead.setSequence(pHead.getSequence() | 0x50000000);
                pHead.setFlags(temp.length);
            } else {
                pHead.setSequence(pHead.getSequence() | 0x10000000);
                pHead.setFlags(temp.length - headSize);
            }

            pHead.writeTo(dos);

            if (firstEncrypt)
                dos.write(buffer, pHead.getVersion(), headSize);

            dos.write(temp, 0, temp.length);

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                dos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return baos.toByteArray();
    }

    /**
     * Keeps the latest 20 sent packets, dropping the oldest first.
     */
    private void recordRequestInfo(ResponsePacket data) {
        if (recentRequests != null) {
            if (recentRequests.size() >= MAX_RESPONSE_ID_COUNT) {
                DebugLog.logError("NewsCommunicationManager", "requestInfoCheckIn:remove");
                recentRequests.remove(0);
            }
            recentRequests.add(data);
        }
    }

    /**
     * Returns the buffer unchanged when its header cannot be parsed, its type needs no encryption,
     * or no DES key exists yet. desCipher is only set by the type-2602 key exchange in
     * sendRequest3.
     */
    private byte[] encryptBuffer(byte[] buffer) {
        PacketHeader head = PacketHeader.parse(buffer, 0, buffer.length);
        final int ID = 6;
        if (head == null) {
            DebugLog.logDebug("NewsCommunicationManager", "encrypt::illegimate buf");
        } else {
            DebugLog.logSpeed(head.getType(), -1, head.getServiceIdValue(), ID, "FRAME_REQUEST");
            if (!isNetTypeAllowed(head.getType())) {
                DebugLog.logDebug("NewsCommunicationManager", "need't encrypt " + head.getType());
            } else {
                if (desCipher != null)
                    buffer = encryptPacket(buffer, head);
            }
        }
        return buffer;
    }

    /**
     * Replaces bits 12–15 with 0x1000 for async or 0x2000 for sync.
     */
    private void setSessionFlag(boolean async) {
        statusBits = (statusBits & ~MASK_SESSION) | (async ? SESSION_ASYNC : SESSION_SYNC);
    }

    /**
     * The plaintext is the client version as a short followed by the key. Any failure, including
     * having no public key, is printed and yields null.
     */
    private byte[] rsaEncrypt(byte[] key) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LittleEndianOutputStream dos = new LittleEndianOutputStream(baos);
        try {
            dos.writeShort(clientVersion);
            dos.write(key, 0, key.length);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        byte[] data = baos.toByteArray();
        byte[] newBuf = null;
        try {
            newBuf = getRsaCipher().padBlock(data, 0, data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return newBuf;
    }

    /**
     * Shifts the current type into lastNetType so openSession can detect a change.
     */
    private void setNetType(int type) {
        lastNetType = currentNetType;
        currentNetType = type;
    }

    /**
     * Reuses the cipher object, only re-keying it after the first exchange.
     */
    private void setDesKey(byte[] key) {
        if (this.desCipher == null) {
            this.desCipher = new ByteCipher(key);
        } else
            this.desCipher.setKey(key);
    }

    /**
     * Replaces bits 0–3; status must fit in four bits or it spills into the retry count.
     */
    private void setStatus(int status) {
        statusBits = (statusBits & ~MASK_STATUS) | status;
    }

    /**
     * Remembers the value so listeners added later receive it at registration. Listeners run on
     * the caller's thread, and the copy-on-write list tolerates them adding or removing listeners
     * meanwhile.
     */
    final void notifyStatusChanged(int status) {
        lastStatus = status;
        if (statusListeners != null) {
            for (Object statusListener : statusListeners) {
                ((StatusListener) statusListener).onStatusChanged(status);
            }
        }
    }

    /**
     * Sixteen bytes from SecureRandom, fresh for each key exchange.
     */
    private byte[] generateDesKey() {
        byte[] randomDesKey = new byte[16];
        new SecureRandom().nextBytes(randomDesKey);
        return randomDesKey;
    }

    private void clearRequestQueue() {
        if (requestQueue != null) {
            requestQueue.removeAllElements();
        }
    }

    /**
     * A session object alone is not enough; the stored state must also differ from DISCONNECT.
     */
    private boolean hasSession() {
        return session != null && getConnectionStatus() != CONNECT_STATUS_DISCONNECT;
    }

    /**
     * Built once and cached. The key file must hold at least 258 bytes because the 64-byte modulus
     * is read at offset 194 (194 + 64 = 258), and exponent 65537 is packed big-endian into three
     * bytes. A missing or short file returns null without caching, so later calls read the file
     * again.
     */
    private RsaCipher getRsaCipher() {
        if (rsaCipher != null)
            return rsaCipher;

        final String PUB_KEY_FILENAME = "pubkey.dat";
        byte[] data = ServiceFacade.readBytes(PUB_KEY_FILENAME);

        if (data != null && data.length >= 258) {
            final int ENCRYPT_KEY_SIZE = 64;
            final int DELTA = 194;
            byte[] modulus = new byte[ENCRYPT_KEY_SIZE];
            System.arraycopy(data, DELTA, modulus, 0, ENCRYPT_KEY_SIZE);

            final int PUBLIC_EXPONENT = 65537;
            byte[] pubExp = new byte[3];
            pubExp[0] = (byte) ((PUBLIC_EXPONENT >> 16) & 0xFF);
            pubExp[1] = (byte) ((PUBLIC_EXPONENT >> 8) & 0xFF);
            pubExp[2] = (byte) (PUBLIC_EXPONENT & 0xFF);

            rsaCipher = new RsaCipher();

            // Sign 1 makes the modulus bytes a positive number.
            BigNum keyParameter1 = new BigNum(1, modulus);
            final boolean forEncryption = true;
            rsaCipher.init(forEncryption, keyParameter1, new BigNum(pubExp));
            return rsaCipher;
        } else
            return null;
    }

    /**
     * Prepares the connector for the current and configured network types, takes the next server
     * and announces status 8. It then hands that server to networkInfo inside a
     * NewsConnectCallback.
     */
    public void connect() {
        connector.initNetwork(currentNetType, networkInfo.getNetworkType());
        ServerAddress pNode = connector.getNextServer();
        notifyStatusChanged(CONNECT_STATUS_RECONN);

        setNetworkListener(new NewsConnectCallback(this, pNode));
    }

    /**
     * Queues with priority 4 and extra 1, so the frame is registered with sessionFactory once it
     * gets a real id; reserved is ignored.
     */
    public void sendFrame(int frameId, int reserved, int msgVersion, byte[] payload, int payloadOffset, int payloadLength, boolean flagDisabled, boolean autoRequest) {
        enqueueRequest(frameId, msgVersion, null, payload, payloadOffset, payloadLength, 4, 65280, flagDisabled, 1, autoRequest);
    }

    /**
     * Does nothing before init sets networkInfo.
     */
    public void setNetworkListener(ResultCallback listener) {
        if (networkInfo != null){
            networkInfo.setListener(listener);
        }
    }

    public void init(NewsServerManager manager, ConfigManager netInfo) {
        this.connector = manager;
        this.sessionFactory = PackageRegistry.create();
        currentNetType = netInfo.getDefaultNetType();
        this.networkInfo = netInfo;
    }

    /**
     * The lock lets only one caller move from DISCONNECT to CONNECTING and count a retry; any
     * caller finding another state returns without connecting.
     */
    public void connectTo(ServerAddress pNode) {

        if (pNode != null) {
            DebugLog.logDebug("NewsCommunicationManager", "before connect to address=" + pNode.getAddress() + " port=" + pNode.getPort());
            synchronized (this) {
                if (getConnectionStatus() != CONNECT_STATUS_DISCONNECT)
                    return;
                setStatus(CONNECT_STATUS_CONNECTING);
                incrementRetryCount();
            }
            serverAddress = pNode;
            DebugLog.logDebug("NewsCommunicationManager", "connect to address=" + pNode.getAddress() + " port=" + pNode.getPort());
            openSession(pNode.getAddress(), pNode.getPort(), pNode.getType());
            // After opening, the used server is removed from the connector.
            connector.removeServer();
        }
    }

    public void setResponseListener(PendingListener listener) {
        responseListener = listener;
    }

    /**
     * Null and duplicate listeners are ignored. A new one is told the last status at once, or -1
     * if none was announced yet.
     */
    public void addStatusListener(StatusListener listener) {
        if (listener != null) {
            if (statusListeners == null) {
                statusListeners = new CopyOnWriteArrayList();
            }

            if (!statusListeners.contains(listener)) {
                statusListeners.add(listener);
                DebugLog.logDebug("NewsCommunicationManager", "registerStatusChangeListener and notify last status:" + lastStatus);
                listener.onStatusChanged(lastStatus);
            }
        }
    }

    public void setDataListener(DataReceiver dataListener) {
        this.dataListener = dataListener;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    /**
     * Sends frame 9002 with a hidden=1 or hidden=0 text body, unless setting request_9002 equals
     * 10000. As an auto request it starts no reconnect without a session, and flagDisabled true
     * keeps it from the pending listener. Extra 0 and the fixed id Integer.MAX_VALUE for type 9002
     * keep it out of sessionFactory.
     */
    public void sendHiddenState(boolean hidden) {
        final int HIDDEN_CFG_ID = 10000;
        final int HIDDEN_REQUEST = 9002;
        final int NO_EXTRA = 65280;
        String customRequest = null;
        if (hidden) {
            customRequest = "[frame]\r\n" + "id=" + HIDDEN_REQUEST + "\r\n" + "hidden=1\r\n";
        } else {
            customRequest = "[frame]\r\n" + "id=" + HIDDEN_REQUEST + "\r\n" + "hidden=0\r\n";
        }
        FunctionConfigLoader conf = ServiceFacade.getSettings();

        if (!(conf != null && conf.getIntProperty("request_9002", 0) == HIDDEN_CFG_ID)) {
            final boolean AUTO_REQUEST = true;
            enqueueRequest(HIDDEN_REQUEST, 65536, customRequest, null, 0, 0, 4, NO_EXTRA, true, 0, AUTO_REQUEST);
        }
    }

    /**
     * Locking on the session keeps one buffer's encryption with the shared cipher and its send
     * from interleaving with another caller using the same session. Without a session, the buffer
     * is dropped after logging.
     */
    public void sendBuffer3(byte[] buffer) {
        final String TAG = "NewsCommunicationManager";
        DebugLog.logError(TAG, "sendBuffer() with buffer");
        if (session != null) {
            synchronized (session) {
                byte[] nbuf = encryptBuffer(buffer);
                session.send(nbuf);
            }
        } else
            DebugLog.logError(TAG, "sendBuffer Fail!!! reason: session is null, maybe network just off!");
    }

    @Override
    public void onDataReceived(byte[] data, int start, int end, int len) {
        DebugLog.logDebug("NewsCommunicationManager", "recivedata");
        if (dataListener != null) {
            dataListener.receive(data, start, end, len);
        }
    }

    /**
     * Answers whether a frame type must be encrypted, using the frame's EncryptConfig; returns
     * false when there is none.
     */
    public boolean isNetTypeAllowed(int type) {
        EncryptConfig config = ModuleManager.getFrame().getDataManager();
        if (config != null) {
            return config.needEncrypt(type);
        } else
            return false;
    }

    /**
     * Picks the next server and registers a ServerConnectCallback for it, even when none is left
     * and address is null. When no server is left, the failure count rises, and only the third
     * such failure sets session value 9, since connectRetries is reset only by the constructor.
     * Network status 0 then gives listener status 4, or 10 instead when the net type is 2 and the
     * APN type is 2, 4, 6 or 8; any other network status gives 12.
     */
    public void tryConnect() {
        final int SESSION_KEEP_DISCONNECT = 1;
        ServiceFacade.setSessionValue(SESSION_KEEP_DISCONNECT, -1);
        ServerAddress address = connector.getNextServer();
        ConfigManager info = networkInfo;
        if (address == null) {
            final int MAX_CONNECT_RETRIES = 3;
            connectRetries++;
            if (connectRetries == MAX_CONNECT_RETRIES)
                ServiceFacade.setSessionValue(9, -1);
            DebugLog.logDebug("NewsCommunicationManager", "getNetworkConnectionStatus=" + info.getNetworkStatus());

            switch (info.getNetworkStatus()) {
                case 0:
                    DebugLog.logDebug("NewsCommunicationManager", "currentConnectNetworkType=" + currentNetType);

                    boolean showUI = true;
                    if (currentNetType == 2) {
                        int apnWapTypeNumberFromFlag = info.getApnType();
                        DebugLog.logDebug("NewsCommunicationManager", "apnType=" + apnWapTypeNumberFromFlag);
                        switch (apnWapTypeNumberFromFlag) {
                            case 2:
                            case 4:
                            case 6:
                            case 8:
                                showUI = false;
                                notifyStatusChanged(10);
                                break;
                            default:
                                showUI = true;
                                break;
                        }
                    }
                    if (showUI) {
                        notifyStatusChanged(4);
                    }
                    break;
                default:
                    notifyStatusChanged(12);
                    break;
            }
        }

        setNetworkListener(new ServerConnectCallback(this, address));
    }

    /**
     * Clears the queue and closes the session before listeners hear DISCONNECT.
     */
    public void resetConnection(int i) {
        resetAll();
        notifyStatusChanged(CONNECT_STATUS_DISCONNECT);
    }

    /**
     * A send failure (9) or receive failure (10) closes the session and reports 7 or 6; a
     * successful send (11) is only logged.
     */
    @Override
    public void onDataStatus(int id, int status) {
        switch (status) {
            case 9:
                DebugLog.logDebug("NewsCommunicationManager", "数据发送失败");
                closeSession();
                notifyStatusChanged(7);
                break;
            case 10:
                DebugLog.logDebug("NewsCommunicationManager", "数据接收失败");
                closeSession();
                notifyStatusChanged(6);
                break;
            case 11:
                DebugLog.logDebug("NewsCommunicationManager", "DATA_STATUS_SENT_SUCCESSFUL");
                break;
            default:
                break;
        }
    }

    public void removeStatusListener(StatusListener listener) {
        if (statusListeners != null) {
            statusListeners.remove(listener);
        }
    }

    public void setConnected(boolean connected) {
        connectedToServer = connected;
    }

    /**
     * The connector's server list is reset for the current type, the old session is closed and
     * listeners are told 8, then tryConnect picks a server.
     */
    public void reconnect() {
        connector.reset(currentNetType, networkInfo.getNetworkType());
        closeSession();
        notifyStatusChanged(CONNECT_STATUS_RECONN);
        tryConnect();
    }

    /**
     * A connected session is fully reset only when the type is unknown (0) or differs.
     * Disconnected or disconnecting states always reconnect, and connecting is left alone.
     * Example: connected on type 1 with new type 2 runs resetAll, sets lastNetType 1 and
     * currentNetType 2, then reconnects.
     */
    public void onNetworkChanged(int netType) {
        StringBuffer sb = new StringBuffer();
        sb.append("NewsCommunicationManager").append("'s onNetworkConnected: ").append("connectionStatus=").append(getConnectionStatus()).append("\n").append("currNT=").append(currentNetType).append(", netType=").append(netType).append("\n").append("onNetworkConnected isConnected =");
        boolean forceFullReset = false;
        switch (getConnectionStatus()) {
            case CONNECT_STATUS_CONNECTED:
                sb.append("connected");
                if (currentNetType == 0 || netType != currentNetType) {
                    forceFullReset = true;
                    //完全重置
                    resetAll();
                }
                break;
            case CONNECT_STATUS_DISCONNECT:
                sb.append("disconnect");
                forceFullReset = true;
                break;
            case CONNECT_STATUS_DISCONNECTING:
                sb.append("disconnecting");
                forceFullReset = true;
                break;
            case CONNECT_STATUS_CONNECTING:
                sb.append("connecting");
                break;
            default:
                sb.append("unknown");
                break;
        }

        // Updated before reconnect so that the connector and openSession see the new type.
        setNetType(netType);

        if (forceFullReset) {
            reconnect();
        }

        sb.append("\nafter currNT=").append(currentNetType).append(",lastNT=").append(lastNetType);
        DebugLog.logDebug("ConnectionChangeReceiver", "" + sb.toString());
    }

    /**
     * Status 4 (opened) switches to async mode, stores CONNECTED and announces 5, which starts
     * NewsAuthManager's authentication, then saves the server address. Statuses 6 and 8 only mark
     * the state disconnected, with 6 also clearing connectedToServer. Statuses 7 and 9 close the
     * session and try the next server, 9 first setting session value 7.
     */
    @Override
    public void onSessionStatus(int templateId, int status) {
        switch (status) {
            case 4:
                setSessionFlag(true);
                setStatus(CONNECT_STATUS_CONNECTED);
                notifyStatusChanged(CONNECT_STATUS_SENDABLE);

                if (connector != null)
                    connector.saveServerAddr(serverAddress, getServerAddress(), currentNetType, networkInfo.getNetworkType());

                break;
            case 6:
                connectedToServer = false;
                setStatus(CONNECT_STATUS_DISCONNECT);
                break;
            case 7:
                closeSession();
                tryConnect();
                break;
            case 8:
                setStatus(CONNECT_STATUS_DISCONNECT);
                break;
            case 9:
                ServiceFacade.setSessionValue(7, -1);
                closeSession();
                tryConnect();
                break;
            default:
                break;
        }

    }

    public String getPassport() {
        return passport;
    }

    /**
     * Clears the record of sent requests and forgets the last request id.
     */
    public void resetPending() {
        sentRequests.clear();
        lastRequestId = -1;
    }

    /**
     * Once per instance, when connected in async mode but not yet authenticated, schedules
     * AuthTimeoutTask after 10 seconds. It then sends at most one queued frame, and only after
     * authentication.
     */
    public void sendPendingRequest() {
        final String TAG = "NewsCommunicationManager";
        DebugLog.logError(TAG, "sendReqeustInBuffer：" + "m_bConnectToServer="+connectedToServer+",connStatus="+getConnectionStatus());
        if(!connectedToServer&&needTimer&&isAsyncMode()&&getConnectionStatus()==CONNECT_STATUS_CONNECTED){
            needTimer=false;
            timer = Executors.newScheduledThreadPool(1);
            timer.schedule(new AuthTimeoutTask(this), 10,
                    TimeUnit.SECONDS);
        }
        int index = 0;
        ResponsePacket pSendReq = null;
        synchronized (requestQueue) {
            int count = requestQueue.size();
            if (!connectedToServer || count == 0) {
                DebugLog.logError(TAG, "queryRequestAndSend Fail!!! reason: count ==" + count + ",m_bConnectToServer="+connectedToServer);
                return;
            }
            DebugLog.logError(TAG, "queryRequestAndSend() before synchronized (m_Array_Request)");
            // Picks the highest resultCode, keeping the earliest on ties: codes [4, 6, 6] choose
            // index 1.
            for (int i = 0; i < count; i++) {
                ResponsePacket pTempReq = (ResponsePacket) requestQueue.elementAt(i);
                if (pTempReq != null) {
                    if (pSendReq == null) {
                        pSendReq = pTempReq;
                        index = i;
                    } else {
                        if (pTempReq.getResultCode() > pSendReq.getResultCode()) {
                            pSendReq = pTempReq;
                            index = i;
                        }
                    }
                }
            }

            if (index >= 0 && index < count)
                requestQueue.removeElementAt(index);

            DebugLog.logError(TAG, "queryRequestAndSend() after synchronized (m_Array_Request)");
        }

        if (pSendReq == null) {
            DebugLog.logError(TAG, "queryRequestAndSend Fail!!! reason: pSendReq == null");
            return;
        }

        // Sent outside the queue lock.
        sendRequest3(pSendReq);
    }

    /**
     * Reflects authentication through setConnected, not whether a socket is open.
     */
    public boolean isConnected() {
        return connectedToServer;
    }

    /**
     * Drops the queued requests and the record of sent ones; the session stays open.
     */
    public void resetEverything() {
        clearRequestQueue();
        resetPending();
    }

    /**
     * Unlike resetEverything, also closes the session, and it keeps the sent-request record.
     */
    public void resetAll() {
        clearRequestQueue();
        closeSession();
    }

    /**
     * Also closes and detaches the data listener, so later received data is ignored.
     */
    public void release() {
        resetAll();
        if (this.dataListener != null) {
            this.dataListener.close();
            this.dataListener = null;
        }
    }

    /**
     * Shares the lock with connectTo. A call made while already DISCONNECTING returns at once.
     * Otherwise the state passes through DISCONNECTING, the session is closed unless its state is
     * 6, then dropped, and the state ends at DISCONNECT.
     */
    public void closeSession() {
        synchronized (this) {
            if (getConnectionStatus() == CONNECT_STATUS_DISCONNECTING)
                return;

            setStatus(CONNECT_STATUS_DISCONNECTING);
            connectedToServer = false;
            if (session != null) {
                if (session.state != 6) {
                    session.close();
                }
                session = null;
            }

            if (getConnectionStatus() != CONNECT_STATUS_DISCONNECT)
                setStatus(CONNECT_STATUS_DISCONNECT);
        }
    }

    public int getNetworkType() {
        return networkInfo.getNetworkType();
    }

    public int getApnType() {
        return networkInfo.getApnType();
    }

    public int getCurrentNetType() {
        return currentNetType;
    }

    public String getServerAddress() {
        return (session != null ? session.getAddress() : null);
    }

    public String getServerHost() {
        return (session != null ? session.getHost() : null);
    }

    public int getServerPort() {
        return (session != null ? session.getPort() : 0);
    }

    public int getConnectionStatus() {
        return statusBits & MASK_STATUS;
    }

    /**
     * Example: statusBits 0x1023 gives (0x020) >> 4 = 2.
     */
    public int getRetryCount() {
        return (statusBits & MASK_RETRY_COUNT) >> 4;
    }

    public boolean isAsyncMode() {
        return (statusBits & MASK_SESSION) == SESSION_ASYNC;
    }

    public void flush() {
        flushBuffer();
    }
    
    /**
     * Every registered status listener must be a NewsAuthManager, since each one is cast to that
     * type and has its authentication restarted.
     */
    public void restartAuth(){
        if (statusListeners != null) {
            Iterator listeners = statusListeners.iterator();
            while (listeners.hasNext()) {
                StatusListener listener = (StatusListener)listeners.next();
                ((NewsAuthManager)listener).startAuth();
            }
        }
    }

    public void clearResponseListener() {
        responseListener=null;
    }
}
