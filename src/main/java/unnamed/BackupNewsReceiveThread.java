package unnamed;

import java.io.IOException;
import java.util.Arrays;

class BackupNewsReceiveThread extends ToggleThread
{

    public void run()
    {
        setStopRequested(true);
        try
        {
            while(!isRunning())
            {
                int k = 0;
                int i = -1;
                // a frame starts with four 0xFD marker bytes
                while(k < 4)
                {
                    i = owner.inputStream.read();
                    if(i == -1)
                    {
                        DebugLog.logVerbose("Socket", "Sever disconnect the session");
                        owner.notifyEvent(10);
                        return;
                    }
                    if(i == 253)
                    {
                        BackupNewsSocket.frameHeader[k] = (byte)i;
                        k++;
                    } else
                    {
                        k = 0;
                    }
                }
                for(; k < 13; k++)
                {
                    i = owner.inputStream.read();
                    BackupNewsSocket.frameHeader[k] = (byte)i;
                }
                if(i != 0)
                    continue;
                // eight hex digits after the marker hold the body length
                String s = new String(BackupNewsSocket.frameHeader, 4, 8);
                int l;
                try
                {
                    l = Integer.parseInt(s, 16);
                    if(l <= 0)
                        continue;
                }
                catch(NumberFormatException numberformatexception)
                {
                    numberformatexception.printStackTrace();
                    continue;
                }
                byte abyte0[] = owner.receiveBuffer;
                if(l > owner.receiveBuffer.length)
                {
                    if(l >= Runtime.getRuntime().freeMemory())
                    {
                        owner.notifyEvent(13);
                        continue;
                    }
                }
                // the body buffer grows only as far as data actually arrives
                int j1 = 0;
                while(j1 < l)
                {
                    if(j1 == abyte0.length)
                        abyte0 = Arrays.copyOf(abyte0, (int)Math.min((long)l, Math.max(1L, 2L * abyte0.length)));
                    int i1 = owner.inputStream.read(abyte0, j1, Math.min(abyte0.length, l) - j1);
                    if(i1 == -1)
                    {
                        DebugLog.logVerbose("Socket", "Sever disconnect the session");
                        owner.notifyEvent(10);
                        return;
                    }
                    j1 += i1;
                }
                if(owner.receiver != null)
                    try
                    {
                        DebugLog.logSpeed(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
                        owner.receiver.onReceive(abyte0, 0, l, owner.getSessionTag());
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
            }
        }
        catch(IOException ioexception)
        {
            DebugLog.logVerbose("Socket", "Receive thread IO exception happend");
            ioexception.printStackTrace();
            owner.notifyEvent(10);
        }
        catch(Exception exception)
        {
            DebugLog.logVerbose("Socket", "Receive thread exception happend");
            exception.printStackTrace();
            owner.notifyEvent(10);
        }
        finally
        {
            setStopRequested(false);
        }
    }

    final BackupNewsSocket owner; 

    BackupNewsReceiveThread(BackupNewsSocket backupnewssocket)
    {
        super();
        owner = backupnewssocket;
    }
}
