/*
 * Writes the queued requests of a BackupNewsSocket while isRunning() returns false. It waits on
 * sendQueue while the queue is empty, takes one request, prefixes the header from buildHeader, and
 * writes both. Each packet sent raises event 11; a write error raises event 9 and ends the thread.
 */
package unnamed;

import java.io.IOException;

class BackupNewsSendThread extends ToggleThread
{

    public void run()
    {
        setStopRequested(true);
        // The session state goes to 4 as soon as the thread starts, before anything has been sent.
        owner.setSessionState(4);
        try
        {
            while(!isRunning())
            {
                synchronized(owner.sendQueue)
                {
                    while(owner.sendQueue != null && owner.sendQueue.isEmpty())
                    {
                        try
                        {
                            owner.sendQueue.wait();
                        }
                        catch(InterruptedException interruptedexception)
                        {
                            // An interrupt leaves the wait only once isRunning() is true;
                            // otherwise the thread waits again.
                            if(isRunning())
                                break;
                        }
                    }
                }
                if(owner.sendQueue == null || owner.sendQueue.isEmpty())
                    continue;
                // taken under the queue's lock: a request queued meanwhile by another thread would
                // otherwise unlink with it and never be sent
                byte request[];
                synchronized(owner.sendQueue)
                {
                    request = (byte[])owner.sendQueue.poll();
                }
                if(request == null)
                    continue;
                byte header[] = BackupNewsSocket.buildHeader(request.length);
                // Header and request are joined into one array, so a single write sends the whole
                // frame.
                byte packet[] = new byte[header.length + request.length];
                System.arraycopy(header, 0, packet, 0, header.length);
                System.arraycopy(request, 0, packet, header.length, request.length);
                owner.outputStream.write(packet, 0, packet.length);
                owner.outputStream.flush();
                // sentBytes counts request bytes only, not header bytes.
                owner.sentBytes += request.length;
                owner.notifyEvent(11);
            }
        }
        catch(IOException ioexception)
        {
            DebugLog.logVerbose("Socket", "Send thread IOException happend");
            ioexception.printStackTrace();
            owner.notifyEvent(9);
        }
        catch(Exception exception)
        {
            DebugLog.logVerbose("Socket", "Send thread Exception happend");
            exception.printStackTrace();
            owner.notifyEvent(9);
        }
        finally
        {
            // Whatever is still queued when the thread ends is discarded, and the flag set at
            // start is reset.
            if(owner.sendQueue != null)
                owner.sendQueue.clear();
            setStopRequested(false);
        }
    }

    final BackupNewsSocket owner; 

    BackupNewsSendThread(BackupNewsSocket socket)
    {
        super();
        owner = socket;
    }
}
