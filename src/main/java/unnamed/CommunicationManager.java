/*
 * Queues outgoing requests, turns each into a little-endian frame, optionally encrypts it with a
 * per-session key, and sends it over a NetworkSession, while tracking connection state in one
 * packed int. Request builders (requestPage, sendPageList, sendBinaryRequest, sendHiddenState and
 * others) all go through addRequest. addRequest stores a ResponsePacket in requestList.
 * sendQueuedRequest then takes the highest-priority entry, sendRequest2 serialises it and records
 * it in checkList, and sendBuffer2 encrypts and sends it. Session events come back through
 * onStatusChange and onRequestEvent, which move the connection status, and status event 4 switches
 * encryption on. init must run first, because connect, reconnect and the config callbacks use the
 * connector and config it stores.
 */
package unnamed;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as both callback and listener of the session it opens: openSession registers this object in
 * both roles.
 */
public class CommunicationManager implements SessionCallback, SessionListener {
    private ServerManager connector;
    private PackageRegistry sender;
    private NetworkSession session;

    private RsaCipher rsaCipher;
    private ByteCipher aesCipher;
    /**
     * Cleared when sendQueuedRequest schedules the delayed ConnectTask, so no further task is
     * scheduled while it stays false.
     */
    boolean canScheduleRetry = true;

    /**
     * Bits 4 to 11 of statusFlags hold the retry count, 0 to 255.
     */
    private static final int MASK_RETRY_COUNT = 0xFF0;
    /**
     * Packed state: bits 0 to 3 hold the connection status (1 disconnected, 2 connecting, 3
     * connected, 4 disconnecting, as onNetworkConnected logs them), bits 4 to 11 hold the retry
     * count, and bits 12 to 15 hold the encrypt mode (4096 on, 8192 off).
     */
    private int statusFlags;

    /**
     * flushPendingRequests moves the contents into requestList and then empties this vector.
     */
    protected Vector pendingRequests = new Vector();

    /**
     * Counts calls to reconnect that found no next server; session value 9 is set only on the
     * third.
     */
    private int connectFailCount;

    /**
     * Starts disconnected with the encrypt mode off, so isRelayMode stays false until a status
     * event 4 arrives.
     */
    public CommunicationManager() {
        setConnectionStatus(1);
        setEncryptFlag(false);
        connectFailCount = 0;
    }

    /**
     * The 16 random bytes become the session key for both aesCipher and ResponseDecoder; the
     * server receives them only inside the RSA block built by encryptWithRsa.
     */
    private byte[] newRandomKey() {
        byte[] desKey = new byte[16];
        new SecureRandom().nextBytes(desKey);
        return desKey;
    }

    /**
     * Walks backwards so that removing index i does not shift entries that are still unvisited;
     * every entry whose frameId equals the argument is removed, not just the first.
     */
    public void removePageRequest(int pageId) {
        int n = pageRequests.size();
        for (int i = n - 1; i >= 0; i--) {
            FrameRequest req = (FrameRequest) pageRequests.get(i);
            if (req.frameId == pageId) {
                pageRequests.remove(i);
            }
        }
    }

    /**
     * Does nothing for pageId -1. The queued text is the header and "pageList=", followed by the
     * frame section when a frameId is given. Extra 0 means sendRequest2 registers nothing with the
     * sender, and retry true means a missing session starts no connect attempt.
     */
    public void sendPageList(int pageId, int frameId, int frameArgType, int postMask, String frameArg) {
        if (pageId != -1) {
            StringBuffer buffer = new StringBuffer();
            RequestBuilder.appendHeader(buffer, pageId);
            buffer.append("pageList=");
            if (frameId != -1) {
                buffer.append(frameArgType);
                buffer.append("\r\n");
                RequestBuilder.appendFrame(buffer, frameId, frameArgType, frameArg);
            } else {
                buffer.append("\r\n");
            }
            addRequest(pageId, postMask, buffer.toString(), null, 0, 0, 4, 65280, true, 0, true);
        }
    }

    /**
     * A pageId of -1 falls back to the current page, or 0 when none is set; the text holds the
     * header, every remembered frame of the page, and then this frame.
     */
    public void requestPage(int pageId, int frameId, int frameArgType, int postMask, String frameArg, boolean pageListFlag, boolean isAuto) {
        if (pageId == -1) {
            pageId = this.currentPageId == -1 ? 0 : this.currentPageId;
        }

        // the page list holds this request's frame while its text is built: a request from
        // another thread meanwhile would take or drop it
        StringBuffer sb = new StringBuffer();
        synchronized (pageRequests) {
            if (frameId != -1) {
                setCurrentPage(pageId, frameId, frameArgType, frameArg);
            }

            RequestBuilder.appendHeader(sb, pageId);
            RequestBuilder.appendPageRequests(sb, pageRequests, false, pageId);
            if (frameId == -1) {
                // Without a frame id the caller's text goes in raw, and 65280 stands in as the id
                // for the removal below.
                sb.append(frameArg);
                frameId = 65280;
            } else {
                RequestBuilder.appendFrame(sb, frameId, frameArgType, frameArg);
            }

            // frameId can't be -1 here because the branch above replaces -1 with 65280, so
            // matching entries always leave pageRequests once their text is in sb.
            if (frameId != -1) {
                removePageRequest(frameId);
            }
        }

        // Extra 1 makes sendRequest2 register the request with the sender under its request id.
        addRequest(pageId, postMask, sb.toString(), null, 0, 0, 4, 65280, pageListFlag, 1, isAuto);
    }

