/*
 * Reads frames from a BackupNewsSocket's input stream while isRunning() returns false. It scans
 * for the marker, reads a 13-byte header, reads the body whose length the header gives, and hands
 * that body to the socket's receiver with the session tag. End of stream and stream errors raise
 * event 10 on the socket.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

class BackupNewsReceiveThread extends ToggleThread
{

    public void run()
    {
        // The finally block sets this back to false on every exit, the returns included.
        setStopRequested(true);
        try
        {
            while(!isRunning())
            {
                int headerLength = 0;
                int nextByte = -1;
                // a frame starts with four 0xFD marker bytes
                while(headerLength < 4)
                {
                    nextByte = owner.inputStream.read();
                    if(nextByte == -1)
                    {
                        DebugLog.logVerbose("Socket", "Sever disconnect the session");
                        owner.notifyEvent(10);
                        return;
                    }
                    if(nextByte == 253)
                    {
                        BackupNewsSocket.frameHeader[headerLength] = (byte)nextByte;
                        headerLength++;
                    } else
                    {
                        // Any other byte restarts the count, so only four 253 bytes in a row
                        // match.
                        headerLength = 0;
                    }
                }
                for(; headerLength < 13; headerLength++)
                {
                    nextByte = owner.inputStream.read();
                    BackupNewsSocket.frameHeader[headerLength] = (byte)nextByte;
                }
                // The header must end in a 0 byte; if not, it is dropped and the following bytes
                // are scanned for a new marker.
                if(nextByte != 0)
                    continue;
                // eight hex digits after the marker hold the body length
                String lengthText = new String(BackupNewsSocket.frameHeader, 4, 8);
                int bodyLength;
                try
                {
                    // The digits 0000001A give 26; a zero or negative length, or non-hex digits,
                    // drop the header and scanning resumes.
                    bodyLength = Integer.parseInt(lengthText, 16);
                    if(bodyLength <= 0)
                        continue;
                }
                catch(NumberFormatException numberformatexception)
                {
                    numberformatexception.printStackTrace();
                    continue;
                }
                byte body[] = owner.receiveBuffer;
                if(bodyLength > owner.receiveBuffer.length)
                {
                    // A body longer than receiveBuffer that the free heap can't hold raises event
                    // 13, and its bytes are left to the marker scan.
                    if(bodyLength >= Runtime.getRuntime().freeMemory())
                    {
                        owner.notifyEvent(13);
                        continue;
                    }
                }
                // the body buffer grows only as far as data actually arrives
                int received = 0;
                while(received < bodyLength)
                {
                    // A full array doubles, capped at bodyLength: a 1024-byte buffer and a
                    // 3000-byte body go from 1024 to 2048 to 3000 bytes. The copy is local, so
                    // owner.receiveBuffer keeps its size.
                    if(received == body.length)
                        body = Arrays.copyOf(body, (int)Math.min((long)bodyLength, Math.max(1L, 2L * body.length)));
                    int count = owner.inputStream.read(body, received, Math.min(body.length, bodyLength) - received);
                    if(count == -1)
                    {
                        DebugLog.logVerbose("Socket", "Sever disconnect the session");
                        owner.notifyEvent(10);
                        return;
                    }
                    received += count;
                }
                if(owner.receiver != null)
                    try
                    {
                        DebugLog.logSpeed(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
                        // Only the first bodyLength bytes are valid; a receiver exception is
                        // printed and reading goes on with the next frame.
                        owner.receiver.onReceive(body, 0, bodyLength, owner.getSessionTag());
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

    BackupNewsReceiveThread(BackupNewsSocket socket)
    {
        super();
        owner = socket;
    }
}
