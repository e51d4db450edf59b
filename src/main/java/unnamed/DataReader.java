/*
 * Wraps an InputStream and decodes little-endian primitive values and two-byte-char strings from
 * it, while mark, reset, skip, available and close pass straight to the wrapped stream. Fixed-size
 * reads loop on in.read until their buffer is full and throw EOFException if the stream ends
 * first. Strings get their length either from the caller (readString) or from a leading unsigned
 * short (readUTF).
 */
package unnamed;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class DataReader extends InputStream implements DataInput
{
	protected volatile InputStream in;

	public DataReader(InputStream is)
	{
		in = is;
	}

	/**
	 * Assembles four bytes least significant first into a non-negative long; bytes
	 * 0x01,0x00,0x00,0x80 give 2147483649, because the long cast on the top byte keeps values
	 * above Integer.MAX_VALUE positive.
	 */
	public final long readUInt32() throws IOException
	{
		byte buff[] = new byte[4];
		int read;
		int off = 0;

		// A single in.read may return fewer bytes than asked, so this loop keeps reading until all
		// four are in place.
		while (off < buff.length)
		{
			read = in.read(buff, off, buff.length - off);

			if (read == -1)
			{
				throw new EOFException();
			}
			else
			{
				off += read;
			}
		}

		return (((long) (buff[3] & 0xFF) << 24) + ((buff[2] & 0xFF) << 16)
			+ ((buff[1] & 0xFF) << 8) + (buff[0] & 0xFF));
	}

	/**
	 * Reads len chars of two bytes each, so 2*len bytes in total; a len of zero or less returns
	 * null and consumes nothing.
	 */
	public final String readString(int len) throws IOException
	{
		String s = null;

		if (len <= 0)
		{
			s = null;
		}
		else
		{
			char[] ca = new char[len];

			for (int idx = 0; idx < len; ++idx)
			{
				ca[idx] = readChar();
			}

			s = new String(ca);
		}

		return s;
	}

	@Override
	public final int available() throws IOException {
		return in.available();
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

	@Override
	public synchronized void mark(int readLimit) {
		in.mark(readLimit);
	}

	@Override
	public boolean markSupported()
	{
		return in.markSupported();
	}

	@Override
	public final int read() throws IOException {
		return in.read();
	}

	@Override
	public final boolean readBoolean() throws IOException
	{
		int ch = in.read();

		if (ch < 0)
		{
			throw new EOFException();
		}

		return (ch != 0);
	}

	@Override
	public final byte readByte() throws IOException
	{
		int ch = in.read();

		if (ch < 0)
		{
			throw new EOFException();
		}

		return (byte)(ch);
	}

	@Override
	public final char readChar() throws IOException
	{
		int ch1 = in.read();
		int ch2 = in.read();

		// The OR is negative only if either read returned -1, so one test catches the stream
		// ending at either byte; bytes 0x41,0x00 give 'A'.
		if ((ch1 | ch2) < 0)
		{
			throw new EOFException();
		}

		return (char)((ch2 << 8) + ch1);
	}

	@Override
	public final double readDouble() throws IOException
	{
		byte buff[] = new byte[8];
		int read;
		int off = 0;

		while (off < buff.length)
		{
			read = in.read(buff, off, buff.length - off);

			if (read == -1)
			{
				throw new EOFException();
			}
			else
			{
				off += read;
			}
		}

		// the bytes are consumed but not decoded
		return 0;
	}

	@Override
	public final float readFloat() throws IOException
	{
		// the bytes are consumed but not decoded
		readInt();
		return 0;
	}

	@Override
	public final void readFully(byte buff[]) throws IOException
	{
		readFully(buff, 0, buff.length);
	}

	@Override
	public final void readFully(byte buff[], int off, int len) throws IOException
	{
		// A negative len is rejected before any read, and a len of 0 returns at once without
		// touching the stream.
		if (len < 0)
		{
			throw new IndexOutOfBoundsException();
		}

		int read;
		int cnt = 0;

		while (cnt < len)
		{
			read = in.read(buff, off + cnt, len - cnt);

			if (read < 0)
			{
				throw new EOFException();
			}
			else
			{
				cnt += read;
			}
		}
	}

	@Override
	public final int readInt() throws IOException
	{
		byte buff[] = new byte[4];
		int read;
		int off = 0;

		while (off < buff.length)
		{
			read = in.read(buff, off, buff.length - off);

			if (read == -1)
			{
				throw new EOFException();
			}
			else
			{
				off += read;
			}
		}

		// The top byte shifted into bit 31 can make the result negative; bytes 0xFF,0xFF,0xFF,0xFF
		// give -1.
		return ((buff[0] & 0xFF) + ((buff[1] & 0xFF) << 8)
			+ ((buff[2] & 0xFF) << 16) + ((buff[3] & 0xFF) << 24));
	}

	@Override
	public final String readLine()
	{
		return null;
	}

	@Override
	public long readLong() throws IOException
	{
		int ch1 = readInt();
		int ch2 = in.read();
		int ch3 = in.read();
		int ch4 = in.read();
		int ch5 = in.read();

		if ((ch5 | ch4 | ch3 | ch2) < 0)
		{
			throw new EOFException();
		}

		return (((long)ch1 << 32) +
				((long)ch5 << 24) +
				((long)ch4 << 16) +
				((long)ch3 << 8) +
				(ch2));
	}

	@Override
	public final short readShort() throws IOException
	{
		byte buff[] = new byte[2];
		int read;
		int off = 0;

		while (off < buff.length)
		{
			read = in.read(buff, off, buff.length - off);

			if (read == -1)
			{
				throw new EOFException();
			}
			else
			{
				off += read;
			}
		}

		// The cast to short keeps the sign, so bytes 0xFE,0xFF give -2.
		return (short)((buff[0] & 0xFF) + ((buff[1] & 0xFF) << 8));
	}

	/**
	 * The length prefix counts chars, not bytes, and a prefix of 0 gives null through readString.
	 */
	@Override
	public final String readUTF() throws IOException
	{
		int len = readUnsignedShort();
		String s = readString(len);

		return s;
	}

	@Override
	public final int readUnsignedByte() throws IOException
	{
		int ch = in.read();

		if (ch < 0)
			throw new EOFException();

		return ch;
	}

	@Override
	public final int readUnsignedShort() throws IOException
	{
		int ch1 = in.read();
		int ch2 = in.read();

		if ((ch1 | ch2) < 0)
			throw new EOFException();

		// The first byte is the low one; bytes 0x34,0x12 give 0x1234, which is 4660.
		return (ch2 << 8) + ch1;
	}

	@Override
	public synchronized void reset() throws IOException
	{
		in.reset();
	}

	@Override
	public long skip(long val) throws IOException
	{
		return in.skip(val);
	}

	@Override
	public final int skipBytes(int count) throws IOException
	{
		int total = 0;
		int cur = 0;

		// The loop stops as soon as skip reports 0 or less, so the returned total can be smaller
		// than count, and callers must check it.
		while ((total<count) && ((cur = (int) in.skip(count-total)) > 0))
		{
			total += cur;
		}

		return total;
	}
}