    public void setCurrentPage(int pageId, int frameId, int frameArgType, String frameArg) {
        // The list is cleared when there is no current page or the page changes, except for pageId
        // 65520, which keeps the existing frames. Example: with the current page at 5, a call for
        // 7 clears the list, while a call for 65520 keeps it and makes 65520 current.
        if ((currentPageId == -1) || ((currentPageId != pageId) && (pageId != 65520))) {
            clearPageRequests();
        }
        currentPageId = pageId;
        if (pageId != -1) {
            // Holds at most one entry per frame id: an older entry for the same frame is dropped
            // before the new one is added.
            removePageRequest(frameId);
            FrameRequest pageReq = new FrameRequest(pageId, frameId, frameArgType, frameArg);
            pageRequests.add(pageReq);
        }
    }

    public void requestPageWithType(int pageId, int frameId, int frameArgType, String frameArg, boolean pageListFlag, boolean isAuto) {
        // 65536 is the frame code sendRequest2 also uses when a request carries postMask 0.
        requestPage(pageId, frameId, frameArgType, 65536, frameArg, pageListFlag, isAuto);
    }

    /**
     * Resends every remembered frame of the current page; the number appendPackages returns
     * becomes the request's extra, and so the count registered with the sender.
     */
    public void resendPageRequests(boolean pageListFlag) {
        if ((currentPageId != -1) && (pageRequests.size() > 0)) {
            StringBuffer sb = new StringBuffer();
            RequestBuilder.appendHeader(sb, currentPageId);
            RequestBuilder.appendPageRequests(sb, pageRequests, true, currentPageId);
            int packageCount = RequestBuilder.appendPackages(sb, pageRequests);
            addRequest(currentPageId, 65536, sb.toString(), null, 0, 0, 4, 65280, pageListFlag, packageCount, false);
        }
    }

    public void clearPageRequests() {
        pageRequests.clear();
        // Resetting the page id as well means the next setCurrentPage clears again and requestPage
        // falls back to page 0.
        currentPageId = -1;
    }

    /**
     * Advanced only for requests that get a real request id in sendRequest2; untracked frames use
     * Integer.MAX_VALUE instead.
     */
    protected int sequence = 0;

    public int getServerId() {
        return config.getServerId();
    }

    public int getApnType() {
        return config.getApnType();
    }

    public void sendBuffer2(byte[] buffer) {
        DebugLog.logError("CommunicationManager", "sendBuffer() with buffer");
        if (this.session != null) {
            // Locking the session keeps the encryption and the send of one frame together, so two
            // threads can't interleave cipher use and writes on the same socket; with no session
            // the buffer is dropped.
            synchronized (this.session) {
                buffer = encryptFrame(buffer);
                session.send(buffer);
            }
        } else {
            DebugLog.logError("CommunicationManager", "sendBuffer Fail!!! reason: session is null, maybe network just off!");
        }
    }

