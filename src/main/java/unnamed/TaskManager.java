/*
 * Lazily created singleton that owns every FileDownloader it starts. startWorker builds the
 * downloader, attaches the listener, registers it and starts it, and a constructor IOException
 * leaves nothing registered. stopWorkers cancels and releases each one. pauseWorkers only deletes
 * the temporary files of each registered downloader. release stops every worker and drops the
 * instance, so the next getInstance returns a new, empty manager.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class TaskManager
{
	private static TaskManager instance = null ;
	private Vector<FileDownloader> workers = new Vector<FileDownloader>() ;
	
	private TaskManager(){}
	
	public static TaskManager getInstance(){
		if(instance == null){
			instance = new TaskManager() ;
		}
		return instance ;
	}
	
	public static void release(){
		try{
			if(instance != null){
				instance.stopWorkers() ;
				instance = null ;
			}
		}
		catch(Exception e){
			e.printStackTrace() ;
		}
	}
 
	public void startWorker( DownloadTask downloadTask , FileDownloadListener l){
		
		try {
			FileDownloader downloader = new FileDownloader( downloadTask ) ;
			downloader.setListener( l ) ;
			workers.add( downloader ) ;
			downloader.start() ;
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public void stopWorkers(){
		Iterator ws = workers.iterator() ;
		while(ws.hasNext()){
			FileDownloader current = (FileDownloader)ws.next() ;
			current.cancel() ;
			current.release() ;
		}
	}
	
	public void pauseWorkers(){
		Iterator ws = workers.iterator() ;
		while(ws.hasNext()){
			FileDownloader current = (FileDownloader)ws.next() ;
			current.deleteTempFiles() ;
		}
	}
	
}
