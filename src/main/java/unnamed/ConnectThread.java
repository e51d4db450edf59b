/*
 * Opens a TCP socket for a BackupNewsSocket on its own thread and steps the owner through numbered
 * session states along the way. It proceeds only from state 6, then sets 1, sets 2 while resolving
 * a host of type 4, and sets 3 before connecting. On success it gives the owner the socket streams
 * and starts the owner's receiver and sender. On failure it stores a resolved error code under
 * session key 8 and sets state 7.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectThread extends Thread
{

    public void run()
    {
        DebugLog.logError("Socket", "openSession");
        // This return sits outside the try, so in this case the finally block does not run and no
        // waiter is notified.
        if(owner.getSessionState() != 6)
            return;
        try
        {
            owner.setSessionState(1);
            owner.resetSession();
            // The flag given at construction only decides whether the owner's DNS cache is
            // disabled before the host is read.
            if(needLogin)
                owner.disableDnsCache();
            String s = owner.getHost();
            if(owner.getHostType() == 4)
            {
                owner.setSessionState(2);
                // A null or empty name from the lookup is treated as an unknown host, which leads
                // to error code 1 below.
                s = InetAddress.getByName(s).getHostName();
                if(s == null || s.length() == 0)
                    throw new UnknownHostException();
            }
            owner.setSessionState(3);
            owner.socket = new Socket(s, owner.getPort());
            // Buffer sizes are set after the connection is open: 1024 bytes for sending and 10240
            // for receiving.
            owner.socket.setSendBufferSize(1024);
            owner.socket.setReceiveBufferSize(10240);
            owner.inputStream = owner.socket.getInputStream();
            owner.outputStream = owner.socket.getOutputStream();
            // Waiters are woken as soon as the streams are assigned, before the receiver and
            // sender start, and the finally block wakes them again.
            owner.notifyWaiting();
            if(owner.socket != null)
            {
                InetAddress inetaddress = owner.socket.getInetAddress();
                if(inetaddress != null)
                    owner.setHostAddress(inetaddress.getHostAddress());
            }
            owner.startReceiver();
            owner.startSender();
        }
        catch(UnknownHostException unknownhostexception)
        {
            unknownhostexception.printStackTrace();
            // Failures map by kind to 1 for an unknown host, 2 for other I/O errors and 3 for
            // anything else, each passed through the owner before being stored.
            ServiceFacade.setSessionValue(8, owner.resolveErrorCode(1));
            owner.setSessionState(7);
            return;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            ServiceFacade.setSessionValue(8, owner.resolveErrorCode(2));
            owner.setSessionState(7);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            ServiceFacade.setSessionValue(8, owner.resolveErrorCode(3));
            owner.setSessionState(7);
            return;
        }
        finally
        {
            owner.notifyWaiting();
        }
    }

    final boolean needLogin; 
    final BackupNewsSocket owner;

    ConnectThread(BackupNewsSocket backupnewssocket, boolean flag)
    {
        super();
        owner = backupnewssocket;
        needLogin = flag;
    }
}
