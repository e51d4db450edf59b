/*
 * Row view that shows a SalesItemModel's text in its child TextView sales_setting_item_tv.
 * setModel stores the model and, when it is non-null, copies its text into that label.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.SalesItemModel;

/**
 * 设置条目
 * 
 */
public class SalesItem extends LinearLayout {

	/**
	 * 模型
	 */
	private SalesItemModel model;

	/**
	 * 创建并初始化条目
	 * 
	 * @param context
	 */
	public SalesItem(Context context) {
		super(context);
	}

	/**
	 * 创建并初始化条目
	 * 
	 * @param context
	 * @param attrs
	 */
	public SalesItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取模型
	 * @return
	 */
	public SalesItemModel getModel() {
		return model;
	}

	/**
	 * 设置模型
	 * @param model
	 */
	public void setModel(SalesItemModel model) {
		this.model = model;
		// A null model is still stored, but the label keeps its previous text. The lookup requires
		// the row layout to already contain that child.
		if (this.model != null && model instanceof SalesItemModel) {
			TextView name = (TextView) this.findViewById(R.id.sales_setting_item_tv);
			name.setText(model.getText());
		}
	}

}
