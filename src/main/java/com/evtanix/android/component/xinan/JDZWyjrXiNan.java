/*
 * Shows a three-page agreement reader with a back button and an agree button. After inflation,
 * bindViews wires the buttons and setupPages builds agreement, risk and terms pages from text
 * files opened through ServiceFacade. setupPages feeds these pages to a ViewPager and attaches
 * three indicator images. The disabled indicator marks the current page, and scrollToPage and
 * updateIndicator keep pager and indicators in step through the shared currentPage; both are
 * exposed to listener classes by static methods. The agree button moves on only when the checkbox
 * is ticked.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.XinanPagerAdapter;
import unnamed.XinanTabClickListener;
import unnamed.PageChangeListener;
import unnamed.PageLifecycle;
import unnamed.NavigateEvent;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class JDZWyjrXiNan extends RelativeLayout implements View.OnClickListener, PageLifecycle
{
	private Button backButton;               // 返回
	private Button agreeButton;              // 同意
	private CheckBox agreeCheckBox;
	private View agreementPage;
	private View riskPage;
	private View termsPage;
	private ImageView[] indicators;          // 页面指示器
	private ViewPager pager;				 // 页面指示
	/**
	 * Index of the page whose indicator is disabled; setupPages resets it to 0 before any page is
	 * shown.
	 */
	private int currentPage = 1;             // 指向当前活动页
	private List pages;
	private XinanPagerAdapter pagerAdapter;
	
	public JDZWyjrXiNan(Context context)
	{
		super(context);
	}

	public JDZWyjrXiNan(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// 供外部回调类访问
	public static void scrollToPage(JDZWyjrXiNan panel, int page)
	{
		panel.scrollToPage(page);
	}

	public static void updateIndicator(JDZWyjrXiNan panel, int page)
	{
		panel.updateIndicator(page);
	}
	
	/**
	 * 读取文本文件
	 */
	private String readAssetText(String url)
	{
		String htmlString = null;

		// 读取文件内容
		InputStream is = ServiceFacade.openInputStream(url);
		if (is != null)
		{
			int len = -1;
			try
			{
				len = is.available();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			if (len > 0)
			{
				byte[] buff = new byte[len];
				// The bytes are gathered first and decoded once, so a short read adds only what it
				// read and splits no character.
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();

				try
				{
					int count;
					while ((count = is.read(buff)) != -1)
					{
						bytes.write(buff, 0, count);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return htmlString;
				}

				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				htmlString = bytes.toString();
			}
		}

		return htmlString;
	}

	/**
	 * Attaches this click listener to both buttons and looks up the checkbox that onClick reads
	 * before building the pager.
	 */
	private void bindViews()
	{
		backButton = (Button)findViewById(R.id.returnButton);
		backButton.setOnClickListener(this);
		
		agreeButton = (Button)findViewById(R.id.jdz_get_contract_btn);
		agreeButton.setOnClickListener(this); 
		
		agreeCheckBox = (CheckBox)findViewById(R.id.jdz_agree_checkBox);	
		
		setupPages();
	}
	
	/**
	 * Ignores an index outside 0 to 2, such as 3 or -1; otherwise it moves the ViewPager and
	 * leaves currentPage unchanged.
	 */
	private void scrollToPage(int currentPage)
	{
		if (currentPage < 0 || currentPage >= indicators.length)
		{
			return;
		}

		pager.setCurrentItem(currentPage);
	}
	
	/**
	 * One-button alert in which the null listener means the button only dismisses it.
	 */
	private void showAlert(String title, String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title).setMessage(msg).setPositiveButton("确定", null)
				.create();
		builder.show();
	}
	
	/**
	 * 设置页面指示器和滚动视图
	 */
	private void setupPages()
	{
		// 滚动视图
		pager = (ViewPager)findViewById(R.id.jdz_pager_container);
		
		// 指示页面
		pages = new ArrayList();
		
		// 布局加载器
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		agreementPage = inflater.inflate(R.layout.xn_jdz_agreement_page, null);
		TextView agreementText = (TextView) agreementPage.findViewById(R.id.text_view);
		String agreementString = readAssetText("xn_jdz_cfglxy.txt");
		agreementText.setText(agreementString);

		riskPage = inflater.inflate(R.layout.xn_jdz_risk_page, null);
		TextView riskText = (TextView)riskPage.findViewById(R.id.text_view);
		String riskString = readAssetText("xn_jdz_fxjss.txt");
		riskText.setText(riskString);

		termsPage = inflater.inflate(R.layout.xn_jdz_terms_page, null);
		TextView termsText = (TextView)termsPage.findViewById(R.id.text_view);
		String termsString = readAssetText("xn_jdz_zhtxy.txt");
		termsText.setText(termsString);

		// Insertion order sets the page indexes 0, 1 and 2, which match the indicator array and
		// the tags set below.
		pages.add(agreementPage);
		pages.add(riskPage);
		pages.add(termsPage);
		
		indicators = new ImageView[3];
		indicators[0] = (ImageView)findViewById(R.id.jdz_ind_agreement);
		indicators[1] = (ImageView)findViewById(R.id.jdz_ind_risk);
		indicators[2] = (ImageView)findViewById(R.id.jdz_ind_terms);
		for (int i = 0; i < indicators.length; i++)
		{
			// Each indicator starts enabled, gets its own XinanTabClickListener and carries its
			// array index as its tag.
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(new XinanTabClickListener(this));
			indicators[i].setTag(i);
		}

		// Page 0 is marked current before the adapter is set, so the indicators match the pager's
		// first item.
		currentPage = 0;
		indicators[currentPage].setEnabled(false);

		pagerAdapter = new XinanPagerAdapter(this, pages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	/**
	 * Disables the new page's indicator and re-enables the old one. For example, with currentPage
	 * 0 and page 2, indicator 2 is disabled, indicator 0 is enabled and currentPage becomes 2. The
	 * same page or an out-of-range index returns early.
	 */
	private void updateIndicator(int page)
	{
		if (page < 0 || page > indicators.length - 1 || currentPage == page)
		{
			return;
		}

		indicators[page].setEnabled(false);
		indicators[currentPage].setEnabled(true);
		currentPage = page;
	}
	
	public int OnNotifyProcess(String value)
	{
		return 0;
	}
	
	@Override
	public void lock()
	{
	}
	
	@Override
	public void onActivity()
	{
	}
	
	@Override
	public void onBackground()
	{
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
        {
	        case R.id.returnButton:
	        	ServiceFacade.dispatch(new NavigateEvent(1));
	            break;
	        case R.id.jdz_get_contract_btn:
	        	// The contract frame is requested only when the checkbox is ticked; otherwise an
	        	// alert asks the user to accept the terms.
	        	if (agreeCheckBox.isChecked())
	        		ServiceFacade.dispatch(new ShowFrameRequest(0, 2702));
	        	else
	        	{
	        		showAlert("提示信息", "您必须阅读我们的服务条款并接受所有规定");
	        	}
	            break;
	        default: 
	        	break;
        }
	}
	
	@Override
	public void onFinishInflate()
	{
		// Runs once the XML children exist, which bindViews needs for findViewById.
		super.onFinishInflate();
		bindViews();
	}
	
	@Override
	public void onForeground()
	{
	}
	
	@Override
	public void onPageFinishInflate()
	{
	}
	
	@Override
	public void onRemove()
	{
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam runtimeParam)
	{
	}
	
	@Override
	public void unlock()
	{
	}
}
