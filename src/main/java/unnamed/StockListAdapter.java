/*
 * Supplies stock search suggestions from a cursor. runQueryOnBackgroundThread stores the typed
 * text as keyword, catches command words by posting message codes to a StockListHandler, and
 * otherwise has searchCursor build an SQL query suited to the kind of text typed. newView and
 * bindView then highlight the keyword in each row's code, name and pinyin. The adapter keeps its
 * own cursor field, replaced on each search, which getCodeAt and getNameAt read.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockListAdapter extends CursorAdapter {
	private Context context;
	/**
	 * Set by each background query and read by newView and bindView, so rows are marked with the
	 * latest text typed.
	 */
	private String keyword;
	/**
	 * Separate from the cursor that CursorAdapter holds; replaced by each search done here and
	 * read by getCodeAt, getNameAt and closeCursor.
	 */
	private Cursor cursor;

	SoftKeyboardController keyboardHelper;

	/**
	 * Created on the constructing thread, so the dialogs and the toast requested from the
	 * background query run on that thread's looper.
	 */
	private Handler handler;
	/**
	 * Command words checked before any search. ipForCommand and logCommand are replaced from
	 * string resources in the constructor, and keep these defaults if that fails.
	 */
	private String ipForCommand = "IPFOR";
	private String hexinCommand = "HEXIN";
	boolean toastEnabled = true;
	private String logCommand = "setlog";
	
	/**
	 * When true, a search with no rows posts message 2 for the notice toast.
	 */
	private boolean hintEnabled = false;
	// 为 true 时数字输入按前缀匹配代码
	private boolean exactCodeMode = false;


	public StockListAdapter(Context context, Cursor cursor,
			boolean hintEnabled) {
		super(context, cursor);
		this.context = context;
		this.cursor = cursor;
		this.hintEnabled = hintEnabled;

		handler = new StockListHandler(this);
		try {
			logCommand = this.context.getString(2131296656);
			ipForCommand = this.context.getString(2131296655);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns content unchanged for a bad range, such as begin -1 or end past its length;
	 * otherwise marks begin to end with an orange background.
	 */
	private CharSequence highlightRange(String content, int begin, int end) {

		if (content == null || begin < 0 || end <= begin
				|| content.length() < end) {
			return content;
		}

		SpannableStringBuilder s = new SpannableStringBuilder(content);
		s.setSpan(new BackgroundColorSpan(0xffff8a00), begin, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	private CharSequence highlightKeyword(String content, String searchString) {

		if (searchString == null || content == null) {
			return content;
		}

		// Case-insensitive first match: content "Abc" with search "BC" gives begin 1 and end 3. An
		// empty search gives end equal to begin, so nothing is marked.
		int begin = content.toUpperCase().indexOf(
				searchString.toUpperCase());
		int end = begin + searchString.length();

		if (begin < 0 || end <= begin || content.length() < end) {
			return content;
		}

		SpannableStringBuilder s = new SpannableStringBuilder(content);
		s.setSpan(new BackgroundColorSpan(0xffff8a00), begin, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}


	private boolean isDigits(String input) {
		if (input == null) {
			return false;
		}

		// The whole string must match, and + needs at least one character, so the empty string
		// gives false.
		Pattern p = Pattern.compile("[0-9]+");
		Matcher m = p.matcher(input);
		return m.matches();
	}


	final void showNoticeToast() {
		CustomToast toast = CustomToast.makeText(context,
				this.context.getString(2131297024), 4000, 0);
		toast.setGravity(Gravity.CENTER);
		toast.show();
	}


	private boolean isAlphanumeric(String input) {
		if (input == null) {
			return false;
		}

		Pattern p = Pattern.compile("[a-zA-Z0-9]+");
		Matcher m = p.matcher(input);
		return m.matches();
	}

	/**
	 * Shown for message 1; the button has no listener, so it only dismisses the dialog.
	 */
	final void showAppInfoDialog() {
		String appInfo = ServiceFacade.buildDeviceInfo();
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(2131296839);
		builder.setMessage(appInfo);
		builder.setPositiveButton(2131296623, null);

		AlertDialog aboutDialog = builder.create();
		aboutDialog.show();
	}


	private boolean isLetters(String input) {
		if (input == null) {
			return false;
		}
		Pattern p = Pattern.compile("[a-zA-Z]+");
		Matcher m = p.matcher(input);
		return m.matches();
	}
	final void showIpPortDialog() {
		LayoutInflater factory = LayoutInflater.from(context);
		// The same inflated view goes to IpPortSaveListener, which reads the entered values back
		// from it when the positive button is pressed.
		final View dialogView = factory.inflate(R.layout.ipport_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(2131296639))

				.setPositiveButton(2131296623,
						new IpPortSaveListener(this, dialogView)).setView(dialogView);
		Dialog ipSettingDialog = builder.create();
		try {
			ipSettingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private boolean containsChinese(String s) {
		if (s == null) {
			return false;
		}
		// find, not matches: one character from U+4E00 to U+9FA5 anywhere in the string is enough.
		Pattern p = Pattern.compile("[\u4E00-\u9FA5]+");
		Matcher m = p.matcher(s);
		return m.find();
	}

	public Cursor searchCursor(CharSequence constraint) {
		if (constraint == null || constraint.length() == 0) {
			return null;
		}

		String sqlQuery = null;
		String str = constraint.toString().toUpperCase();

		String from = "hx_stocklist";
		String groupby = "code";
		String orderby;

		String all = "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order";

		// The checks run in this order, so all-digit input never reaches the alphanumeric branch.
		// Input that fits no branch leaves sqlQuery null, and the method returns null.
		if (isDigits(str)) {

			// A 0 anywhere in the digits sorts by market order and then code after frequency;
			// otherwise the shortest pinyin and code keys come first.
			if (str.contains("0")) {
				orderby = "frequency DESC , market_order  ASC , code ASC";
			} else {
				orderby = "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
			}

			StringBuffer sb = new StringBuffer();

			if (exactCodeMode) {
				sqlQuery = String.format(
						"SELECT %s FROM %s WHERE code LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s",
						all, from, str, str, groupby, orderby);

			} else if (str.length() == 3) {

				String ex = "code";
				// Three digits also match the full code with 600 in front: "123" looks for code
				// '600123', or a code or name containing 123.
				sb.append("600").append(str);
				sqlQuery = String.format(
						"SELECT * FROM %s WHERE %s = '%s' or %s LIKE '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC, market_order DESC",
						from, ex, sb.toString(), ex, str, str);
			} else if (str.length() == 4) {

				String ex = "code";
				// Four digits likewise: "1234" looks for code '001234'. These two branches select
				// all columns and use their own ORDER BY.
				sb.append("00").append(str);
				sqlQuery = String.format(
						"SELECT * FROM %s WHERE %s = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC,CODE ASC",
						from, ex, sb.toString(), str, str);
			} else {

				sqlQuery = String.format(
						"SELECT %s FROM %s WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%' GROUP BY %s ORDER BY %s",
						all, from, str, str, groupby, orderby);
			}
		} else if (isAlphanumeric(str)) {

			// Example: "PA" matches pinyin starting with PA or code containing PA, with the
			// shortest pinyin first. Only ASCII letters and digits reach the branches above, so no
			// quote can enter those queries.
			orderby = "length(pinyin) ASC, frequency DESC, market_order ASC, pinyin ASC";

			// 拼音或代码搜索
			sqlQuery = String
					.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' GROUP BY %s ORDER BY %s",
							all, from, str, str, groupby, orderby);

		} else if (isLetters(str)) {
			// 汉字拼音搜索
			orderby = "length(name) ASC, frequency DESC, length(pinyin_key) ASC";
			sqlQuery = String
					.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s",
							all, from, str, groupby, orderby);

		} else if (containsChinese(str)) {

			orderby = "length(name) ASC, frequency DESC, length(pinyin_key) ASC";
			// 转义单引号，防止输入破坏 SQL 语句
			sqlQuery = String.format(
					"SELECT %s FROM %s WHERE name LIKE '%s%%' GROUP BY %s ORDER BY %s",
					all, from, str.replace("'", "''"), groupby, orderby);
		}

		Cursor cs = null;
		if (sqlQuery != null) {
			// Only a constraint equal to "45" gets the 200-row cap; every other query is
			// unlimited.
			if (constraint.equals("45")) {
				sqlQuery = sqlQuery + " LIMIT 200";
			}

			cs = ServiceFacade.queryRows(sqlQuery);
		}

		return cs;
	}

	public String getCodeAt(int i) {
		String code = null;
		try {
			// A negative or too large i gives null. This moves the adapter's own cursor; column 1
			// holds code in the column list that searchCursor selects.
			if (cursor == null || cursor.getCount() <= i
					|| cursor.moveToPosition(i) == false
					|| cursor.getColumnCount() <= 1) {
				return null;
			}
			code = cursor.getString(1);
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return code;
	}

	public String getCodeFromCursor(Cursor c) {
		String code = "";

		// Returns "" rather than null when the cursor has no code column; convertToString uses
		// this as the text of a chosen row.
		if (c.getColumnCount() > 1) {
			code = c.getString(1);
		}
		return code;
	}

	public void closeCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	public void setKeyboardHelper(SoftKeyboardController keyboardHelper) {
		this.keyboardHelper = keyboardHelper;
	}

	public void setHintEnabled(boolean hintEnabled) {
		this.hintEnabled = hintEnabled;
	}

	public String getNameAt(int i) {

		if (cursor == null || cursor.getCount() <= i
				|| cursor.moveToPosition(i) == false
				|| cursor.getColumnCount() <= 2) {
			return null;
		}

		return cursor.getString(2);

	}

	public void setExactCodeMode(boolean exactCodeMode) {
		this.exactCodeMode = exactCodeMode;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView codeTV = (TextView) view.findViewById(R.id.item_row_title);
		TextView nameTV = (TextView) view.findViewById(R.id.item_row_subtitle);
		TextView pinyinTV = (TextView) view.findViewById(R.id.item_row_detail);

		// Rows need the pinyin_key and code_key columns (5 and 6); with fewer columns, the views
		// keep whatever text they had.
		if (cursor.getColumnCount() > 6) {
			String pinyin_key = cursor.getString(5);
			String code_key = cursor.getString(6);

			if (code_key != null) {

				// contains is case-sensitive, while the offset is found in upper case. The offset
				// found in code_key is applied to the displayed code: keyword "600" in code_key
				// "600519" marks the code's first three characters.
				if (code_key.contains(keyword)) {

					int begin = code_key.toUpperCase().indexOf(
							keyword.toUpperCase());
					int end = begin + keyword.length();
					codeTV.setText(highlightRange(cursor.getString(1), begin,
							end));
				} else {
					codeTV.setText(highlightKeyword(cursor.getString(1),
							keyword));
				}

			} else {
				codeTV.setText(highlightKeyword(cursor.getString(1), keyword));
			}

			if (pinyin_key != null) {

				// The pinyin_key offset is applied to both name and pinyin; highlightRange leaves
				// a string unmarked when the range falls outside it.
				if (pinyin_key.contains(keyword)) {

					int begin = pinyin_key.toUpperCase().indexOf(
							keyword.toUpperCase());
					int end = begin + keyword.length();

					nameTV.setText(highlightRange(cursor.getString(2), begin,
							end));
					pinyinTV.setText(highlightRange(cursor.getString(3), begin,
							end));
				} else {
					nameTV.setText(highlightKeyword(cursor.getString(2),
							keyword));

					pinyinTV.setText(highlightKeyword(cursor.getString(3),
							keyword));
				}
			} else {
				nameTV.setText(highlightKeyword(cursor.getString(2), keyword));
				pinyinTV.setText(highlightKeyword(cursor.getString(3), keyword));

			}

		}

		return;
	}

	public void setToastEnabled(boolean toastEnabled) {
		this.toastEnabled = toastEnabled;
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		String code = this.getCodeFromCursor(cursor);
		return code;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(2130903712, parent, false);

		TextView codeTV = (TextView) view.findViewById(R.id.item_row_title);
		TextView nameTV = (TextView) view.findViewById(R.id.item_row_subtitle);
		TextView pinyinTV = (TextView) view.findViewById(R.id.item_row_detail);

		// Colours and fills the row when it is created; CursorAdapter then calls bindView, which
		// applies the key-based marking when the row has more than six columns.
		if (cursor.getColumnCount() > 3) {
			codeTV.setTextColor(context.getResources().getColor(
					2131165194));
			nameTV.setTextColor(context.getResources().getColor(
					2131165194));
			pinyinTV.setTextColor(context.getResources().getColor(
					2131165194));

			codeTV.setText(highlightKeyword(cursor.getString(1), keyword));
			nameTV.setText(highlightKeyword(cursor.getString(2), keyword));
			pinyinTV.setText(highlightKeyword(cursor.getString(3), keyword));
		}

		view.setOnTouchListener(new StockListKeyboardHideListener(this));
		return view;

	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

		keyword = constraint == null ? "" : constraint.toString();

		Cursor cursor = null;

		// Text under two characters, such as "6", clears the adapter's cursor and gives no
		// suggestions.
		if (keyword == null || "".equals(keyword) || keyword.length() < 2) {
			this.cursor = null;
			return null;
		}

		// Command words show a dialog or toggle debug logging instead of searching. The requests
		// go through handler because this method runs on the filter's background thread.
		if (keyword.equals(hexinCommand)) {
			handler.sendEmptyMessage(1);
			return null;
		}

		if (keyword.equals(ipForCommand) || keyword.equals(hexinCommand)) {
			handler.sendEmptyMessage(3);
			return null;
		}

		// Only keyword is lowercased, so this matches only if logCommand is itself all lowercase.
		if (keyword.toLowerCase().equals(logCommand)) {
			DebugLog.toggleDebug();
			return null;
		}

		if (getFilterQueryProvider() != null) {
			// A provider's result is returned without updating the adapter's own cursor, so
			// getCodeAt and getNameAt still read the previous one.
			cursor = getFilterQueryProvider().runQuery(constraint);
		} else {

			this.cursor = searchCursor(constraint);

			int count = this.cursor != null ? this.cursor.getCount() : 0;
			if (hintEnabled && (this.cursor == null || count == 0)) {

				if (StringUtils.isValidInput(constraint.toString())) {
					handler.sendEmptyMessage(2);
				}
			}

			cursor = this.cursor;
		}

		return cursor;
	}
}
