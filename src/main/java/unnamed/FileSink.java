/*
 * Writes byte ranges to a RandomAccessFile opened read-write and positioned at a given offset.
 * Only position survives serialization, because the file handle is transient and comes back null.
 * Writes and close are synchronized, so calls from several threads never overlap on the shared
 * file pointer.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class FileSink  implements Serializable
{
	transient RandomAccessFile file ;
	long position ;
	
	public FileSink() throws IOException{
		this( "" , 0 ) ;
	}
	
	public FileSink( String filename, long position ) throws IOException {
		file = new RandomAccessFile( filename, "rw" ) ;
		this.position = position ;
		file.seek( this.position ) ;
	}
	
	/**
	 * Returns length on success and -1 if the write throws.
	 */
	public synchronized int write(byte[] data, int offset, int length) {
		try {
			file.write( data , offset, length ) ;
		} catch (IOException e) {
			e.printStackTrace() ;
			length = -1 ;
		}
		return length ;
	}
	
	public synchronized void close(){
		try {
			file.close() ;
		} catch (IOException e) {
			e.printStackTrace() ;
		}
	}
}
