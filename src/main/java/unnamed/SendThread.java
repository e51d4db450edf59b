/*
 * Drains the session's send queue until it is stopped: it waits on the queue's monitor, takes one
 * payload at a time, writes it behind the 13-byte header and reports status 11 for each payload.
 * It first moves the session to state 4; a write failure or any other exception reports 9.
 */
package unnamed;

import java.io.IOException;

class SendThread extends ToggleThread
{
	final NewsSocket socketClient;

	SendThread(NewsSocket socketClient)
	{
		super();
		this.socketClient = socketClient;
	}

	@Override
	public void run()
	{
		setStopRequested(true);
		socketClient.setState(4);
		try
		{
			while (!isRunning())
			{
				synchronized (socketClient.sendQueue)
				{
					while ((socketClient.sendQueue != null)
							&& (socketClient.sendQueue.isEmpty()))
					{
						try
						{
							// wait until data is queued
							socketClient.sendQueue.wait();
						}
						catch (InterruptedException e)
						{
							// An interrupt from stopThreads finds isRunning() true and leaves the
							// wait; any other interrupt goes back to waiting.
							if (!isRunning())
							{
								continue;
							}
							break;
						}
					}
				}

				// Leaving the wait through an interrupt leaves the queue empty, so this check goes
				// back to the loop test.
				if (socketClient.sendQueue == null
						|| socketClient.sendQueue.isEmpty())
				{
					continue;
				}

				// taken under the queue's lock, as it is filled (see BackupNewsSendThread)
				byte[] data;
				synchronized (socketClient.sendQueue)
				{
					data = (byte[]) socketClient.sendQueue.poll();
				}

				if (data != null)
				{
					byte[] header = NewsSocket.buildHeader(data.length);

					// A 300-byte payload becomes a 313-byte frame.
					byte[] newData = new byte[header.length
							+ data.length];
					System.arraycopy(header, 0, newData, 0, header.length);
					System.arraycopy(data, 0, newData, header.length, data.length);

					DebugLog.logDebug("NewsSocket", "send data=" + new String(newData));

					socketClient.outputStream.write(newData, 0, newData.length);
					socketClient.outputStream.flush();

					// Counts payload bytes only, not the header.
					socketClient.sentBytes += data.length;

					socketClient.notifyStatus(11);
				}
			}
		}
		catch (IOException e)
		{
			DebugLog.logVerbose("NewsSocket", "Send thread IOException happend");
			e.printStackTrace();
			socketClient.notifyStatus(9);
		}
		catch (Exception e)
		{
			DebugLog.logVerbose("NewsSocket", "Send thread Exception happend");
			e.printStackTrace();
			socketClient.notifyStatus(9);
		}
		finally
		{
			if (socketClient.sendQueue != null)
			{
				// Payloads still queued when the thread ends are discarded.
				socketClient.sendQueue.clear();
			}

			setStopRequested(false);
		}
	}
}
