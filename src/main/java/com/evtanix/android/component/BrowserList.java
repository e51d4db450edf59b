/*
 * Shows one entry at a time from an ordered list of URLs in an embedded Browser, with a title bar
 * and previous/next buttons. parseRuntimeParam fills the lists, title and start position from a
 * type-24 runtime parameter and loads the current entry; each click moves position one step and
 * loads the neighbouring URL. position indexes urlList, seqList and uptimeList together, so
 * entries at the same index belong together. onPageFinishInflate must run first, because it binds
 * the views the other methods use.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.BrowserListParam;
import unnamed.IconResources;
import unnamed.PageLifecycle;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class BrowserList extends LinearLayout implements View.OnClickListener, PageLifecycle{

	private Browser browser;
	
	private String part;
	
	private int position;
	
	/**
	 * Parallel to urlList: seqList holds each entry's sequence number as text and uptimeList its
	 * time as a Long.
	 */
	private List seqList;
	private List urlList;
	private List uptimeList;
	
	private String title;
	
	private TextView titleView;
	
	private int adSwitch;

	private ImageView nextButton;
	private ImageView prevButton;

	private boolean showCount = false;
	
	public BrowserList(Context context) {
		super(context);
	}

	public BrowserList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void lock() {
	}
	
	/**
	 * With showCount, titles longer than 4 characters are cut to 4 plus "...", then the 1-based
	 * position and total are appended and drawn at 0.7 size from index pos. "Market news" at
	 * position 2 of 5 becomes "Mark...3/5" with "3/5" smaller. Without showCount pos equals the
	 * length, the span check fails and the text stays plain.
	 */
	private CharSequence formatTitle(String str){
		CharSequence textToShow = "";
		if(str == null)
			return textToShow;
		
		int pos = str.length();
		
		StringBuffer buf = new StringBuffer();
		if(isShowCount()){
			if(str.length() > 4){
				buf.append(str.substring(0, 4));
				buf.append("...");
				pos = 7;
			}else{
				buf.append(str);
			}
			buf.append(getPosition()+1).append("/").append(getTotalCount());			
			textToShow = buf.toString();
		}else{
			textToShow = str;
		}
		
		int end = textToShow.length();
		if(pos>=0 && end > pos && textToShow.length()>=end){
			SpannableStringBuilder style=new SpannableStringBuilder(textToShow);
			style.setSpan(new RelativeSizeSpan(0.7f), pos, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置不同字体大小
			textToShow = style;
		}
		
		return textToShow;
	}
	
	public int OnNotifyProcess(String eventCategory) {
		return 0;
	}

	/**
	 * Loads the URL at the current position, so setPosition must run first; it then refreshes the
	 * title and buttons.
	 */
	private void refreshContent(){
		adSwitch = ServiceFacade.getSettings().hasFile("zixun_ad", 0);
		String title = getTitle();

		titleView.setText(formatTitle(title));
		String url = getCurrentUrl();

		browser.loadCustomerUrl(url);
		updateButtons();
	}
	
	/**
	 * At position 0 the left button shows its disabled icon and at the last index the right one
	 * does; a one-item list shows both disabled.
	 */
	private void updateButtons(){
		int leftR = IconResources.getIconResId("zx_left_button", -1);
		int rightR = IconResources.getIconResId("zx_right_button", -1);

		int leftRes = getPosition()==0?IconResources.getIconResId("zx_left_button_disable", -1):leftR;
		int rightRes = getPosition()==(urlList.size()-1)?IconResources.getIconResId("zx_right_button_disable", -1):rightR;
		
		prevButton.setImageResource(leftRes);
		nextButton.setImageResource(rightRes);
		invalidate();
	}

	/**
	 * Returns null for a position outside the list instead of throwing.
	 */
	public String getCurrentUrl(){
		if(position<0 || position>(urlList.size()-1))
			return null;
		
		return (String)urlList.get(position);
	}
	
	/**
	 * Moves position back one and returns that URL; at 0 or out of range it returns null and
	 * leaves position unchanged.
	 */
	public String getLastUrl(){
		String url = null;
		if(position<=0 || position>(urlList.size()-1))
			return url;
		
		url = (String)urlList.get(--position);
		
		return url;
	}
	
	/**
	 * Advances only when a next entry exists: with 3 URLs, position 1 moves to 2, while position 2
	 * fails the size-2 bound and returns null.
	 */
	public String getNextUrl(){
		String url = null;
		if(position<0 || position>(urlList.size()-2))
			return url;
		
		url = (String)urlList.get(++position);
		
		return url;
	}
	
	public String getPart() {
		return part;
	}
	
	public int getPosition() {
		return position;
	}
	
	/**
	 * Reads seqList at the current position without a range check, so seqList needs an entry
	 * there; getUptime relies on uptimeList the same way.
	 */
	public String getSeq(){
		String seq = null;
		
		if(seqList != null){
			seq = (String)seqList.get(position);
		}
		
		return seq;
	}

	public List getSeqList() {
		return seqList;
	}
	

	public String getTitle() {
		return title;
	}

	public int getTotalCount(){
		if(urlList != null)
			return urlList.size();
		
		return 0;
	}

	public long getUptime(){
		long uptime = 0L;
		
		if(uptimeList != null)
			uptime = ((Long)uptimeList.get(position)).longValue();		
		
		return uptime;
	}

	public List getUptimeList() {
		return uptimeList;
	}

	public List getUrlList() {
		return urlList;
	}

	public boolean isShowCount() {
		return showCount;
	}
	
	public void onActivity() {
		
	}

	public void onBackground() {
		

	}
	/**
	 * The next guard also passes on the last item; getNextUrl then returns null and only the title
	 * and buttons refresh. Before loading, the new entry's seq, parsed as an int, is stored with
	 * part and uptime through storeTimedValue.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.go_next_button:
			if(getPosition()<getTotalCount()){ 
				String url = getNextUrl();

				String title = getTitle();
				titleView.setText(formatTitle(title));
				if(url != null){
					if(getPart() != null){
						String seq = getSeq();
						if(seq != null){
							ServiceFacade.storeTimedValue(Integer.parseInt(seq), getPart(), getUptime());
						}
					}
					browser.loadCustomerUrl(url);
				}
			}
			break;
		case R.id.go_last_button:
			if(getPosition()>0){
				String url = getLastUrl();

				String title = getTitle();
				titleView.setText(formatTitle(title));
				if(url != null){
					if(getPart() != null){
						String seq = getSeq();
						if(seq != null){
							ServiceFacade.storeTimedValue(Integer.parseInt(seq), getPart(), getUptime());
						}
					}
					browser.loadCustomerUrl(url);
				}
			}
		default:
			break;
		}
		
		updateButtons();
	}


	public void onForeground() {

	}


	/**
	 * Binds the title, buttons and Browser by id and makes this view the click handler for both
	 * buttons.
	 */
	public void onPageFinishInflate() {
		super.onFinishInflate();

		titleView = (TextView) findViewById(R.id.title_for_browse);

		nextButton = (ImageView) findViewById(R.id.go_next_button);
		prevButton = (ImageView) findViewById(R.id.go_last_button);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		browser = (Browser) findViewById(R.id.news_view);

	}

	/**
	 * Destroys the embedded Browser and drops the reference, so the list cannot load pages
	 * afterwards.
	 */
	public void onRemove() {
		browser.destroy();
		browser = null;
	}
	
	/**
	 * Null data and any type other than 24 are ignored. All fields are set before refreshContent,
	 * so the first load shows the entry the caller chose.
	 */
	public void parseRuntimeParam(RuntimeParam data) {
		if(data!=null&&data.getType()==24){
			BrowserListParam list=(BrowserListParam)data.getPayload();
			setTitle(list.getTitle());
			setUrlList(list.getUrlList());
			setSeqList(list.getSeqList());
			setUptimeList(list.getUptimeList());
			setPosition(list.getPosition());
			setShowCount(list.isShowCount());
			setPart(list.getPart());
			refreshContent();
		}
		
	}


	public void setPart(String part) {
		this.part = part;
	}


	public void setPosition(int position) {
		this.position = position;
	}


	public void setSeqList(List seqList) {
		this.seqList = seqList;
	}

	public void setShowCount(boolean showCount) {
		this.showCount = showCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUptimeList(List uptimeList) {
		this.uptimeList = uptimeList;
	}

	public void setUrlList(List urlList) {
		this.urlList = urlList;
	}

	public void unlock() {
		
	}
	
}
