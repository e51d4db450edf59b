/*
 * Connects a NewsSocket off the caller's thread, moving it through states 1 (prepare), 2
 * (resolving a host of type 4) and 3 (connecting). On success it stores the streams, records the
 * peer address, and starts the receiver, then the sender. On failure it stores code 1, 2, 3 or 4
 * as session value 8 and sets state 7.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 
 * This is the session connect thread, use to help open the connect in another
 * Thread. After the connection is established it starts the receive and send
 * threads.
 * 
 */
class SessionConnectThread extends Thread
{
	final NewsSocket socketClient;
	final boolean clearDnsCache;

	SessionConnectThread(NewsSocket socketClient, boolean clearDnsCache)
	{
		super();
		this.socketClient = socketClient;
		this.clearDnsCache = clearDnsCache;
	}

	@Override
	public void run()
	{

		DebugLog.logError("NewsSocket", "openSession");
		// 只有处于关闭状态（6）时才建立连接
		if (socketClient.getState() == 6)
		{
			try
			{

				socketClient.setState(1);

				socketClient.prepare();

				if (clearDnsCache)
				{
					socketClient.disableDnsCache();
				}

				String hostString = socketClient.getHost();

				// 主机类型 4 为域名，需要先解析
				if (socketClient.getHostType() == 4)
				{

					socketClient.setState(2);

					InetAddress inetAddress = InetAddress.getByName(hostString);
					// The lookup only checks that the name resolves; the Socket below is still
					// given the name string.
					hostString = inetAddress.getHostName();
					if (hostString == null || hostString.length() == 0)
					{
						throw new UnknownHostException();
					}
				}

				socketClient.setState(3);
				socketClient.socket = new Socket(hostString, socketClient.getPort());

				socketClient.socket.setSendBufferSize(1024);
				socketClient.socket.setReceiveBufferSize(10240);

				socketClient.inputStream = socketClient.socket.getInputStream();
				socketClient.outputStream = socketClient.socket.getOutputStream();

				socketClient.cleanup();

				if (socketClient.socket != null)
				{
					InetAddress addr = socketClient.socket.getInetAddress();
					if (addr != null)
					{
						String strAddr = addr.getHostAddress();
						socketClient.setHostAddress(strAddr);
					}
				}
				// The sender moves the session to state 4 once it runs.
				socketClient.startReceiver();
				socketClient.startSender();
				// The finally block still calls cleanup after this return.
				return;
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
				// UnknownHostException is caught before IOException, its superclass; a failed
				// lookup in state 2 stores 4, not 1.
				ServiceFacade.setSessionValue(
						8,
						socketClient.resolveErrorCode(1));
				socketClient.setState(7);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				ServiceFacade.setSessionValue(
						8,
						socketClient.resolveErrorCode(2));
				socketClient.setState(7);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ServiceFacade.setSessionValue(
						8,
						socketClient.resolveErrorCode(3));
				socketClient.setState(7);
			}
			finally
			{
				socketClient.cleanup();
			}
		}
		else
		{
			// In any state other than 6 nothing happens and no error is stored.
			return;
		}
	}

}
