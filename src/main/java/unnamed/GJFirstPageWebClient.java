/*
 * Turns every link the first-page WebView would open into an in-app action instead of a load.
 * shouldOverrideUrlLoading passes the URL to handleUrl, which reads '^'-separated key:value
 * parameters and chooses a page jump, the custom-page handler or a message from them.
 * onPageFinished hides the page's progress bar.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.guojin.GJFirstPage;

public class GJFirstPageWebClient extends WebViewClient {
	final GJFirstPage page;
	
	public GJFirstPageWebClient(GJFirstPage o) {
		page = o;
	}
	
	/**
	 * Skips the header and the colon after it: for "pageid:42" the header has 6 characters, so the
	 * substring starts at index 7 and yields "42".
	 */
	private String extractValue(String header, String b) {
		return b.substring(header.length() + 1);
	}
	
	private void handleUrl(WebView view, String url) {
		// Cleared first so that a url parameter from an earlier link never carries over into this
		// one.
		GJFirstPage.setTargetUrl(page, null);
		// parameters are separated by '^'
		String[] params = StringUtils.split(url, "^");
		int requestType = -1;
		String pageId = null;
		for (String param : params)
		{
			param = param.trim();
			if (param.startsWith("pageid:") || param.startsWith("pageId:"))
			{
				// "pageId:" has the same length as "pageid", so one header serves both spellings.
				pageId = extractValue("pageid", param);
			}
			else if (param.startsWith("url:"))
			{
				GJFirstPage.setTargetUrl(page, extractValue("url", param));
			}
			else if(param.startsWith("requestType"))
			{
				try
				{
					requestType = Integer.parseInt(extractValue("requestType", param));
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		try
		{
			// The first matching branch wins, so requestType 7 is acted on only when pageId is
			// absent or equals none of the three ids.
			if (pageId != null && pageId.equals(GJFirstPage.getPageIdWithParam(page)))
			{
				GJFirstPage.gotoPage(page, Integer.parseInt(pageId), GJFirstPage.getBaseUrl(page) + GJFirstPage.getUrlParam(page));
			}
			else if (pageId != null && pageId.equals(GJFirstPage.getCustomPageId(page)))
			{
				GJFirstPage.handleCustomPage(page);
			}
			else if (pageId != null && pageId.equals(GJFirstPage.getPageIdWithoutParam(page)))
			{
				GJFirstPage.gotoPage(page, Integer.parseInt(pageId), GJFirstPage.getBaseUrl(page));
			}
			else if (requestType == 7) //属于gjfirstpage的requestType，但是gjfirstpage没有此功能提供
			{
				GJFirstPage.showMessage(page, page.getContext().getResources().getString(R.string.overload_transfer_notfinished) + GJFirstPage.getUrlParam(page));
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}	
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		DebugLog.logDebug("GJFirstPage", "onLoadResource: url=" + url);
		super.onLoadResource(view, url);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 页面加载完成
		page.dismissProgressBar();
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		DebugLog.logDebug("GJFirstPage", "onPageStarted: url=" + url);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url) {
		// 1、根据url的参数进行后续操作，并判断是否需要加载该url
		// 2、返回false：加载url	返回true：不加载url
		DebugLog.logDebug("GJFirstPage", "shouldOverrideUrlLoading: url=" + url);
		handleUrl(view, url);
		// Returning true stops the WebView from loading the URL itself, so every navigation goes
		// through handleUrl.
		return true;		
	}	
}
