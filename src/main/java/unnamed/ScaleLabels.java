/*
 * Builds the text labels for a price scale beside a curve from three values: price, high and base.
 * setValues stores them and rebuilds the label list when any changed or an existing label has
 * empty text; refreshLabels picks buildLabelsWithPercent when high differs from base and
 * buildLabelsPlain otherwise. Grid count, digits, suffix, percent display and colors are only read
 * during a rebuild, so changing them alone leaves the labels as they are until setValues triggers
 * one. Drawables and the callback are only stored for drawing code to fetch.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.evtanix.android.view.CurveScale;

public class ScaleLabels {
	final CurveScale scale;
	public ScaleLabels(CurveScale scale) {
		this.scale = scale;
		labelList = new ObjectList();
		drawableList = new ObjectList();
		extraList = new ObjectList();
	}
	
	private boolean enabled;
	
	private double price;
	
	private double high;
	
	private double base;
	
	/**
	 * 刻度标签数量
	 */
	private int gridCount;
	
	/**
	 * 是否有基准价格线
	 */
	private boolean hasBase;
	
	private int riseColor;
	
	private int fallColor;
	
	private int flatColor;
	
	/**
	 * 价格标签列表
	 */
	private ObjectList labelList;
	
	private ObjectList extraList;
	
	private CurveItemDescriptor callback;
	
	/**
	 * 是否将绘图包含百分比
	 */
	private boolean showPercent;
	
	private int decimalDigits;
	
	private int percentDigits;  
	
	private String suffix;
	
	/**
	 * Clearing first matters because addLabel only appends to the list.
	 */
	private void refreshLabels() {
		labelList.clear();
		labelCount = 0;
		if (high != base) {
			buildLabelsWithPercent();
		}
		else {
			buildLabelsPlain();
		}
	}
	
	/**
	 * 从 price 经 base 到 high 依次生成刻度标签，可附带百分比
	 */
	private void buildLabelsWithPercent() {
		// 没基准价格就没有百分比
		if (base == 0.0 || !hasBase) {
			// This overwrites the stored flag, so percent stays off in later rebuilds until
			// setShowPercent(true) is called again.
			showPercent = false;
		}
		StringBuffer txt = new StringBuffer();
		StringBuffer extra = new StringBuffer();
		// Example with gridCount 5, price 11, base 10, high 9: percent is 10 and half is 2, giving
		// labels 11, 10.5, 10 in the flat color, 9.5 and 9, with percents 10, 5, none, -5 and -10.
		double percent = showPercent ? 100 * Math.abs(price - base) / base : 0.0;
		double percentBase = -percent;
		int half = gridCount/2;
		DecimalFormatter.formatNumber(price, decimalDigits, true, extra);
		txt.append(extra);
		if (suffix != null) {
			txt.append(suffix);
		}
		if (showPercent) {
			DecimalFormatter.formatNumber(percent, percentDigits, 
					true, extra);
			txt.append('\n');
			txt.append('+');
			txt.append(extra);
			txt.append('%');
		}
		addLabel(txt.toString(), riseColor);
		int count = 1;
		// Each side stops once count reaches gridCount, so with the same values and gridCount 6
		// (half 3) the list ends at about 9.33 and high itself is never added.
		if (count < gridCount) {
			txt.setLength(0);
			double vgap = Math.abs(price - base);
			for (int i = 1; i < half; i++) {
				DecimalFormatter.formatNumber(price - vgap * i / half, 
						decimalDigits, true, extra);
				txt.append(extra);
				if (suffix != null) {
					txt.append(suffix);
				}
				if (showPercent) {
					DecimalFormatter.formatNumber(
							percent * (1 - ((double) i / (double) half)), 
							percentDigits, true, extra);
					txt.append('\n');
					txt.append('+');
					txt.append(extra);
					txt.append('%');
				}
				addLabel(txt.toString(), riseColor);
				count++;
				if (count >= gridCount) {
					return;
				}
				txt.setLength(0);
			}
			DecimalFormatter.formatNumber(base, decimalDigits, 
					true, extra);
			txt.append(extra);
			if (suffix != null) {
				txt.append(suffix);
			}
			addLabel(txt.toString(), flatColor);
			count++;
			if (count < gridCount) {
				txt.setLength(0);
				// Fall-side values step by |high - base|, while their percents scale percentBase,
				// which comes from price and base.
				vgap = Math.abs(high - base);
				for (int i = 1; i < half; i++) {
					DecimalFormatter.formatNumber(base - vgap * i / half, 
							decimalDigits, true, extra);
					txt.append(extra);
					if (suffix != null) {
						txt.append(suffix);
					}
					if (showPercent) {
						DecimalFormatter.formatNumber(
								percentBase * i / half, 
								percentDigits, true, extra);
						txt.append('\n');
						txt.append(extra);
						txt.append('%');
					}
					addLabel(txt.toString(), fallColor);
					count++;
					if (count >= gridCount) {
						return;
					}
					txt.setLength(0);
				}
				DecimalFormatter.formatNumber(high, decimalDigits, 
						true, extra);
				txt.append(extra);
				if (suffix != null) {
					txt.append(suffix);
				}
				if (showPercent) {
					DecimalFormatter.formatNumber(percentBase, 
							percentDigits, true, extra);
					txt.append('\n');
					txt.append(extra);
					txt.append('%');
				}
				addLabel(txt.toString(), fallColor);
			}
		}
	}
	
	/**
	 * 如果没有使用百分比  
	 */
	private void buildLabelsPlain() {
		StringBuffer txt = new StringBuffer();
		StringBuffer extra = new StringBuffer();
		// Each step subtracts |price - high| / last from price. Example with gridCount 3, price
		// 12, high 10: last is 2, giving 12 and 11 in the rise color and 10 in the fall color.
		int last = gridCount - 1; 
		DecimalFormatter.formatNumber(price, decimalDigits, true, extra);
		txt.append(extra);
		if (suffix != null) {
			txt.append(suffix);
		}
		addLabel(txt.toString(), riseColor);
		// With gridCount 1 only the price label is made.
		if (1 < gridCount) {
			txt.setLength(0);
			double vgap = Math.abs(price - high);
			int count = 1;
			for (int i = 1; i < last; i++) {  
				DecimalFormatter.formatNumber(price - vgap * i / last, 
						decimalDigits, true, extra);
				txt.append(extra);
				if (suffix != null) {
					txt.append(suffix);
				}
				addLabel(txt.toString(), riseColor);
				count++;
				if (count >= gridCount) {
					return;
				}
				txt.setLength(0);
			}
			DecimalFormatter.formatNumber(high, decimalDigits, 
					true, extra);
			txt.append(extra);
			if (suffix != null) {
				txt.append(suffix);
			}
			addLabel(txt.toString(), fallColor);
		}
	}
	
	public int getLabelCount() {
		return labelCount;
	}

	private int labelCount;
	
	private ObjectList drawableList;
	
	/**
	 * 获取自定义的绘制标签时需要使用的绘图对象  
	 */
	public Drawable getDrawable(int i) {
		// Negative indexes return null; others go straight to the list.
		if (i >= 0) { 
			return (Drawable) drawableList.get(i);
		}
		else {
			return null;
		}
	}
	
	/**
	 * A gridCount of zero or less ignores the call entirely, without even storing the values.
	 */
	public void setValues(double price, double high, double base) {
		if (gridCount > 0) {
			double priceLast = this.price;
			double highLast = this.high;
			double baseLast = this.base;
			this.price = price;
			this.high = high; 
			this.base = base;
			if (priceLast != price
					|| highLast != high 
					|| baseLast != base) {
				refreshLabels();
			}
			else {
				int count = labelList.size();
				for (int i = 0; i < count; i++) {
					if ("".equals(
							((ScaleLabel) labelList.get(i)).getText())) {
						refreshLabels();
						break;
					}
				}
			}
		}
	}
	
	public void setColors(int riseColor, int fallColor, int flatColor) {
		this.riseColor = riseColor;
		this.fallColor = fallColor;
		this.flatColor = flatColor;
	}
	
	public void addDrawable(Drawable drawable) {
		drawableList.add(drawable);
	}
	

	public void setCallback(CurveItemDescriptor callback) {
		this.callback = callback;
	}
	

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	/**
	 * Appends after existing labels and raises labelCount, so the builders rely on refreshLabels
	 * having cleared the list.
	 */
	public void addLabel(String text, int value) {
		addLabelWithText(null, 0, text, value);
	}
	
	public void addLabelWithText(
			String key, int position, String text, int value) {
		ScaleLabel label = new ScaleLabel(this, key, position, text, value);
		labelList.add(label);
		labelCount++;
	}
	
	/**
	 * 设置为显示百分比
	 */
	public void setShowPercent(boolean showPercent) {
		this.showPercent = showPercent;
	}

	public int getDrawableCount() {
		return drawableList != null ? drawableList.size() : 0;
	}

	public void setHasBase(boolean hasBase) {
		this.hasBase = hasBase;
	}
	

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public boolean getHasBase() {
		return hasBase;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setGridCount(int gridCount) {
		this.gridCount = gridCount;
	}

	public CurveItemDescriptor getCallback() {
		return callback;
	}
	
	public void setPercentDigits(int percentDigits) {
		this.percentDigits = percentDigits;
	}

	/**
	 * Also resets decimalDigits to 0, so setDecimalDigits has to be called again before the next
	 * rebuild if other digits are wanted.
	 */
	public void clearLabels() {
		labelList.clear();
		labelCount = 0; 
		decimalDigits = 0; 
	}
	
	public String getLabelText(int i) {
		ScaleLabel label = getLabel(i);
		return label != null ? label.getText() : null;
	}

	/**
	 * labelCount drops to 0 while labelList keeps its entries, so getLabel and getLabelText return
	 * null until labels are rebuilt.
	 */
	public void clearCallbackAndExtras() {
		extraList.clear();
		labelCount = 0;
		callback = null;
	}
	
	/**
	 * Bounds are checked against labelCount, not the list size.
	 */
	public ScaleLabel getLabel(int i) {
		return i >= 0 && i < labelCount 
				? (ScaleLabel) labelList.get(i) : null;
	}

	public int getLabelPosition(int i) {
		ScaleLabel label = getLabel(i);  
		return label != null ? label.getPosition() : 0;
	}

	public boolean getEnabled() {
		return enabled;
	}
}
