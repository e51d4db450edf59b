package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Queue;

public class BackupNewsSocket extends NetworkSession
{
	Socket socket;
	InputStream inputStream;
	OutputStream outputStream;
	Queue sendQueue = new LinkedList();
	static byte[] frameHeader = new byte[13];

	// 接收缓冲
	byte[] receiveBuffer = new byte[10240];
	private BackupNewsSendThread sendThread;
	private BackupNewsReceiveThread receiveThread;

	static byte[] buildHeader(int length)
	{
		byte[] header = new byte[13];

		// bytes 1234 should be 0xFD
		int i = 0;
		for (i = 0; i < 4; i++)
		{
			header[i] = (byte) 0xFD;
		}

		// bytes 5 ~12 should be '0'
		for (int j = 0; j < 8; j++)
		{
			header[i + j] = (byte) 0x30;
		}

		// bytes 5 ~12 is data length
		String lengthStr = Integer.toHexString(length);
		System.arraycopy(lengthStr.getBytes(), 0, header, 12 - lengthStr.length(), lengthStr.length());

		// byte 13 should be 0
		header[header.length - 1] = 0;

		return header;
	}

	final void disableDnsCache()
	{
		if (System.getProperty("networkaddress.cache.ttl") == null
				|| System.getProperty("networkaddress.cache.ttl").equals("0") == false)
		{
			System.setProperty("networkaddress.cache.ttl", "0");
		}

		if (System.getProperty("networkaddress.cache.negative.ttl") == null
				|| System.getProperty("networkaddress.cache.negative.ttl").equals(
						"0") == false)
		{
			System.setProperty("networkaddress.cache.negative.ttl", "0");
		}
	}

	final void startReceiver()
	{
		receiveThread = new BackupNewsReceiveThread(this);
		receiveThread.start();
	}

	final void startSender()
	{
		sendThread = new BackupNewsSendThread(this);
		sendThread.start();
	}

	private synchronized void stopThreads()
	{
		if (sendThread != null)
		{
			sendThread.setRunning(true);

			if (sendThread.isAlive())
			{
				sendThread.interrupt();
			}
			sendThread = null;
		}

		if (receiveThread != null)
		{
			receiveThread.setRunning(true);
			receiveThread = null;
		}
	}

	private synchronized void closeSocket()
	{
		if (outputStream != null)
		{
			try
			{
				this.socket.shutdownOutput();
				outputStream.close();
			}
			catch (IOException e)
			{
			}
			finally
			{
				outputStream = null;
			}
		}
		if (inputStream != null)
		{
			try
			{
				this.socket.shutdownInput();
				inputStream.close();
			}
			catch (IOException e)
			{
			}
			finally
			{
				inputStream = null;
			}
		}
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				socket = null;
			}
		}
	}

	/**
	 * open session to connect to the host
	 */
	@Override
	public void openSession(boolean disableDns)
	{
		Thread connectThread = new ConnectThread(this, disableDns);
		connectThread.start();
	}

	/**
	 * send data over Socket connection
	 */
	@Override
	public void sendData(byte[] data)
	{
		if (data != null)
		{
			synchronized (this.sendQueue)
			{
				sendQueue.offer(data);
				sendQueue.notify();
			}
		}
	}

	// 正在解析 DNS 时（状态 2）统一报告错误码 4
	protected int resolveErrorCode(int oriErrorCode)
	{
		return getState() == 2 ? 4
				: oriErrorCode;
	}

	/**
	 * 关闭连接,关掉socket，并将接收和发包线程杀掉,并切换到Session的CLOSED状态
	 */
	@Override
	public synchronized void close()
	{
		// A closed session reports nothing more: its receive and send threads, ended by the closed
		// socket, would otherwise report it (events 10, 9) to the manager, which then drops the
		// session it has opened since (a server chosen in ChangeServer). So the callbacks go first.
		listener = null;
		statusListener = null;
		receiver = null;
		closeSocket();
		stopThreads();

		if (state != 6)
		{
			setState(6);
		}

	}

}