    /**
     * Plain part: the request id, serverNumber and the low 16 bits of the sequence as shorts,
     * followed by the body, which starts at offset header.getVersion() in plainData. getStatus
     * gives the length of the text or key part and getFlags the length of the binary part.
     */
    private byte[] encodeFrame(byte[] plainData, PacketHeader header) {
        ByteArrayOutputStream baosPlain = new ByteArrayOutputStream();
        LittleEndianOutputStream out2 = new LittleEndianOutputStream(baosPlain);

        try {
            out2.writeShort(header.getRequestId());
            out2.writeShort(this.serverNumber);
            out2.writeShort(header.getSequence() & 0xFFFF);
            int bodyLength = header.getFlags();
            int descLength = header.getStatus();

            boolean encryptPart = false;
            // Only a type 2602 frame carrying both the RSA key block and a payload encrypts just
            // the payload; the key block has to stay readable so the server can recover the
            // session key.
            if ((bodyLength > 0) && (descLength > 0)) {
                if (header.getType() == 2602) {
                    encryptPart = true;
                }
            }
            if (encryptPart) {
                out2.write(plainData, header.getVersion() + descLength, bodyLength);
            } else if (descLength + bodyLength > 0) {
                out2.write(plainData, header.getVersion(), descLength + bodyLength);
            }
            // pad the plain part to a multiple of 8 bytes for the block cipher
            int pad = out2.getLength() % 8;
            if (pad > 0) {
                for (int i = pad; i < 8; i++) {
                    out2.write(0);
                }
            }
            byte[] plainBuf = baosPlain.toByteArray();
            // The result is read back from plainBuf, so the cipher transforms the bytes in place;
            // the true argument selects encryption.
            this.aesCipher.process(plainBuf, 0, plainBuf.length, true);

            // The same stream is reused for the final frame: the rewritten header, the clear key
            // block when only the payload is encrypted, then the ciphertext.
            baosPlain.reset();
            if (encryptPart) {
                // 0x50000000 marks a partly encrypted frame and 0x10000000 a fully encrypted one;
                // the bits are ORed onto whatever frame code sendRequest2 put in the sequence
                // field.
                header.setSequence(header.getSequence() | 0x50000000);
                header.setFlags(plainBuf.length);
            } else {
                header.setSequence(header.getSequence() | 0x10000000);
                // Example: with a 10-byte text and a 13-byte payload the plain part is 6+23=29,
                // padded to 32, so the flags become 32-10=22.
                header.setFlags(plainBuf.length - descLength);
            }
            header.writeTo(out2);
            if (encryptPart) {
                out2.write(plainData, header.getVersion(), descLength);
            }
            out2.write(plainBuf, 0, plainBuf.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return baosPlain.toByteArray();
    }

    /**
     * Prefixes serverNumber as two little-endian bytes before the key. When pubkey.dat is missing
     * or too short, getRsaCipher returns null, and the resulting exception is caught here, so the
     * caller gets null and sends the frame without a key block.
     */
    private byte[] encryptWithRsa(byte[] bodyText) {
        ByteArrayOutputStream baosRsa = new ByteArrayOutputStream();
        LittleEndianOutputStream out2 = new LittleEndianOutputStream(baosRsa);
        try {
            out2.writeShort(this.serverNumber);
            out2.write(bodyText, 0, bodyText.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] rsaPlainText = baosRsa.toByteArray();
        try {
            bodyText = getRsaCipher().padBlock(rsaPlainText, 0, rsaPlainText.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bodyText;
    }

    /**
     * Frames that don't parse, types that shouldEncrypt rejects, and any frame sent while no
     * session key exists go out unchanged.
     */
    private byte[] encryptFrame(byte[] buf) {
        PacketHeader header = PacketHeader.parse(buf, 0, buf.length);
        if (header == null) {
            DebugLog.logDebug("CommunicationManager", "encrypt::illegimate buf");
        } else {
            DebugLog.logSpeed(header.getType(), -1, header.getServiceIdValue(), 6, "FRAME_REQUEST");
            if (!shouldEncrypt(header.getType())) {
                DebugLog.logDebug("ZYH", "need't encrypt " + header.getType());
            } else {
                // aesCipher stays null until the first type 2602 binary request creates a key, and
                // again after clearEncryption.
                if (aesCipher != null) {
                    buf = encodeFrame(buf, header);
                }
            }
        }
        return buf;
    }

    /**
     * Loaded lazily and cached only on success; a missing or short file returns null and is read
     * again on the next call.
     */
    private RsaCipher getRsaCipher() {
        if (this.rsaCipher != null) {
            return this.rsaCipher;
        }

        byte[] publicKey = ServiceFacade.readBytes("pubkey.dat");
        // Needs at least 258 bytes; the 64-byte modulus is copied from offset 194, and the
        // exponent bytes {1,0,1} are 65537.
        if ((publicKey != null) && (publicKey.length >= 258)) {
            byte[] keyMod = new byte[64];
            System.arraycopy(publicKey, 194, keyMod, 0, keyMod.length);

            this.rsaCipher = new RsaCipher();
            this.rsaCipher.init(true, new BigNum(1, keyMod), new BigNum(new byte[]{1, 0, 1}));
            return this.rsaCipher;
        }
        return null;
    }

    private void setEncryptFlag(boolean enableEncrypt) {
        // Only bits 12 to 15 change, so the status and retry count survive; isRelayMode tests for
        // exactly 4096.
        int flag = enableEncrypt ? 4096 : 8192;
        statusFlags &= ~0xF000;
        statusFlags |= flag;
    }

    private int currentNetType = 0;
    private int lastNetType = 0;

    private int lastStatus = -1;

    public boolean shouldEncrypt(int frameId) {
        ConfigHolder configHolder = ModuleManager.getFrame().getDataManager();
        // Returns false when no data manager exists, so frames are then sent in clear.
        return configHolder != null ? configHolder.isEncrypted(frameId) : false;
    }

    public int getRetryCount() {
        // Example: statusFlags 0x1033 masked with 0xFF0 gives 0x030, and shifting right by 4 gives
        // 3.
        int retryCount = statusFlags & MASK_RETRY_COUNT;
        return retryCount >> 4;
    }

    private void setConnectionStatus(int status) {
        // -16 is ~0xF, so this clears only the four status bits before setting the new status.
        statusFlags &= -16;
        statusFlags |= status;
    }

    private void incrementRetryCount() {
        int retryCount = getRetryCount();
        // Saturates at 255, the largest value the 8-bit field can hold, so the count never spills
        // into the encrypt bits.
        if (retryCount == 255) return;

        retryCount++;
        statusFlags &= ~MASK_RETRY_COUNT;
        statusFlags |= (retryCount << 4);
    }

    @Override
    public void onStatusChange(int statusCode, int status) {
        // Event 4 turns encryption on, marks the session connected (3), notifies 5, saves the
        // address and informs the listener. Event 9 sets session value 7 and falls through into
        // event 7's disconnect and reconnect. Event 8 only marks the status disconnected.
        switch (status) {
            case 4:
                setEncryptFlag(true);
                setConnectionStatus(3);
                notifyStatus(5);
                if (this.connector != null) {
                    this.connector.saveDynamicAddr(this.serverInfo, getServerAddress(), this.currentNetType, this.config.getServerId());
                }
                if (this.serverInfoListener != null) {
                    this.serverInfoListener.serverInfoChange(this.serverInfo);
                }
                break;
            case 6:
                // Marks the manager disconnected without closing the session or clearing the
                // queue.
                connectedToServer = false;
                setConnectionStatus(1);
                break;
            case 9:
                ServiceFacade.setSessionValue(7, -1);
            case 7:
                disconnect();
                reconnect();
                break;
            case 8:
                setConnectionStatus(1);
        }
    }

    @Override
    public void onRequestEvent(int type, int eventId) {
        // Events 10 and 9 disconnect and report 6 and 7 respectively; event 11 pulls the next
        // queued request.
        switch (eventId) {
            case 10:
                disconnect();
                notifyStatus(6);
                break;
            case 9:
                disconnect();
                notifyStatus(7);
                break;
            case 11:
                sendQueuedRequest();
        }
    }

    /**
     * Restarts when the status is disconnected (1) or disconnecting (4). When connected (3), it
     * restarts only if the previous network type was unknown (0) or has changed, after dropping
     * the queue. While connecting (2) it leaves things alone.
     */
    public void onNetworkConnected(int netWorkType) {
        StringBuffer sb = new StringBuffer();
        sb.append("CommunicationManager").append("'s onNetworkConnected: connectionStatus=").append(getConnectionStatus()).append("\ncurrNT=").append(this.currentNetType).append(", netType=").append(netWorkType).append("\nonNetworkConnected isConnected =");

        boolean restartConnection = false;
        switch (getConnectionStatus()) {
            case 1:
                sb.append("disconnect");
                restartConnection = true;
                break;
            case 2:
                sb.append("connecting");
                break;
            case 3:
                sb.append("connected");
                if ((this.currentNetType == 0) || (netWorkType != this.currentNetType)) {
                    resetAndClear();
                    restartConnection = true;
                }
                break;
            case 4:
                sb.append("disconnecting");
                restartConnection = true;
                break;
            default:
                sb.append("unknown");
                break;
        }

        // Updated before the restart, so restartConnection resets the connector for the new type
        // and lastNetType keeps the old one for openSession's change flag.
        setNetType(netWorkType);
        if (restartConnection) {
            restartConnection();
        }
        sb.append("\nafter currNT=").append(this.currentNetType).append(",lastNT=").append(this.lastNetType);
        DebugLog.logDebug("ConnectionChangeReceiver", "" + sb.toString());
    }

    @Override
    public void onReceive(byte[] responseData, int requestId, int serviceId, int requestType) {
        // Replies are dropped when no receiver is set, for example after shutdown.
        if (this.dataReceiver != null) {
            this.dataReceiver.onData(responseData, requestId, serviceId, requestType);
        }
    }

    private NetworkInfo config;
    private DataReceiver dataReceiver;
    protected boolean connectedToServer = false;
    /**
     * Queue of ResponsePacket guarded by its own lock; addRequest and flushPendingRequests empty
     * it once it holds more than 20.
     */
    protected Vector requestList = new Vector();

    /**
     * The most recent 20 sent requests, looked up by request id in isInCheckList.
     */
    private Vector checkList = new Vector(20);
    private ServerAddress serverInfo;
    /**
     * -1 means no current page.
     */
    private int currentPageId = -1;
    /**
     * Written into every encrypted frame header and every RSA key block.
     */
    protected int serverNumber = 0;

    private List statusListeners;

    private PendingListener dataListener;

    private ServerInfoListener serverInfoListener;

    /**
     * FrameRequest entries of the current page, at most one per frame id, resent together by
     * requestPage and resendPageRequests.
     */
    private Vector pageRequests = new Vector();

    public void setConfigListener(ResultCallback configListener) {
        // Ignored before init sets config; the config later calls back into the given callback,
        // which drives the next connect step.
        if (this.config != null) {
            this.config.addCallback(configListener);
        }
    }

    private boolean needsSend(ResponsePacket requestInfo, PacketHeader header) {
        // Integer.MAX_VALUE marks untracked frames, so only requests with a nonzero extra and a
        // real request id are registered.
        return (requestInfo.getExtra() != 0) && (header.getRequestId() != Integer.MAX_VALUE);
    }

    private void setNetType(int netType) {
        this.lastNetType = this.currentNetType;
        this.currentNetType = netType;
    }

    private void clearRequestList() {
        if (this.requestList != null)
            this.requestList.removeAllElements();
    }

    public void flushRequests() {
        flushPendingRequests();
    }

    /**
     * If requestList already holds more than 20 entries it is emptied first, so the pending
     * entries are always kept, even when they push the size past 20.
     */
    private void flushPendingRequests() {
        synchronized (this.requestList) {
            if (this.requestList.size() > 20) {
                this.requestList.removeAllElements();
            }
            this.requestList.addAll(this.pendingRequests);
            this.pendingRequests.clear();
        }
    }

    private void initAesCipher(byte[] desKey) {
        // An existing cipher is rekeyed rather than replaced.
        if (this.aesCipher == null)
            this.aesCipher = new ByteCipher(desKey);
        else
            this.aesCipher.setKey(desKey);
    }

    public void sendBinaryRequest(int frameId, int pageId, int postMask, byte[] buffer, int offset, int length, boolean flag, boolean retry) {
        // frameId becomes the message type and the buffer the binary payload; the request carries
        // no text and has extra 1.
        addRequest(frameId, postMask, null, buffer, offset, length, 4, 65280, flag, 1, retry);
    }

    private boolean hasSession() {
        // A session in the connecting state counts too, so sendQueuedRequest then runs and returns
        // early because connectedToServer is still false.
        return (this.session != null) && (getConnectionStatus() != 1);
    }

    private void addRequest(int frameId, int postMask, String frameArg, byte[] buffer, int offset, int length, int pri, int id, boolean flag, int extra, boolean retry) {
        DebugLog.logVerbose("CommunicationManager", "request frameid=" + frameId + " pageid" + id);
        if (frameArg != null) {
            DebugLog.logVerbose("CommunicationManager", frameArg);
        }
        ResponsePacket requestInfo = new ResponsePacket();

        // The message type is the frame id, msgVersion carries postMask (sendRequest2's frame
        // code), resultCode carries the priority, and the flag is inverted, so passing flag false
        // later notifies dataListener.
        requestInfo.setMsgType(frameId);
        requestInfo.setMsgLength(65280);
        requestInfo.setMsgVersion(postMask);
        requestInfo.setResultCode(pri);
        requestInfo.setFlag(!flag);
        requestInfo.setExtra(extra);
        if ((frameArg != null) && (frameArg.length() > 0)) {
            if (isSpecialFrame(frameId)) {
                String deviceInfo = ServiceFacade.getDeviceInfo();
                if ((deviceInfo != null) && (deviceInfo.length() > 0)) {
                    // Example: for "a=1\r\n" lastIndexOf is 3, which equals 5-2, so no CRLF is
                    // added; for "a=1" it is -1, so a CRLF is added before the device info.
                    int lastCrLfIndex = frameArg.lastIndexOf("\r\n");
                    if (lastCrLfIndex != frameArg.length() - 2) {
                        frameArg = frameArg + "\r\n";
                    }
                    frameArg = frameArg + deviceInfo;
                }
            }
            requestInfo.setText(frameArg);
        }
        if ((buffer != null) && (length > 0)) {
            requestInfo.setPayload(buffer);
        }
        DebugLog.logError("CommunicationManager", "request() synchronized (m_Array_Request)");
        synchronized (this.requestList) {
            // While not connected to the server, only the newest request survives in the queue.
            if (!isConnectedToServer()) {
                this.requestList.removeAllElements();
            }
            if (this.requestList.size() > 20) {
                this.requestList.removeAllElements();
            }
            DebugLog.logError("CommunicationManager", "request() add(pReq)");
            this.requestList.add(requestInfo);
        }
        DebugLog.logError("CommunicationManager", "request() before checkSessionIsExist(nAddrTpye)");
        // With a session the request goes out at once. Without one, a non-retry request asks the
        // config to start the ErrorCallback path, and a retry request just waits in the queue.
        if (hasSession()) {
            sendQueuedRequest();
        } else if (!retry) {
            DebugLog.logError("CommunicationManager", "request is not send!!! reason: session is null, now try to connect");
            setConfigListener(new ErrorCallback(this));
        } else {
            DebugLog.logError("CommunicationManager", "auto reuqest, seesion is null, no need to reconnect");
        }
    }

    private void sendRequest2(ResponsePacket requestInfo) {
        byte[] bufClient = null;
        DebugLog.logError("CommunicationManager", "sendRequest() with RequestInfo");
        if ((requestInfo != null) && (this.session != null)) {
            byte[] payload = requestInfo.getPayload();
            byte[] encodedClient = null;
            int frameCode = requestInfo.getMsgVersion() != 0 ? requestInfo.getMsgVersion() : 65536;

            String str = requestInfo.getText();
            // Twice the character count because writeChars writes two bytes per char.
            int codeLength = str != null ? str.length() * 2 : 0;
            int rawLength = payload != null ? payload.length : 0;

            boolean newClient = false;

            // A type 2602 request with only binary data starts a new session: a fresh key goes
            // into both ciphers, and its RSA block takes the place of the text part.
            if ((codeLength == 0) && (rawLength > 0) && (requestInfo.getMsgType() == 2602)) {
                newClient = true;
            }

            PacketHeader header = new PacketHeader();
            header.setType(requestInfo.getMsgType());
            header.setServiceId(requestInfo.getMsgLength());

            if (newClient) {
                byte[] randomDesKey = newRandomKey();
                DebugLog.logError("des", "randomDesKey created");
                initAesCipher(randomDesKey);
                ResponseDecoder.initCipher(randomDesKey);
                encodedClient = encryptWithRsa(randomDesKey);
                if (encodedClient != null)
                    header.setStatus(encodedClient.length);
            } else {
                header.setStatus(codeLength);
            }
            header.setFlags(rawLength);

            // Request id Integer.MAX_VALUE (untracked) goes to frame codes 524288 and 1179650, to
            // types 8000 and 9002, and to frame code Integer.MAX_VALUE, which is then sent as
            // 65536. Every other request takes the next sequence, for example 41 becomes 42.
            if ((frameCode == 524288) || (header.getType() == 8000) || (header.getType() == 9002)) {
                header.setRequestId(2147483647);
            } else if (frameCode == 2147483647) {
                header.setRequestId(2147483647);
                frameCode = 65536;
            } else if (frameCode == 1179650) {
                header.setRequestId(2147483647);
            } else {
                this.sequence += 1;
                header.setRequestId(this.sequence);
            }
            // The frame code is ORed into the header's sequence field; encodeFrame later adds its
            // encryption bits the same way.
            header.setSequence(header.getSequence() | frameCode);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            LittleEndianOutputStream out = new LittleEndianOutputStream(baos);
            header.writeToWithStats(out, this.sequence);

            if (needsSend(requestInfo, header)) {
                // Registered before the body is written and sent, so the registration exists
                // before any reply can arrive.
                this.sender.register(requestInfo.getMsgType(), header.getRequestId(), requestInfo.getExtra());
            }

            try {
                // Text takes precedence; a new-client request has no text, so its RSA block is
                // written instead.
                if ((str != null) && (str.length() > 0)) {
                    out.writeChars(str);
                } else if ((newClient) && (encodedClient != null) && (encodedClient.length > 0)) {
                    out.write(encodedClient);
                }
                if ((payload != null) && (payload.length > 0)) {
                    out.write(payload);
                }
                bufClient = baos.toByteArray();
            } catch (IOException e) {
                DebugLog.logError("CommunicationManager", e.getLocalizedMessage());
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            // The request id is kept in errorCode, which isInCheckList compares against.
            requestInfo.setErrorCode(header.getRequestId());
            checkInRequest(requestInfo);

            if ((requestInfo.isFlag()) && (this.dataListener != null)) {
                this.dataListener.onPendingChange(this.sequence, requestInfo.getExtra());
            }
            sendBuffer2(bufClient);
        } else {
            DebugLog.logError("CommunicationManager",
                    "sendRequest Fail!!! reason: requestInfo is null, this is impossible! or session is null, maybe network just off!");
        }
    }

    public String getServerAddress() {
        return this.session != null ? this.session.getAddress() : null;
    }

    public ServerManager getConnector() {
        return this.connector;
    }

    protected ScheduledExecutorService retryExecutor = null;

    /**
     * In relay mode, when the session is up (3) but connectedToServer is still false, one
     * ConnectTask is scheduled 10 seconds later. Only once connectedToServer is true does a queued
     * request leave; while connecting (2), an empty or blocked queue notifies 0 and then 8.
     */
    public void sendQueuedRequest() {
        DebugLog.logError("CommunicationManager", "sendReqeustInBuffer\uff1am_bConnectToServer=" + this.connectedToServer + ",connStatus=" + getConnectionStatus());
        if ((!this.connectedToServer) && (canScheduleRetry) && (isRelayMode())) {
            if (getConnectionStatus() == 3) {
                canScheduleRetry = false;
                retryExecutor = Executors.newScheduledThreadPool(1);
                retryExecutor.schedule(new ConnectTask(this), 10L, TimeUnit.SECONDS);
            }
        }

        ResponsePacket pSendReq = null;

        synchronized (this.requestList) {
            int count = this.requestList.size();
            if ((this.connectedToServer) && (count != 0)) {
                DebugLog.logError("CommunicationManager", "queryRequestAndSend() before synchronized (m_Array_Request)");
                int index = 0;
                // pick the request with the highest priority
                for (int i = 0; i < count; i++) {
                    ResponsePacket pReq = (ResponsePacket) this.requestList.elementAt(i);
                    if (pReq != null) {
                        if (pSendReq == null) {
                            pSendReq = pReq;
                            index = i;
                        } else if (pReq.getResultCode() > pSendReq.getResultCode()) {
                            pSendReq = pReq;
                            index = i;
                        }
                    }
                }
                if ((index >= 0) && (index < count)) {
                    this.requestList.removeElementAt(index);
                }
                DebugLog.logError("CommunicationManager", "queryRequestAndSend() after synchronized (m_Array_Request)");
            } else {
                DebugLog.logError("CommunicationManager",
                        "queryRequestAndSend Fail!!! reason: count ==" + count + ",m_bConnectToServer=" + this.connectedToServer);
                if (getConnectionStatus() == 2) {
                    notifyStatus(0);
                    notifyStatus(8);
                }
                return;
            }
        }

        // Reached only when every queued entry was null.
        if (pSendReq == null) {
            DebugLog.logError("CommunicationManager", "queryRequestAndSend Fail!!! reason: pSendReq == null");
            return;
        }

        sendRequest2(pSendReq);
    }

    public ServerAddress getServerInfo() {
        return this.serverInfo;
    }

    /**
     * Searches newest first, matching lid against the stored request id; frameId only feeds the
     * log.
     */
    public boolean isInCheckList(int lid, int frameId) {
        boolean isIn = false;
        int foundFrameId = frameId;
        // walked under the list's lock (Vector's own, which its remove and add take): a request
        // checked in meanwhile on a sender thread drops the first entry, and the walk read past
        // the end and lost the reply
        if (this.checkList != null)
            synchronized (this.checkList) {
                for (int i = this.checkList.size() - 1; i >= 0; i--) {
                    ResponsePacket pkgReq = (ResponsePacket) this.checkList.get(i);
                    if ((pkgReq != null) && (pkgReq.getErrorCode() == lid)) {
                        isIn = true;
                        foundFrameId = pkgReq.getMsgType();
                        break;
                    }
                }
            }
        DebugLog.logError("CommunicationManager", "isInPackageCheckList:m_lid=" + lid + " packageId=" + lid + " frameId=" + frameId + "/" + foundFrameId + " in List " + isIn);
        return isIn;
    }

    private void checkInRequest(ResponsePacket req) {
        if (this.checkList != null) {
            // Keeps a window of 20: adding a 21st entry first drops the oldest at index 0.
            if (this.checkList.size() >= 20) {
                DebugLog.logError("CommunicationManager", "requestInfoCheckIn:remove");
                this.checkList.remove(0);
            }
            this.checkList.add(req);
        }
    }

    public int getConnectionStatus() {
        return this.statusFlags & 0xF;
    }

    /**
     * lastStatus is kept so that listeners registered later receive it; the copy-on-write list
     * lets a listener add or remove listeners during this loop.
     */
    public void notifyStatus(int status) {
        this.lastStatus = status;
        if (this.statusListeners != null) {
            Iterator iter = this.statusListeners.iterator();
            while (iter.hasNext()) {
                StatusListener listener = (StatusListener) iter.next();
                listener.onStatusChanged(status);
            }
        }
    }

    /**
     * Runs when disconnect closes a live session. A logged-in user whose session has expired is
     * logged out with auto-login and the saved password cleared, and then both ciphers drop the
     * key so the next type 2602 request builds a new one. When the frame or page manager is
     * missing, it returns before the ciphers are cleared.
     */
    private void handleNetworkSwitch() {
        BaseManager frame = ModuleManager.getFrame();
        if (frame == null)
            return;

        AccountInfo user = frame.getPageManager();
        if (user == null)
            return;

        if (ServiceFacade.getPageContext() != null) {
            Activity act = ServiceFacade.getPageContext().getActivity();
            if ((user.isLoggedIn()) && (SessionManager.getInstance(act).isExpired())) {
                user.setLoggedIn(false);
                user.setAutoLogin(false);
                user.setPasswordSaved(false);
                user.setSessionExpired(true);
            }
        }
        clearEncryption();
        ResponseDecoder.resetCipher();
    }

    public void resetAndClear() {
        clearRequestList();
        disconnect();
    }

    public void restartConnection() {
        // The connector is reset for the current network type before the old session is torn down
        // and a new server is picked.
        this.connector.resetNetwork(this.currentNetType, this.config.getServerId());
        disconnect();
        notifyStatus(8);
        reconnect();
    }

    /**
     * Restores the connector for the current network and server type (0 when there is no user),
     * picks a server, and lets ConnectCallback connect to it when the config reports a timeout.
     */
    public void initSession() {
        BaseManager frameManager = ModuleManager.getFrame();
        AccountInfo userManager = frameManager.getPageManager();
        int serverType = userManager != null ? userManager.getServerType() : 0;
        this.connector.restoreState(this.currentNetType, this.config.getServerId(), serverType);
        ServerAddress serverInfo = this.connector.getNextServer();
        notifyStatus(8);
        setConfigListener(new ConnectCallback(this, serverInfo));
    }

    public void reconnect() {
        ServiceFacade.setSessionValue(1, -1);
        ServerAddress serverInfo = this.connector.getNextServer();
        // With no server left, the notification depends on the config status. For status 0,
        // network type 2 and apnType 2, 4, 6 or 8, it reports 10 instead of 4. Other cases with
        // config status 0 report 4, and any nonzero config status reports 12.
        if (null == serverInfo) {
            this.connectFailCount += 1;

            if (this.connectFailCount == 3) {
                ServiceFacade.setSessionValue(9, -1);
            }
            DebugLog.logError("HXNetworkManager", "getNetworkConnectionStatus=" + this.config.getConnectionStatus());
            switch (this.config.getConnectionStatus()) {
                case 0:
                    boolean notifyNetworkChange = true;
                    DebugLog.logError("HXNetworkManager", "currentConnectNetworkType=" + this.currentNetType);
                    if (this.currentNetType == 2) {
                        int apnType = this.config.getApnType();
                        DebugLog.logError("HXNetworkManager", "apnType=" + apnType);

                        switch (apnType) {
                            case 2:
                            case 4:
                            case 6:
                            case 8:
                                notifyNetworkChange = false;
                                notifyStatus(10);
                            // The fall-through from 2, 4, 6 and 8 reaches no statements, so
                            // apnType 3, 5, 7 and any other value keep notifyNetworkChange true.
                            case 3:
                            case 5:
                            case 7:
                        }
                    }
                    if (notifyNetworkChange) {
                        notifyStatus(4);
                    }
                    break;
                default:
                    notifyStatus(12);
                    break;
            }

        }
        // The callback is registered even when no server was found, carrying a null address.
        setConfigListener(new NextStepCallback(this, serverInfo));
    }

    public int getSequence() {
        return this.sequence;
    }

    public String getSessionName() {
        return this.session != null ? this.session.getName() : null;
    }

    public int getServerPort() {
        return this.session != null ? this.session.getPort() : 0;
    }

    public int getNetType() {
        return this.currentNetType;
    }

    public void connect(ServerAddress serverInfo) {
        // The address is stored even when null, so getServerInfo then returns null.
        this.serverInfo = serverInfo;
        if (serverInfo == null) {
            return;
        }
        DebugLog.logError("CommunicationManager", "before connect to address=" + serverInfo.getHost() + " port=" + serverInfo.getPort());
        // Checking and setting the status under the same lock lets only a disconnected manager
        // move to connecting, and counts one retry per attempt.
        synchronized (this) {
            if (getConnectionStatus() != 1)
                return;
            setConnectionStatus(2);
            incrementRetryCount();
        }
        DebugLog.logError("CommunicationManager", "connect to address=" + serverInfo.getHost() + " port=" + serverInfo.getPort());
        // Moved on before the connect thread starts: a refused connect retries on that thread.
        this.connector.advanceServerIndex();
        openSession(serverInfo.getHost(), serverInfo.getPort(), serverInfo.getType());
    }

    public boolean isRelayMode() {
        return (this.statusFlags & 0xF000) == 4096;
    }

    private boolean isSpecialFrame(int frameId) {
        // Both ranges are inclusive; addRequest appends device info only for these frame ids.
        return ((frameId >= 2601) && (frameId <= 3900)) || ((frameId >= 2012) && (frameId <= 2015));
    }

    /**
     * Must run before any connect, reconnect or callback path, because those use connector and
     * config without null checks.
     */
    public void init(ServerManager serverInfo, NetworkInfo connectionConfig) {
        this.connector = serverInfo;
        this.sender = PackageRegistry.getInstance();
        this.currentNetType = connectionConfig.getNetworkType();
        this.config = connectionConfig;
    }

    public void setServerInfoListener(ServerInfoListener serverInfoListener) {
        this.serverInfoListener = serverInfoListener;
    }

    /**
     * A new listener immediately receives lastStatus (-1 when nothing has been notified yet); a
     * listener already in the list is ignored.
     */
    public void addStatusListener(StatusListener listener) {
        if (listener != null) {
            if (this.statusListeners == null) {
                this.statusListeners = new CopyOnWriteArrayList();
            }
            if (!this.statusListeners.contains(listener)) {
                this.statusListeners.add(listener);
                DebugLog.logError("CommunicationManager", "registerStatusChangeListener and notify last status:" + this.lastStatus);
                listener.onStatusChanged(this.lastStatus);
            }
        }
    }

    public void removeStatusListener(StatusListener listener) {
        if (this.statusListeners != null) {
            this.statusListeners.remove(listener);
        }
    }

    public void requestPageList(int pageId) {
        // A pageId of -1 is sent only when frames are remembered, with -1 written into the header;
        // extra 0 and retry false mean nothing is registered, and a missing session starts a
        // connect attempt.
        if ((pageId != -1) || (pageRequests.size() > 0)) {
            StringBuffer sb = new StringBuffer();
            RequestBuilder.appendHeader(sb, pageId);
            sb.append("pageList=").append("\r\n");
            addRequest(pageId, 393216, sb.toString(), null, 0, 0, 4, 65280, true, 0, false);
        }
    }

    public void sendHiddenState(boolean hidden) {
        String frameArg = hidden ? "[frame]\r\nid=9002\r\nhidden=1\r\n" : "[frame]\r\nid=9002\r\nhidden=0\r\n";
        Settings settings = ServiceFacade.getSettings();
        // Nothing is sent when the setting request_9002 equals 10000; frame 9002 always gets the
        // untracked request id in sendRequest2.
        if (settings == null || settings.getInt("request_9002", 0) != 10000) {
            addRequest(9002, 65536, frameArg, null, 0, 0, 4, 65280, true, 0, true);
        }
    }

    public void requestFrameVisibility(boolean hidden) {
        sendHiddenState(hidden);
    }

    public void clearServerInfoListener() {
        this.serverInfoListener = null;
    }

    public void shutdown() {
        // The queue is dropped and the session closed before the receiver is released, so no reply
        // reaches a released receiver through onReceive.
        this.resetAndClear();

        if (this.dataReceiver != null) {
            this.dataReceiver.release();
            this.dataReceiver = null;
        }
    }

    public boolean isConnectedToServer() {
        return this.connectedToServer;
    }

    public void disconnect() {
        // A second call while the status is 4 returns at once; the status is set back to 1 before
        // the lock is released.
        synchronized (this) {
            if (getConnectionStatus() == 4) {
                return;
            }

            this.setConnectionStatus(4);
            this.connectedToServer = false;

            if (this.session != null) {
                // A session already in state 6 is only dereferenced: it is neither closed nor
                // passed to handleNetworkSwitch, so the ciphers keep their key.
                if (this.session.state != 6) {
                    this.session.close();
                    handleNetworkSwitch();
                }
                this.session = null;
            }

            if (getConnectionStatus() != 1) {
                setConnectionStatus(1);
            }
        }
    }

    public void clearEncryption() {
        if (this.aesCipher != null) {
            this.aesCipher = null;
        }
    }

    /**
     * Only a session of type 4 opened on a network type that differs from the previous one is
     * flagged as a network change.
     */
    private void openSession(String host, int port, int type) {
        this.session = new BackupNewsSocket();
        this.session.setCallback((SessionCallback) this);
        this.session.setListener((SessionListener) this);
        this.session.setHost(host);
        this.session.setPort(port);
        this.session.setType(type);
        boolean isChange = (this.currentNetType != this.lastNetType) && (type == 4);
        this.session.setNetworkChanged(isChange);
    }

    public void setServerNumber(int serverNumber) {
        this.serverNumber = serverNumber;
    }

    public void setDataListener(PendingListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setDataReceiver(DataReceiver dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    public void resendCurrentPage() {
        requestPageList(currentPageId);
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setConnectToServer(boolean connectedToServer) {
        // This flag gates sendQueuedRequest: queued requests leave only while it is true.
        this.connectedToServer = connectedToServer;
    }

    public void resetConnection(int type) {
        // Drops queued requests and closes the session before reporting status 1.
        resetAndClear();
        notifyStatus(1);
    }

    public void clearDataListener() {
        dataListener = null;
    }
}
