package unnamed;

import com.evtanix.android.component.xinan.ZiXunDetailXINan;

/**
 * 
 * 装载详情信息
 * 
 */
public class ArticleLoadRunnable implements Runnable {

	private final ZiXunDetailXINan detailView;
	private final RuntimeParam loader;

	public ArticleLoadRunnable(ZiXunDetailXINan detailView, RuntimeParam mLoader) {
		this.detailView = detailView;
		loader = mLoader;
	}

	@Override
	public void run() {
		// The item is stored on the view first because both branches and the title below read it
		// back through getNewsItem. The loader value must be a XinanNewsItem.
		ZiXunDetailXINan.setNewsItem(detailView, (XinanNewsItem) loader.getValue());
		// Only a type equal to "pdf" takes the PDF path, so a null type loads as text. The PDF
		// path is appended to ConfigData.baseUrl.
		if ("pdf".equals(ZiXunDetailXINan.getNewsItem(detailView).getType())) {
			ZiXunDetailXINan.getContentView(detailView).loadPDF(ZiXunDetailXINan.getNewsItem(detailView).getTitle(),
					DateUtil.formatTime(ZiXunDetailXINan.getNewsItem(detailView).getCreateTime()),
					 ConfigData.baseUrl + ZiXunDetailXINan.getNewsItem(detailView).getAnnex());
		} else {
			// Title and time are shown at once with an empty body. The body text is requested
			// separately with the view's handler.
			ZiXunDetailXINan.getContentView(detailView).loadContent(ZiXunDetailXINan.getNewsItem(detailView).getTitle(),
					DateUtil.formatTime(ZiXunDetailXINan.getNewsItem(detailView).getCreateTime()), "");
			ZiXunDetailXINan.requestNewsContent(detailView, ZiXunDetailXINan.getNewsItem(detailView).getRid(),
					ZiXunDetailXINan.getHandler(detailView));
		}
		ZiXunDetailXINan.getTitleView(detailView).setText("资讯正文");
	}
}
