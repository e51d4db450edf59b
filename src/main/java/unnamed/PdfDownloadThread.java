/*
 * Background thread that downloads the file at url into the given File while the navigation page
 * shows a progress dialog. The body is copied in 1024-byte chunks. On success the progress is
 * hidden and the page is told the download finished. On an IllegalStateException or IOException, a
 * toast reports a PDF error, the partial file is deleted and the progress is hidden.
 */
package unnamed;

import com.evtanix.android.component.guojin.GJNewNavi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfDownloadThread extends Thread {
	final GJNewNavi navi;
	final File file;
	final String url;
	
	public PdfDownloadThread(GJNewNavi o, String u, File f) {
		navi = o;
		url = u;
		file = f;
	}
	
	@Override
	public void run() {
		String renew_title = navi.getContext().getResources().getString(R.string.renew_title);
		String renew_progress = navi.getContext().getResources().getString(R.string.renew_progress);
		//向主线程发送消息，显示等待窗口		 		        							
		GJNewNavi.showProgress(navi, GJNewNavi.getCancelListener(navi), renew_title, renew_progress);
		
		InputStream ins = null;
		BufferedInputStream bins = null;
		BufferedOutputStream bos = null;
		try {
			ins = HttpUtil.openStream(url, null, 1);
			bins = new BufferedInputStream(ins);
			bos = new BufferedOutputStream(new FileOutputStream(file));
			int count = -1;
			byte[] buffer = new byte[1024];
			
			while((count=bins.read(buffer)) != -1) {
				bos.write(buffer,0,count);
			}
			
			// bos is closed before onDownloadFinished so that its buffered bytes reach the file
			// before the page uses it.
			bos.close();
			bins.close();
			ins.close();
			
			GJNewNavi.hideProgress(navi);			
			GJNewNavi.onDownloadFinished(navi);
		} 
		catch (IllegalStateException e) {
			e.printStackTrace();
			
			GJNewNavi.showToast(navi, "PDF文件错误!");
			file.delete();
			
			GJNewNavi.hideProgress(navi);
		} 
		catch (IOException e) {
			e.printStackTrace();
			GJNewNavi.showToast(navi, "PDF文件错误!");
			file.delete();
			
			GJNewNavi.hideProgress(navi);
		}
		finally {
			// Frees whatever was opened when a failure skipped the closes above.
			closeQuietly(bos);
			closeQuietly(bins);
			closeQuietly(ins);
		}
	}	
	
	static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
