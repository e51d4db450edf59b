package unnamed;

import java.util.LinkedList;

/**
 * Takes the frame bodies a session reads and decodes and dispatches them on a thread of its own,
 * one after another in the order they came. The session's receive buffer is reused for the next
 * frame, so each body is copied when it arrives. initialize starts the thread; release (or close)
 * stops it and drops the frames not yet decoded.
 */
public abstract class DataReceiver {

    private final LinkedList frames = new LinkedList();
    private Thread worker;
    private boolean running;

    public abstract CachedItem decode(byte[] buf);

    public abstract void dispatch(CachedItem result);

    public void initialize() {
        synchronized (frames) {
            if (worker != null) {
                return;
            }
            running = true;
            worker = new Thread("DataReceiver") {
                @Override
                public void run() {
                    processFrames(this);
                }
            };
            worker.start();
        }
    }

    /**
     * Queues length bytes of data from offset. sessionTag names the session they came from.
     */
    public void onData(byte[] data, int offset, int length, int sessionTag) {
        if (data == null || length <= 0) {
            return;
        }
        byte[] frame = new byte[length];
        System.arraycopy(data, offset, frame, 0, length);
        synchronized (frames) {
            frames.add(frame);
            frames.notifyAll();
        }
    }

    public void receive(byte[] data, int offset, int length, int sessionTag) {
        onData(data, offset, length, sessionTag);
    }

    public void release() {
        synchronized (frames) {
            running = false;
            worker = null;
            frames.clear();
            frames.notifyAll();
        }
    }

    public void close() {
        release();
    }

    private void processFrames(Thread self) {
        while (true) {
            byte[] frame;
            synchronized (frames) {
                while (running && worker == self && frames.isEmpty()) {
                    try {
                        frames.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running || worker != self) {
                    return;
                }
                frame = (byte[]) frames.removeFirst();
            }
            try {
                dispatch(decode(frame));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
