package com.evtanix.android.component.xinan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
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
import unnamed.DownloadListener2;
import unnamed.DownloadTask;
import unnamed.PageView;
import unnamed.DownloadCallback;
import unnamed.RequestBundle;

/**
 * Shows either message text or a PDF button. state moves that one button through download, cancel
 * and open.
 */
public class JDZMessageContent extends LinearLayout implements View.OnClickListener,
		DownloadListener2, PageView, DownloadCallback {
	private TextView actionText;
	private View divider;
	private ImageView progressImage;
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
	 * Static, so every instance shares the three sizes from the latest loadContent. They are
	 * reallocated on each inflate and hold zeros until loadContent runs.
	 */
	public static float[] SIZE;
	private static float baseTextSize;

	public JDZMessageContent(Context paramContext) {
		super(paramContext);
	}

	public JDZMessageContent(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	/**
	 * Each call grows the text by one pixel until it reaches 1.5 times the base size, then goes
	 * back to the base. Example: with a base of 20 px it steps 21, 22 … 30, and the next call
	 * returns to 20.
	 */
	public void changeTextSize() {
		float f = contentText.getTextSize();
		if (f >= baseTextSize * 1.5F)
			f = baseTextSize;
		else
			f += 1.0F;
		contentText.setTextSize(0, f);
	}

	/**
	 * paramInt must be 0, 1 or 2, selecting 1, 1.2 or 1.7 times the base size.
	 */
	public void changeTextSize(int paramInt) {
		contentText.setTextSize(0, SIZE[paramInt]);
	}

	/**
	 * 缓存目录下是否有下载好的PDF文件
	 */
	private void checkCacheState() {
		// Without external cache storage nothing can be cached, so the button always offers a
		// download. A null fileName leaves state unchanged.
		if (getContext().getExternalCacheDir() == null) {
			updateStateView(2);
			state = 2;
		} else if (fileName != null) {
			if (cacheDir == null)
				cacheDir = getContext().getExternalCacheDir().getPath() + File.separator
						+ "exampleapp" + File.separator + "pdf";
			File localFile = new File(cacheDir + File.separator + fileName);
			if (localFile.exists()) {
				state = 3;
				updateStateView(3);
			} else {
				updateStateView(2);
				state = 2;
			}
		}
	}

	/**
	 * Each click advances the state: 3 opens the cached file, 2 starts a download and moves to 1,
	 * 1 cancels and returns to 2.
	 */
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
			File localFile = HexinApplication.getInstance()
					.getExternalCacheDir();
			// 检测是否有sd卡
			if (localFile == null)
				return;
			if (localFile != null) {
				// pdf的缓存目录
				this.cacheDir = (localFile.getPath() + File.separator
						+ "exampleapp" + File.separator + "pdf");
				File localFile3 = new File(this.cacheDir);
				if (!localFile3.exists())
					localFile3.mkdirs();
			}
			// The cache is trimmed before the new file is written, so the new download is never
			// among the deleted files.
			if (isCacheOversized())
				trimCache();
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
			// Drop the cancelled downloader so the next click builds a new FileDownloader.
			this.loader = null;
		}
	}

	/**
	 * Returns the text after the last slash. "a/b/c.pdf" gives "c.pdf", a url ending in "/" gives
	 * "", and one with no slash gives the whole string.
	 */
	public String getFileNameFromUrl(String paramString) {
		String str = paramString.substring(1 + paramString.lastIndexOf("/"),
				paramString.length());
		return str;
	}

	/**
	 * Values other than 1, 2 and 3 leave the view unchanged.
	 */
	private void updateStateView(int paramInt) {
		if (paramInt == 1) {
			//正在加载
			this.progressImage.setVisibility(View.VISIBLE);
			this.actionLayout
					.setBackgroundResource(R.drawable.jindun_message_content_btnbg_press);
			this.actionText.setText(getResources().getString(
					R.string.JDZ_pdfDowning));
		} else if ((paramInt == 2) || (paramInt == 3)) {
			// 显示打开文件或者点击下载PDF
			this.progressImage.setVisibility(View.GONE);
			this.actionLayout
					.setBackgroundResource(R.drawable.xinan_down_pdf_bg);
			if (paramInt == 2)
				actionText.setText("点击下载PDF");
			else
				actionText.setText("打开文件");
		}

	}

	/**
	 * 切换显示的状态，TRUE显示文字，FALSE显示下载PDF按钮
	 */
	public void toggle(boolean paramBoolean) {
		if (paramBoolean) {
			this.contentText.setVisibility(View.VISIBLE);
			this.actionLayout.setVisibility(View.GONE);
		} else {
			this.contentText.setVisibility(View.GONE);
			this.actionLayout.setVisibility(View.VISIBLE);
			// Switching to the PDF button also posts message 1 to the handler.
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
	public void parseRuntimeParam(RequestBundle paramRequestBundle) {

	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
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
		SIZE = new float[3];
	}

	public void loadContent(String ptitle, String subtitle, String content) {
		//显示文字部分
		toggle(true);
		this.titleText.setText(ptitle);
		this.subtitleText.setText(subtitle);
		this.contentText.setText(content);
		// The base is taken from the current text size on every load. Example: with 20 px the
		// sizes become 20, 24 and 34.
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
		// Sent after setDownloadUrl, so the handler sees the new url and file name.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 开始下载PDF文件
	 */
	public boolean startLoadingPdf(DownloadTask paramDownloadTask,
			DownloadListener2 paramDownloadListener) {
		boolean bool = false;
		Log.d("PDF_test", "startLoadingPdf");
		try {
			// A downloader is built when none exists or the last one has finished; otherwise the
			// existing one is reused.
			if (this.loader == null || this.loader.getState() == Thread.State.TERMINATED) {
				this.loader = new FileDownloader(paramDownloadTask);
				this.loader.setRangeSupported(false);
				this.loader.setListener(paramDownloadListener);
			}
			
				if (this.loader.getState() == Thread.State.TERMINATED) {
					// 防止开启已经开启的线程
					Log.e("PDF_test", "startLoadingPdf Thread already started.");
					// Returns false. With the reference cleared, the next call builds a fresh
					// downloader.
					loader = null;
				} else {
					loader.start();
					bool = true;
				}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		return bool;

	}
	/**
	 * 停止cancel线程
	 */
	public boolean stopLoading(FileDownloader paramFileDownloader) {
		// Accepts null and always returns true.
		if (paramFileDownloader != null) {
			paramFileDownloader.cancel();
		}
		return true;
	}

	/**
	 * PDF下载地址
	 */
	private void setDownloadUrl(String paramString) {
		this.fileName = getFileNameFromUrl(paramString)	;
		this.url = paramString;
	}

	/**
	 * 打开指定路径的PDF文件
	 */
	public boolean openPdfFile(String path) {
		Log.d("PDF_test", "openPdfFile");
		boolean bool = false;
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
		return bool;
	}

	@Override
	public void onNotifyfinish(String paramString1, String paramString2) {
		System.out.println("download_okok");
		// FileDownloader runs as its own thread, so results go to the UI through the handler.
		handler.sendEmptyMessage(2);
	}

	public void onNotifyProgress(String paramString, boolean paramBoolean,
			long paramLong1, long paramLong2) {
		Message localMessage = new Message();
		localMessage.what = 3;
		// Fraction done, e.g. 512 of 2048 bytes gives 0.25. A total of 0 yields Infinity or NaN
		// rather than an exception.
		localMessage.obj = Float.valueOf((float) (1.0D * paramLong1 / paramLong2));
		this.handler.sendMessage(localMessage);
	}

	@Override
	public void onNotifyStoped() {

	}

	@Override
	public void onLoadFinished(String paramString) {

	}

	/**
	 * 判断缓存文件夹下的所有文件总大小是否超过上限
	 */
	private boolean isCacheOversized() {
		// Sums only regular files directly in the cache directory. 15728640 bytes is 15 × 1024 ×
		// 1024.
		boolean bool = false;
		File file = new File(this.cacheDir);
		if (file.exists()) {
			long l = 0L;
			File[] arrayOfFile = file.listFiles();
			for (File localFile : arrayOfFile) {
				long j;
				if (localFile.isFile()) {
					j = getFileSize(localFile);
					l += j;
				}

			}

			if (l > 15728640L) {
				Log.d("PDF_test", "file is above maxsize size=" + l);
				bool = true;
			}
		}
		return bool;
	}
	/**
	 * 清理缓存文件夹中的文件
	 */
	private void trimCache() {
		File file = new File(this.cacheDir);
		if ((file.exists()) && (file.isDirectory())) {
			File[] arrayOfFile = file.listFiles();
			// 只有一个文件且超过上限时直接删除
			if ((arrayOfFile.length == 1)
					&& (getFileSize(arrayOfFile[0]) > 15728640L)) {
				arrayOfFile[0].delete();
			} else {
				// Files are keyed by lastModified in LongComparator's order, and the first half of
				// the keys are deleted: 5 entries give 5 / 2 = 2 deletions. Files with the same
				// timestamp share one entry.
				TreeMap localTreeMap = new TreeMap(new LongComparator(this));
				int j = arrayOfFile.length;
				for (int i = 0; i < j; i++) {
					File localFile = arrayOfFile[i];
					localTreeMap.put(Long.valueOf(localFile.lastModified()),localFile);
				}
				j = localTreeMap.size() / 2;
				Iterator localIterator = localTreeMap.keySet().iterator();
				int k = 0;
				while ((localIterator.hasNext()) && (k < j)) {
					((File) localTreeMap
							.get(Long.valueOf(((Long) localIterator.next())
									.longValue()))).delete();
					k++;
				}
			}

		}

	}

	/**
	 * 获取文件的大小
	 */
	private long getFileSize(File file) {
		// Returns 0 when the file cannot be opened. The stream is always closed.
		long l = 0L;
		FileInputStream localFileInputStream = null;
		try {
			localFileInputStream = new FileInputStream(file);
			l = localFileInputStream.available();
		} catch (FileNotFoundException localFileNotFoundException) {
			localFileNotFoundException.printStackTrace();
		} catch (IOException localIOException1) {
			localIOException1.printStackTrace();
		} finally {
			if (localFileInputStream != null)
				try {
					localFileInputStream.close();
				} catch (IOException localIOException5) {
					localIOException5.printStackTrace();
				}
		}
		return l;
	}

	/**
	 * The bar width is the fraction times the button's measured width: 0.25 of 400 px gives 100.
	 * Before layout the measured width is 0.
	 */
	private void setProgressWidth(float paramFloat) {
		if (this.actionLayout != null) {
			int i = this.actionLayout.getMeasuredWidth();
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.progressImage
					.getLayoutParams();
			localLayoutParams.width = ((int) (paramFloat * i));
			this.progressImage.setLayoutParams(localLayoutParams);
			this.progressImage.invalidate();
		}

	}

	/**
	 * Static accessors for code holding only the view. setState changes state without updating the
	 * button.
	 */
	public static void refreshCacheState(JDZMessageContent view) {
		view.checkCacheState();
	}

	public static void applyProgressWidth(JDZMessageContent view,
			float paramFloat) {
		view.setProgressWidth(paramFloat);
	}

	public static void applyStateView(JDZMessageContent view,
			int paramInt) {
		view.updateStateView(paramInt);
	}

	public static int setState(JDZMessageContent view,
			int paramInt) {
		view.state = paramInt;
		return paramInt;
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
