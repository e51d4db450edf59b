/*
 * Reads frames from the session's input stream until it is stopped. It scans for four 0xFD bytes,
 * reads the rest of the 13-byte header, parses the eight hex digits as the body length, reads that
 * many bytes and passes them to the session's listener. End of stream or any exception ends the
 * thread with status 10.
 */
package unnamed;

class ReceiveThread extends ToggleThread
{
	final NewsSocket socketClient;

	ReceiveThread(NewsSocket socketClient)
	{
		super();
		this.socketClient = socketClient;
	}

	@Override
	public void run()
	{
		setStopRequested(true);

		try
		{
			while (!isRunning())
			{

				// read 13 bytes frame header
				// 一直读到头13个字节之前必须有四个字节（0xfd）
				int readByte = -1;

				int j = 0;
				while (j < 4)
				{
					readByte = socketClient.inputStream.read();
					if (readByte == -1)
					{
						DebugLog.logVerbose("NewsSocket", "Sever disconnect the session");
						socketClient.notifyStatus(10);
						return;
					}
					if (readByte == 0XFD)
					{
						NewsSocket.frameHeader[j] = (byte) readByte;
						j++;
						continue;
					}
					// Any other byte restarts the scan: FD FD 41 FD leaves j at 1, so three more
					// 0xFD bytes are needed.
					j = 0;
				}

				for (; j < 13; j++)
				{
					// A -1 here is stored as 0xFF, so a final -1 fails the zero check below and
					// the next scan read reports the disconnect.
					readByte = socketClient.inputStream.read();
					NewsSocket.frameHeader[j] = (byte) readByte;
				}

				// the last header byte must be 0
				if (readByte == 0)
				{
					// bytes 5 ~12 hold the content length in hex
					String contentLengthStr = new String(
							NewsSocket.frameHeader,
							4,
							8);
					int contentLength = 0;
					try
					{
						// For example "0000012c" gives 300; values above 7fffffff throw, and the
						// frame is skipped.
						contentLength = Integer.parseInt(contentLengthStr, 16);

						if (contentLength <= 0)
						{
							continue;
						}
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
						continue;
					}

					int recvLengthSum = 0;
					int curRecvLength = 0;
					byte[] dataBuffer = socketClient.receiveBuffer;

					// Frames up to 10240 bytes reuse receiveBuffer. When a larger frame is
					// dropped, its body stays unread and is scanned as noise for the next marker.
					if (contentLength > socketClient.receiveBuffer.length)
					{
						// 尝试分配该整块大小
						if (contentLength < Runtime.getRuntime().freeMemory())
						{
							dataBuffer = new byte[contentLength];
						}
						else
						{
							// 直接drop掉
							socketClient.notifyStatus(13);
							continue;
						}
					}

					while (recvLengthSum < contentLength)
					{
						// read may return fewer bytes than asked for, so the loop resumes at the
						// offset reached.
						curRecvLength = socketClient.inputStream.read(
								dataBuffer,
								recvLengthSum,
								contentLength - recvLengthSum);

						if (curRecvLength == -1)
						{
							DebugLog.logVerbose("NewsSocket", "Sever disconnect the session");
							socketClient.notifyStatus(10);
							return;
						}

						recvLengthSum += curRecvLength;
					}

					if (socketClient.listener != null)
					{
						try
						{
							DebugLog.logSpeed(
									-1,
									-1,
									-1,
									7,
									"FRAME_RECEIVE_PACKAGE");
							// When receiveBuffer is passed, the next frame overwrites it, so the
							// listener must copy any bytes it keeps. Its exceptions are caught so
							// that the loop goes on.
							socketClient.listener.onDataReceived(
									dataBuffer,
									0,
									contentLength,
									socketClient.getSessionId());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			DebugLog.logVerbose("NewsSocket", "Receive thread exception happend");
			e.printStackTrace();
			socketClient.notifyStatus(10);
		}
		finally
		{
			setStopRequested(false);
		}
	}
}
