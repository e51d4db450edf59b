/*
 * A self-drawn table of ten labelled rows, five sell levels above five buy levels, with a line
 * drawn between the two halves. request() gets an id and sends a quote request, and receive()
 * first copies the message columns named in fieldIds into the table. It then regroups those cells
 * into ten rows of a label and two values. fieldIds, rowLabels and the sizes used by drawTable are
 * fields of AndroidSelfDrawTable, set in initTable after the base set-up.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.view.AndroidSelfDrawTable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/*
 * 上五档下五档table组件
 */
public class AndroidHorizontalDivideTable extends AndroidSelfDrawTable
		implements PageLifecycle, RequestChannel {



	/**
	 * Row-major flattening, e.g. [[a,b],[c,d]] becomes [a,b,c,d], so receive() can walk cells in
	 * reading order.
	 */
	private List flatten(Object[][] twoDimArr) {
		List flatArr = new ArrayList();
		for (int i = 0; i < twoDimArr.length; i++) {
			for (int j = 0; j < twoDimArr[i].length; j++) {
				flatArr.add(twoDimArr[i][j]);
			}
		}
		return flatArr;
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * 分割线默认颜色
	 */
	public static final int DIVIDE_LINE_COLOR = 0xff4D4D4D;

	public AndroidHorizontalDivideTable(Context context) {
		super(context);
	}

	public AndroidHorizontalDivideTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AndroidHorizontalDivideTable(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initTable() {
		super.initTable();
		// Twenty ids, two for each of the ten labels; their order decides which pair of values
		// lands beside which label.
		fieldIds =new int[]{156,157,152,153,34,35,32,33,30,31,24,25,26,27,28,29,150,151,154,155};
		rowLabels = new String[] { "卖⑤", "卖④", "卖③", "卖②","卖①", "买①", "买②", "买③","买④", "买⑤" };
	}

	/**
	 * One paint reused on every draw, restyled each time.
	 */
	Paint linePaint = new Paint();

	/**
	 * 保证table内容不丢失，并在中间增加一条分割线
	 */
	@Override
	protected void drawTable(Canvas canvas, int headerHeight, int offset, int width) {
		super.drawTable(canvas, headerHeight, offset, width);
		// The table paint's stroke width is used as the line's left offset, so the line starts
		// inside the border.
		float w = tablePaint.getStrokeWidth();
		linePaint.setStrokeWidth(0.5f);
		linePaint.setARGB(Color.alpha(DIVIDE_LINE_COLOR), Color
				.red(DIVIDE_LINE_COLOR), Color.green(DIVIDE_LINE_COLOR), Color
				.blue(DIVIDE_LINE_COLOR));
		// The y of the line: header plus one divider if shown, plus half the rows, each rowHeight
		// plus a divider, less one divider and one pixel. With header 30, divider 1, rowHeight 20
		// and 10 rows: 31 + 5×21 − 1 − 1 = 134.
		int a = 0;
		a += showHeader ? dividerWidth + headerHeight : 0;
		// Integer division, so with an odd row count the line falls above the middle row.
		a += (rowCount / 2) * (dividerWidth + rowHeight);
		a -= dividerWidth;
		a -= 1;

		canvas.drawLine(w + 1, a, width, a, linePaint);
	}



	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam runtimeParam) {

	}

	public void receive(CachedItem msg) {
		if (msg != null) {
			if (msg instanceof DataMessage && fieldIds != null) {
				DataMessage datas = (DataMessage) msg;
				int len = datas.getRowCount();
				// Rows × fields; cells of a skipped column stay null or 0.
				int[][] colors = new int[len][fieldIds.length];
				String[][] values = new String[len][fieldIds.length];
				String[] columnNames = datas.getColumnNames();
				for (int j = 0; j < fieldIds.length &&j<fieldIds.length; j++) {
					int fieldIndex = datas.getColumnIndex(fieldIds[j]);
					String[] columnValues = datas.getColumnData(fieldIndex);
					int[] columnColors = datas.getColumnColors(fieldIndex);
					// A column without values or colors is skipped.
					if (columnValues == null || columnColors == null) {
						continue;
					}
					for (int i = 0; i < len; i++) {
						values[i][j] = columnValues[i];
						colors[i][j] = columnColors[i];
					}
				}
				setValues(values, colors);
				setColumnNames(columnNames);
			}
		}
		if (msg instanceof DataMessage && fieldIds != null) {
			// This block runs after each data message and reshapes the
			// current values. It needs at least fieldIds.length flattened cells, two per row.
			int vlength = fieldIds.length / 2;
			String[][] values = new String[vlength][3];
			int[][] colors = new int[vlength][3];
			// Runs only when the first pass left some values and colors.
			if(getColors().length>0&&getValues().length>0){
				// Colors are boxed as Integer so they fit the Object[][] that flatten takes.
				Integer[][] in = new Integer[getColors().length][getColors()[0].length];
				for (int i = 0; i < in.length; i++) {
					for (int j = 0; j < in[i].length; j++) {
						in[i][j] = new Integer(getColors()[i][j]);
					}
				}
				List terValueArr = flatten(getValues());
				List terColors = flatten(in);
				// Advances two cells per row, so row i gets flat cells 2i and 2i+1; with one
				// message row, the row labelled 卖⑤ shows the fields of fieldIds[0] and
				// fieldIds[1].
				int flatIndex = 0;
				for (int i = 0; i < vlength; i++) {
					for (int j = 0; j < 3; j++) {
						if (j == 0) {
							if (rowLabels != null && i < rowLabels.length) {
								values[i][j] = rowLabels[i];
							} else {
								values[i][j] = "";
							}
							// Labels are drawn in opaque white.
							colors[i][j] = 0xffffffff;
						} else {
							// value
							values[i][j] = (String) terValueArr.get(flatIndex);
							// color
							colors[i][j] = ((Integer) terColors.get(flatIndex))
									.intValue();
							flatIndex++;
						}
					}
				}
				setValues(values, colors);
			}
		}
	}

	@Override
	public void request() {
		int instanceid = -1;
		try {
			// Without an id no request is sent.
			instanceid = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return;
		}
		ServiceFacade.request(2205, 1211, instanceid, "stockcode=600000");
	}

	@Override
	public void unlock() {

	}
}
