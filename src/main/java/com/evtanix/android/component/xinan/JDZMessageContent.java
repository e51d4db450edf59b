/*
 * Displays one message, either as text or as a button that downloads and then opens a PDF. An int
 * state drives the button: 2 means not downloaded, 1 means downloading, 3 means downloaded, and
 * downloadPDF takes a different branch for each. loadPDF takes the file name from the last URL
 * segment. The FileDownloader thread's callbacks only post messages to a PdfHandler (what 2 on
 * finish, what 3 with a progress fraction). Static helpers such as refreshCacheState,
 * applyProgressWidth, applyStateView and setState give outside code access to the private state
 * and views. Before a download starts, the PDF cache directory is trimmed if its files are over
 * the size limit.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import cx.hell.android.pdfview.OpenFileActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.PdfHandler;
import unnamed.LongComparator;
import unnamed.FileDownloader;
import unnamed.FileDownloadListener;
import unnamed.DownloadTask;
import unnamed.PageView;
import unnamed.DownloadCallback;
import unnamed.RequestBundle;

public class JDZMessageContent extends LinearLayout implements View.OnClickListener,
		FileDownloadListener, PageView, DownloadCallback {
	private TextView actionText;
	private View divider;
	/**
	 * Its width is set to the download fraction of actionLayout's width, so it works as a progress
	 * bar inside the button.
	 */
	private ImageView progressImage;
	/**
	 * The clickable download/open button; updateStateView changes its background and label.
	 */
	private RelativeLayout actionLayout;
	private TextView contentText;
	private TextView subtitleText;
	private TextView titleText;
	private FileDownloader loader;

	/**
	 * 下载的PDF的名称
	 */
	private String fileName = "test.pdf";

	/**
	 * 下载的地址
	 */
	private String url = "http://pdf.exampleapp.example/api/pdf/6618bc782ebdc9ea.pdf";

	/**
	 * 加载的状态,2表示下载，3表示打开，1表示加载中
	 */
	private int state = 2;
	/**
	 * 存放下载好的Pdf的路径
	 */
	private String cacheDir = null;

	private Handler handler = new PdfHandler(this);
	/**
	 * Static, so all instances share it. onFinishInflate allocates it and loadContent fills it;
	 * changeTextSize(int) reads zeros until loadContent has run.
	 */
	public static float[] SIZE;
	private static float baseTextSize;

	public JDZMessageContent(Context context) {
		super(context);
	}

	public JDZMessageContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * Increases the size by 1 px per call and wraps back to the base size at 1.5x. Example with a
	 * base of 20: 20, 21, ... up to 30, and the next call resets it to 20.
	 */
	public void changeTextSize() {
		float size = contentText.getTextSize();
		if (size >= baseTextSize * 1.5F)
			size = baseTextSize;
		else
			size += 1.0F;
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * sizeIndex must be 0, 1 or 2, selecting 1, 1.2 or 1.7 times the base size.
	 */
	public void changeTextSize(int sizeIndex) {
		// Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE[sizeIndex]);
	}

	/**
	 * 缓存目录下是否有下载好的PDF文件
	 */
	private void checkCacheState() {
		// getExternalCacheDir returns null when shared storage is unavailable, so the view can
		// only offer a download.
		if (getContext().getExternalCacheDir() == null) {
			updateStateView(2);
			state = 2;
		} else if (fileName != null) {
			// Builds the same path that downloadPDF uses, so the existence check below finds files
			// that downloadPDF saved.
			if (cacheDir == null)
				cacheDir = getContext().getExternalCacheDir().getPath() + File.separator
						+ "exampleapp" + File.separator + "pdf";
			File pdfFile = new File(cacheDir + File.separator + fileName);
			if (pdfFile.exists()) {
				state = 3;
				updateStateView(3);
			} else {
				updateStateView(2);
				state = 2;
			}
		}
	}

	public void downloadPDF() {
		/**
		 * 通过state来判断下载的状态，通过更新UI来显示
		 */
		
		//如果下载完成
		if (state == 3) {
			// 文件已经成功加载完成，打开文件
			openPdfFile(cacheDir + File.separator + fileName);
		//如果还没有下载
		} else if (state == 2) {
			// 2从未下载过,下载
			File cacheRoot = HexinApplication.getInstance()
					.getExternalCacheDir();
			// 检测是否有sd卡
			if (cacheRoot == null)
				return;
			if (cacheRoot != null) {
				// pdf的缓存目录
				this.cacheDir = (cacheRoot.getPath() + File.separator
						+ "exampleapp" + File.separator + "pdf");
				File pdfDir = new File(this.cacheDir);
				if (!pdfDir.exists())
					pdfDir.mkdirs();
			}
			// The cache is trimmed before the new download, so the size check does not count the
			// new file.
			if (isCacheOversized())
				trimCache();
			// If the downloader does not start, the method returns early and state and label stay
			// at 2.
			if (!startLoadingPdf(new DownloadTask(this.url, this.cacheDir,
					this.fileName, 0), this))
				return;
			updateStateView(1);
			this.state = 1;
		} else if (state == 1) {
			// 1正在下载中 停止下载
			stopLoading(this.loader);
			updateStateView(2);
			this.state = 2;
			// Dropping loader makes startLoadingPdf create a new downloader next time.
			this.loader = null;
		}
	}

	/**
	 * Returns the text after the last '/'. Example: "a/b/c.pdf" gives "c.pdf". With no slash,
	 * lastIndexOf gives -1 and the whole string is returned; with a trailing slash the result is
	 * empty.
	 */
	public String getFileNameFromUrl(String fileUrl) {
		return fileUrl.substring(1 + fileUrl.lastIndexOf("/"),
				fileUrl.length());
	}

	/**
	 * Values other than 1, 2 and 3 leave the views as they are.
	 */
	private void updateStateView(int newState) {
		if (newState == 1) {
			//正在加载
			this.progressImage.setVisibility(View.VISIBLE);
			this.actionLayout
					.setBackgroundResource(R.drawable.jindun_message_content_btnbg_press);
			this.actionText.setText(getResources().getString(
					R.string.JDZ_pdfDowning));
		} else if ((newState == 2) || (newState == 3)) {
			// 显示打开文件或者点击下载PDF
			this.progressImage.setVisibility(View.GONE);
			this.actionLayout
					.setBackgroundResource(R.drawable.xinan_down_pdf_bg);
			if (newState == 2)
				actionText.setText("点击下载PDF");
			else
				actionText.setText("打开文件");
		}

	}

	/**
	 * 切换显示的状态，TRUE显示文字，FALSE显示下载PDF按钮
	 */
	public void toggle(boolean showText) {
		if (showText) {
			this.contentText.setVisibility(View.VISIBLE);
			this.actionLayout.setVisibility(View.GONE);
		} else {
			this.contentText.setVisibility(View.GONE);
			this.actionLayout.setVisibility(View.VISIBLE);
			this.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		// Leaving the page cancels a running download and shows the download button again. loader
		// is dropped here.
		if (this.state == 1) {
			// 1正在下载中 停止下载
			stopLoading(this.loader);
			updateStateView(2);
			this.state = 2;
			this.loader = null;
		}
	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(RequestBundle bundle) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.download_layout:
			downloadPDF();
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleText = ((TextView) findViewById(R.id.message_title));
		this.subtitleText = ((TextView) findViewById(R.id.message_subtitle));
		this.contentText = ((TextView) findViewById(R.id.message_content_text));
		this.actionLayout = ((RelativeLayout) findViewById(R.id.download_layout));
		this.actionLayout.setOnClickListener(this);
		this.actionText = ((TextView) findViewById(R.id.download_text));
		this.progressImage = ((ImageView) findViewById(R.id.download_progress));
		this.progressImage.setBackgroundResource(R.drawable.xinan_down_pdf_bg);
		this.divider = findViewById(R.id.message_divider);
		// Reallocated on every inflate, so sizes filled by an earlier loadContent are lost.
		SIZE = new float[3];
	}

	public void loadContent(String ptitle, String subtitle, String content) {
		//显示文字部分
		toggle(true);
		this.titleText.setText(ptitle);
		this.subtitleText.setText(subtitle);
		this.contentText.setText(content);
		// The base is the text view's current size in pixels. Example: a base of 30 gives sizes of
		// 30, 36 and 51.
		baseTextSize = this.contentText.getTextSize();
		SIZE[0] = baseTextSize;
		SIZE[1] = (baseTextSize * 1.2F);
		SIZE[2] = (baseTextSize * 1.7F);
	}

	public void loadPDF(String ptitle, String subtitle, String url) {
		// 更新UI,切换 文字部分 为下载PDF按钮
		toggle(false);
		this.titleText.setText(ptitle);
		this.subtitleText.setText(subtitle);
		// 设置下载地址
		setDownloadUrl(url);
		handler.sendEmptyMessage(1);
	}

	/**
	 * 开始下载PDF文件
	 */
	public boolean startLoadingPdf(DownloadTask task,
			FileDownloadListener listener) {
		boolean started = false;
		Log.d("PDF_test", "startLoadingPdf");
		try {
			// A downloader is built when none exists or the last one has finished; otherwise the
			// existing one is reused.
			if (this.loader == null || this.loader.getState() == Thread.State.TERMINATED) {
				this.loader = new FileDownloader(task);
				this.loader.setRangeSupported(false);
				this.loader.setListener(listener);
			}
			
				// The loader is a Thread, and a Thread can be started only once. A terminated
				// loader is cleared instead of being started again.
				if (this.loader.getState() == Thread.State.TERMINATED) {
					// 防止开启已经开启的线程
					Log.e("PDF_test", "startLoadingPdf Thread already started.");
					loader = null;
				} else {
					// The download runs on its own thread. The listener callbacks below only post
					// messages to handler and never touch views.
					loader.start();
					started = true;
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return started;

	}
	/**
	 * 停止cancel线程
	 */
	public boolean stopLoading(FileDownloader downloader) {
		// A null downloader is a no-op; the method returns true either way.
		if (downloader != null) {
			downloader.cancel();
		}
		return true;
	}

	/**
	 * PDF下载地址
	 */
	private void setDownloadUrl(String downloadUrl) {
		this.fileName = getFileNameFromUrl(downloadUrl)	;
		this.url = downloadUrl;
	}

	/**
	 * 打开指定路径的PDF文件
	 */
	public boolean openPdfFile(String path) {
		Log.d("PDF_test", "openPdfFile");
		boolean opened = false;
		File file = new File(path);
		//判断PDF是否存在
		if (file.exists()) {
			Intent i = new Intent();
			//这里只是打开PDF文件，传递的值是一个Uri
			i.setDataAndType(Uri.fromFile(file), "application/pdf");
			// 打开自定义的OpenFileActivity，而不使用第三方的PDF阅读器
			i.setClass(getContext(), OpenFileActivity.class);
			getContext().startActivity(i);
			return true;

		}
		return opened;
	}

	@Override
	public void onNotifyfinish(String destDir, String downloadedName) {
		System.out.println("download_okok");
		handler.sendEmptyMessage(2);
	}

	public void onNotifyProgress(String name, boolean firstChunk,
			long downloaded, long totalLength) {
		Message message = new Message();
		message.what = 3;
		// Fraction of bytes received. Example: 512 of 2048 gives 0.25. A totalLength of 0 yields
		// Infinity, or NaN when nothing has been received.
		message.obj = Float.valueOf((float) (1.0D * downloaded / totalLength));
		this.handler.sendMessage(message);
	}

	@Override
	public void onNotifyStoped() {

	}

	@Override
	public void onLoadFinished(String stackInPageProtocol) {

	}

	/**
	 * 判断缓存文件夹下的所有文件总大小是否超过上限
	 */
	private boolean isCacheOversized() {
		// Adds up only the regular files directly in the directory. The limit is 15728640 bytes,
		// that is 15 MiB, and a total exactly at the limit is not oversized.
		boolean oversized = false;
		File file = new File(this.cacheDir);
		if (file.exists()) {
			long totalSize = 0L;
			File[] files = file.listFiles();
			for (File entry : files) {
				long fileSize;
				if (entry.isFile()) {
					fileSize = getFileSize(entry);
					totalSize += fileSize;
				}

			}

			if (totalSize > 15728640L) {
				Log.d("PDF_test", "file is above maxsize size=" + totalSize);
				oversized = true;
			}
		}
		return oversized;
	}
	/**
	 * 清理缓存文件夹中的文件
	 */
	private void trimCache() {
		// A single file over the limit is deleted. Otherwise files are keyed by lastModified in a
		// TreeMap ordered by LongComparator, and the first half in that order is deleted. Files
		// with the same timestamp share one key, so only the last one put stays in the map.
		File file = new File(this.cacheDir);
		if ((file.exists()) && (file.isDirectory())) {
			File[] files = file.listFiles();
			// 只有一个文件且超过上限时直接删除
			if ((files.length == 1)
					&& (getFileSize(files[0]) > 15728640L)) {
				files[0].delete();
			} else {
				TreeMap filesByTime = new TreeMap(new LongComparator(this));
				int count = files.length;
				for (int i = 0; i < count; i++) {
					File entry = files[i];
					filesByTime.put(Long.valueOf(entry.lastModified()),entry);
				}
				// Integer division: with 5 entries, 2 files are deleted.
				count = filesByTime.size() / 2;
				Iterator keys = filesByTime.keySet().iterator();
				int deleted = 0;
				while ((keys.hasNext()) && (deleted < count)) {
					((File) filesByTime
							.get(Long.valueOf(((Long) keys.next())
									.longValue()))).delete();
					deleted++;
				}
			}

		}

	}

	/**
	 * 获取文件的大小
	 */
	private long getFileSize(File file) {
		long size = 0L;
		FileInputStream input = null;
		try {
			input = new FileInputStream(file);
			// For a file stream, available() gives the bytes left to read, which is the file
			// length here. Any failure to open or read gives 0.
			size = input.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return size;
	}

	private void setProgressWidth(float fraction) {
		if (this.actionLayout != null) {
			// The measured width is 0 before layout. Example: a width of 400 and a fraction of
			// 0.25 give 100 px.
			int width = this.actionLayout.getMeasuredWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.progressImage
					.getLayoutParams();
			params.width = ((int) (fraction * width));
			this.progressImage.setLayoutParams(params);
			this.progressImage.invalidate();
		}

	}

	public static void refreshCacheState(JDZMessageContent view) {
		view.checkCacheState();
	}

	public static void applyProgressWidth(JDZMessageContent view,
			float fraction) {
		view.setProgressWidth(fraction);
	}

	public static void applyStateView(JDZMessageContent view,
			int newState) {
		view.updateStateView(newState);
	}

	/**
	 * Sets only the field; the caller has to update the views with applyStateView.
	 */
	public static int setState(JDZMessageContent view,
			int newState) {
		view.state = newState;
		return newState;
	}

	public static String getCacheDir(JDZMessageContent view) {
		return view.cacheDir;
	}

	public static String getFileName(JDZMessageContent view) {
		return view.fileName;
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}
}
