package unnamed;

import java.io.IOException;

class BackupNewsSendThread extends ToggleThread
{

    public void run()
    {
        setStopRequested(true);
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
                            if(isRunning())
                                break;
                        }
                    }
                }
                if(owner.sendQueue == null || owner.sendQueue.isEmpty())
                    continue;
                // taken under the queue's lock: a request queued meanwhile by another thread would
                // otherwise unlink with it and never be sent
                byte abyte0[];
                synchronized(owner.sendQueue)
                {
                    abyte0 = (byte[])owner.sendQueue.poll();
                }
                if(abyte0 == null)
                    continue;
                byte abyte1[] = BackupNewsSocket.buildHeader(abyte0.length);
                byte abyte2[] = new byte[abyte1.length + abyte0.length];
                System.arraycopy(abyte1, 0, abyte2, 0, abyte1.length);
                System.arraycopy(abyte0, 0, abyte2, abyte1.length, abyte0.length);
                owner.outputStream.write(abyte2, 0, abyte2.length);
                owner.outputStream.flush();
                owner.sentBytes += abyte0.length;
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
            if(owner.sendQueue != null)
                owner.sendQueue.clear();
            setStopRequested(false);
        }
    }

    final BackupNewsSocket owner; 

    BackupNewsSendThread(BackupNewsSocket backupnewssocket)
    {
        super();
        owner = backupnewssocket;
    }
}
