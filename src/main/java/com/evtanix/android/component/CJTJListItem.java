/*
 * Draws one CjtjItemModel as two horizontal bars, buy on top and sell at the bottom. Each bar is
 * labelled with a name and a "percent%(value)" text, where the bracketed part is drawn in gray.
 * getEQCjtjList turns a string table into item models: the first half of the rows are buy rows,
 * paired by index with rows from the second half, and a totals model goes first. Every model in
 * one list gets the larger of the two totals as its max value, so all bars share one scale.
 * CJTJList sets the model, bar gap and text size before the item is laid out.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CjtjItemModel;
import unnamed.ComponentModel;
import unnamed.ObjectList;

public class CJTJListItem extends View {
	private Paint fillPaint;

	private CjtjItemModel model;

	/**
	 * This field and outLength are recomputed on every onDraw() from the model, so values set
	 * through their setters last only until the next draw.
	 */
	private float inLength = 0f; // 买入指示

	private float outLength = 0f; // 卖出指示

	/**
	 * Half of the drawing height left after the gap between the bars, set in onDraw().
	 */
	private float barHeight = 0f; // 每条指示的高度

	private int paddingBetweenTwo = 5; // 买入和卖出指示的间隔

	private int textGap = 2; // 名称和百分比间隔

	/**
	 * Space kept between a value label and the bar end when the label is moved to sit inside the
	 * bar.
	 */
	private int valueGap = 2;

	private float textSize = 14;

	private Paint textPaint; // 文本画笔

	public CJTJListItem(Context context) {
		super(context);
		initPaints();
	}

	public CJTJListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public CJTJListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * The text paint starts white. onDraw() switches it to gray for the bracketed values and back
	 * to white after each one.
	 */
	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);
	}

	/**
	 * Parses the text before the first '%'. "12.5%" gives 12.5. "12" has no '%' and gives 0, "%"
	 * gives 0 because the index must be above 0, and "abc%" gives 0 because the parse error is
	 * swallowed.
	 */
	public static float convertStringToFloat(String value) {
		float rate = 0;

		if (value != null && !"".equals(value)) {
			int index = value.indexOf("%");
			if (index > 0 && value.length() > 1) {
				String valueString = value.substring(0, index);
				try {
					rate = Float.parseFloat(valueString);
				} catch (NumberFormatException e) {
				}
			}
		}
		return rate;
	}

	public int getClassType() {
		return 0;
	}

	public String getDescription() {
		return null;
	}

	/**
	 * Each row is read as [color, name, amount, percent]. With rows whose amounts are 300, 100,
	 * 200 and 400, half is 2. That gives a buy total of 400 and a sell total of 600, so the
	 * percents are 40 and 60 and the max is 600. Row 0 is paired with row 2 and row 1 with row 3.
	 * With 5 rows, half is still 2, so row 4 counts toward the sell total but gets no pair.
	 */
	public ObjectList getEQCjtjList(String[][] item, ObjectList list) {
		long buyTotalValue = 0;
		long sellTotalValue = 0;
		float BuyPercent = 0;
		float SellPercent = 0;
		int halfLength = item.length / 2;

		for (int i = 0; i < halfLength; i++) {
			long value = 0;
			// A buy amount that does not parse is counted as 0 in the total.
			try {
				value = Long.parseLong(item[i][2]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			buyTotalValue += value;
		}
		for (int i = item.length - 1; i >= halfLength; i--) {
			sellTotalValue += Long.parseLong(item[i][2]);
		}
		// When both totals are 0 the percents stay 0, which avoids dividing by zero.
		if (buyTotalValue + sellTotalValue != 0) {
			BuyPercent = (buyTotalValue * 100.0f)
					/ (buyTotalValue + sellTotalValue);
			SellPercent = (sellTotalValue * 100.0f)
					/ (buyTotalValue + sellTotalValue);
		}
		CjtjItemModel mod = new CjtjItemModel(this);
		String totalValueName = getResources().getString(
				R.string.sl_cjtj_chart_buy_total);
		String totalKeyValue = getResources().getString(
				R.string.sl_cjtj_chart_sell_total);
		mod.setBuyName(totalValueName);
		mod.setBuyValue(buyTotalValue);
		mod.setBuyPercent(BuyPercent);
		mod.setSellName(totalKeyValue);
		mod.setSellValue(sellTotalValue);
		mod.setSellPercent(SellPercent);
		mod.setMaxValue(buyTotalValue > sellTotalValue ? buyTotalValue : sellTotalValue);
		// The totals row uses fixed opaque red for buy and opaque green for sell.
		mod.setBuyColor(0xffff0000);
		mod.setSellColor(0xff00ff00);
		list.add(mod);

		for (int i = 0; i < halfLength; i++) {
			CjtjItemModel model = new CjtjItemModel(this);
			// The row name gets the buy or sell marker character appended. The percent comes from
			// convertStringToFloat, so it needs a trailing '%'.
			model.setBuyName(item[i][1] + "买");
			model.setBuyValue(Long.parseLong(item[i][2]));
			model.setBuyPercent(convertStringToFloat(item[i][3]));

			model.setSellName(item[i + halfLength][1] + "卖");
			model.setSellValue(Long.parseLong(item[i + halfLength][2]));
			model.setSellPercent(convertStringToFloat(item[i + halfLength][3]));
			model.setMaxValue(buyTotalValue > sellTotalValue ? buyTotalValue
					: sellTotalValue);
			// The color cell is parsed as an RGB integer and OR'd with 0xff000000 to force full
			// alpha. For example, 255 becomes 0xff0000ff.
			model.setBuyColor(0xff000000 | Integer.parseInt(item[i][0]));
			model.setSellColor(0xff000000 | Integer.parseInt(item[i + halfLength][0]));
			list.add(model);
		}
		return list;
	}

	public ComponentModel getEqModel() {
		return null;
	}

	/**
	 * @return the inLength
	 */
	public float getInLength() {
		return inLength;
	}

	/**
	 * @return the outLength
	 */
	public float getOutLength() {
		return outLength;
	}

	/**
	 * @return the paddingBetweenTwo
	 */
	public int getPaddingBetweenTwo() {
		return paddingBetweenTwo;
	}

	public String getReqStr() {
		return null;
	}

	/**
	 * @return the textSize
	 */
	public float getTextSize() {
		return textSize;
	}

	/**
	 * Any exception here, including a missing model, is caught and printed, which leaves the frame
	 * partly drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// draw the in length
			// draw the out length
			super.onDraw(canvas);
			float drawAreaWidth = this.getWidth() - this.getPaddingLeft()
					- this.getPaddingRight();
			float drawAreaHeight = this.getHeight() - this.getPaddingTop()
					- this.getPaddingBottom();
			// With height 60, top and bottom padding 5 and a gap of 5, the drawing height is 50
			// and each bar is 22.5 pixels high.
			barHeight = (drawAreaHeight - paddingBetweenTwo) / 2f;
			// Each bar is scaled against the shared max. A buy value of 300 with a max of 600 and
			// a width of 200 gives a 100-pixel bar. A max of 0 gives zero-length bars.
			if (model.getMaxValue() > 0) {
				inLength = ((float) model.getBuyValue() / (float) model.getMaxValue())
						* (float) drawAreaWidth;
				outLength = ((float) model.getSellValue() / (float) model.getMaxValue())
						* (float) drawAreaWidth;
			} else {
				inLength = 0;
				outLength = 0;
			}

			fillPaint.setColor(model.getBuyColor());
			// A zero-length bar is drawn as a vertical line at the left edge spanning the bar
			// height, so an empty bar still leaves a mark.
			if (inLength != 0) {
				canvas.drawRect(this.getPaddingLeft(), this.getPaddingTop(),
						inLength + this.getPaddingLeft(), barHeight
								+ this.getPaddingTop(), fillPaint);
			} else {
				canvas.drawLine(this.getPaddingLeft(), this.getPaddingTop(),
						inLength + this.getPaddingLeft(), barHeight
								+ this.getPaddingTop(), fillPaint);

			}

			float buyItemNameLenth = textPaint.measureText(model.getBuyName());
			boolean isBuyPercentPosReset = false;

			// If the name does not fit inside the bar, it is drawn just past the bar end.
			// Otherwise it starts textGap from the left edge, inside the bar.
			if (textGap + buyItemNameLenth > inLength) {

				isBuyPercentPosReset = true;
			}

			float buyTextHeight = textPaint.getFontMetrics().bottom
					- textPaint.getFontMetrics().top;

			textPaint.setColor(Color.WHITE);

			float buyTextPosY = -textPaint.ascent();
			float buyItemNamePosX = 0;
			if (isBuyPercentPosReset) {
				buyItemNamePosX = this.getPaddingLeft() + inLength + textGap;
			} else {
				buyItemNamePosX = this.getPaddingLeft() + textGap;
			}
			// The baseline is -ascent plus the top padding plus half the space the text height
			// leaves in the bar, which centers the text vertically in the top bar.
			float buyItemNamePosY = buyTextPosY + this.getPaddingTop()
					+ (barHeight - buyTextHeight) / 2f;
			// draw buy item name
			canvas.drawText(model.getBuyName(), buyItemNamePosX, buyItemNamePosY,
					textPaint);
			// draw buy percent

			float buyItemValuePosX = 0;
			// The value label starts after a moved-out name, or at the bar end otherwise.
			if (isBuyPercentPosReset) {
				buyItemValuePosX = buyItemNamePosX + buyItemNameLenth;
			} else {
				buyItemValuePosX = this.getPaddingLeft() + inLength;
			}
			int buyPercentDrawMode = 0;
			String buyPercentString = Integer.toString(Math.round(model.getBuyPercent()))
					+ "%(" + Long.toString(model.getBuyValue()) + ")";

			float buyPercentLength = textPaint.measureText(buyPercentString);
			// The fit test uses the bar end, not the label's start. When the bar end plus the
			// label width passes the drawing width, the label is moved left by valueGap plus its
			// width.
			if (drawAreaWidth < inLength + buyPercentLength) {
				buyPercentDrawMode = 0;
				buyItemValuePosX -= valueGap;
				buyItemValuePosX -= buyPercentLength;

			} else {
				buyPercentDrawMode = 1;
				buyItemValuePosX += textGap;

			}
			String buyPercentValue_front = Integer.toString(Math.round(model
					.getBuyPercent()))
					+ "%";
			String buyPercentValue_behind = "(" + Long.toString(model.getBuyValue()) + ")";

			float length = textPaint.measureText(buyPercentValue_front);
			// Both modes draw the white percent first and then the gray bracketed value right
			// after it, offset by the measured width of the percent text.
			if (buyPercentDrawMode == 0) {
				// 超出
				canvas.drawText(buyPercentValue_front, buyItemValuePosX,
						buyItemNamePosY, textPaint);
				textPaint.setColor(Color.GRAY);
				canvas.drawText(buyPercentValue_behind, buyItemValuePosX
						+ length, buyItemNamePosY, textPaint);
				textPaint.setColor(Color.WHITE);
			} else {
				// 未超出

				// 先画百分比值，再用灰色画百分比后的小括号内容
				// 最后置回白色笔刷
				canvas.drawText(buyPercentValue_front, buyItemValuePosX,
						buyItemNamePosY, textPaint);
				textPaint.setColor(Color.GRAY);
				canvas.drawText(buyPercentValue_behind, buyItemValuePosX
						+ length, buyItemNamePosY, textPaint);
				textPaint.setColor(Color.WHITE);
			}

			// draw the sell fill
			fillPaint.setColor(model.getSellColor());
			if (outLength > 0) {
				canvas.drawRect(this.getPaddingLeft(), this.getPaddingTop()
						+ drawAreaHeight
						- barHeight,
						outLength + this.getPaddingLeft(),
						this.getPaddingTop() + drawAreaHeight, fillPaint);
			} else {
				// The bottom bar spans from its top edge down to the bottom of the drawing area,
				// so it sits directly below the gap.
				canvas.drawLine(this.getPaddingLeft(), this.getPaddingTop()
						+ drawAreaHeight
						- barHeight,
						outLength + this.getPaddingLeft(),
						this.getPaddingTop() + drawAreaHeight, fillPaint);

			}

			float sellItemNameLenth = textPaint.measureText(model.getSellName());
			boolean isSellPercentPosReset = false;

			// Same placement rule as the buy name, using the sell bar length.
			if (textGap + sellItemNameLenth > outLength) {
				isSellPercentPosReset = true;
			}

			textPaint.setColor(Color.WHITE);

			float sellItemNamePosX = 0;
			if (isSellPercentPosReset) {
				sellItemNamePosX = this.getPaddingLeft() + outLength + textGap;
			} else {
				sellItemNamePosX = this.getPaddingLeft() + textGap;
			}
			// The drawing height equals two bars plus the gap, so moving down by barHeight plus
			// the gap puts this baseline at the same place in the bottom bar.
			float sellItemNamePosY = buyItemNamePosY + paddingBetweenTwo
					+ barHeight;
			// draw sell item name
			canvas.drawText(model.getSellName(), sellItemNamePosX, sellItemNamePosY,
					textPaint);
			// draw sell percent

			float sellItemValuePosX = 0;
			if (isSellPercentPosReset) {
				sellItemValuePosX = sellItemNamePosX + sellItemNameLenth;
			} else {
				sellItemValuePosX = this.getPaddingLeft() + outLength;
			}
			int sellPercentDrawMode = 0;
			String sellPercentString = Integer.toString(Math.round(model.getSellPercent()))
					+ "%(" + Long.toString(model.getSellValue()) + ")";

			float sellPercentLength = textPaint.measureText(sellPercentString);
			// Same fit rule as the buy label: if the text would pass the drawing width, it is
			// placed to end before the bar end.
			if (drawAreaWidth < outLength + sellPercentLength) {
				sellPercentDrawMode = 0;
				sellItemValuePosX -= valueGap;
				sellItemValuePosX -= sellPercentLength;

			} else {
				sellPercentDrawMode = 1;
				sellItemValuePosX += textGap;
			}

			String sellPercentValue_front = Integer.toString(Math.round(model
					.getSellPercent()))
					+ "%";
			String sellPercentValue_behind = "("
					+ Long.toString(model.getSellValue()) + ")";

			float sellPercent_length = textPaint
					.measureText(sellPercentValue_front);
			if (sellPercentDrawMode == 0) {
				// 超出
				canvas.drawText(sellPercentValue_front, sellItemValuePosX,
						sellItemNamePosY, textPaint);
				textPaint.setColor(Color.GRAY);
				canvas.drawText(sellPercentValue_behind, sellItemValuePosX
						+ sellPercent_length, sellItemNamePosY, textPaint);
				textPaint.setColor(Color.WHITE);
			} else {
				// 未超出

				// 先画百分比值，再用灰色画百分比后的小括号内容
				// 最后置回白色笔刷
				canvas.drawText(sellPercentValue_front, sellItemValuePosX,
						sellItemNamePosY, textPaint);
				textPaint.setColor(Color.GRAY);
				canvas.drawText(sellPercentValue_behind, sellItemValuePosX
						+ sellPercent_length, sellItemNamePosY, textPaint);
				textPaint.setColor(Color.WHITE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDescription(String description) {
	}

	/**
	 * Anything other than a CjtjItemModel, including null, is ignored and the previous model is
	 * kept. A new model is used on the next draw.
	 */
	public void setEqModel(Object newModel) {
		if (newModel instanceof CjtjItemModel) {

			model = (CjtjItemModel) newModel;
		}
	}

	/**
	 * @param inLength
	 *            the inLength to set
	 */
	public void setInLength(float inLength) {
		this.inLength = inLength;
	}

	/**
	 * @param outLength
	 *            the outLength to set
	 */
	public void setOutLength(float outLength) {
		this.outLength = outLength;
	}

	/**
	 * @param paddingBetweenTwo
	 *            the paddingBetweenTwo to set
	 */
	public void setPaddingBetweenTwo(int paddingBetweenTwo) {
		this.paddingBetweenTwo = paddingBetweenTwo;
	}

	/**
	 * @param textSize
	 *            the textSize to set
	 */
	public void setTextSize(float textSize) {
		// The paint is updated as well, so the text measurements in onDraw() use the new size.
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
	}

	/**
	 * Delegates to setEqModel(), which repeats the type check.
	 */
	public void updateModel(CjtjItemModel model) {
		if (model != null && model instanceof CjtjItemModel) {
			this.setEqModel(model);
		}
	}

}
