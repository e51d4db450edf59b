/*
 * Shows one indicator parameter as a row with optional texts, an editable value and a scale line,
 * all driven by a ParamRow.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.DrawLine;

import unnamed.ParamRow;

public class IndexSettingParamItem extends RelativeLayout {

	private TextView nameView;
	private TextView subtitleView;
	private TextView unitView;
	private EditText valueEdit;
	private TextView extraView;
	private DrawLine lineView;

	/**
	 * The row passed to setModel, returned as is by getModel.
	 */
	private ParamRow model;

	public IndexSettingParamItem(Context context) {
		super(context);
	}

	public IndexSettingParamItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexSettingParamItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParamRow getModel() {
		return model;
	}

	@Override
    protected void onFinishInflate() {
		// The lookups run after inflation, so setModel works only on an item obtained from
		// inflation, as IndexSetting does with inflater.inflate.
		nameView = (TextView) findViewById(R.id.param_item_textviewfirstline);
		subtitleView = (TextView) findViewById(R.id.param_item_textviewsecondline);
		valueEdit = (EditText) findViewById(R.id.param_item_edittext);
		unitView = (TextView) findViewById(R.id.param_item_textviewthirdline);
		extraView = (TextView) findViewById(R.id.param_item_textviewforthline);
		lineView = (DrawLine) findViewById(R.id.param_item_lineview);
		super.onFinishInflate();
	}

	/**
	 * Optional texts are hidden when their model field is null, while the value is always written,
	 * so a null value shows an empty box. The scale line shows the row index only for a
	 * moving-average row.
	 */
	public void setModel(ParamRow model) {
		this.model = model;
		// =============设置刻度线==================
		if (model.movingAverage) {
			// The row index decides what the DrawLine scale line draws.
			lineView.setIndex(model.index);
			lineView.setVisibility(VISIBLE);
		} else {
			lineView.setVisibility(GONE);
		}
		// ============设置参数名称=================
		if (model.label == null) {
			nameView.setVisibility(GONE);
		} else {
			nameView.setText(model.label);
			nameView.setVisibility(VISIBLE);
		}
		// ==========设置说明============
		if (model.description == null) {
			subtitleView.setVisibility(GONE);
		} else {
			subtitleView.setText(model.description);
			subtitleView.setVisibility(VISIBLE);
		}
		// ==============设置参数的值========================
		valueEdit.setText(model.value);
		// ================设置参数单位==========================
		if (model.unit == null) {
			unitView.setVisibility(GONE);
		} else {
			unitView.setText(model.unit);
			unitView.setVisibility(VISIBLE);
		}
		// ===========================设置右边占位符==========================
		if (model.range == null) {
			extraView.setVisibility(GONE);
		} else {
			extraView.setText(model.range);
			extraView.setVisibility(VISIBLE);
		}
	}
}
