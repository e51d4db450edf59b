/*
 * Receives push messages for id 8888, filters them against daily limits read from push.properties,
 * stores them in a local SQLite table and shows them as an in-app dialog or a status-bar
 * notification. init loads the config, packs the protocol version, opens the database and prunes
 * old rows; startPush then schedules the heartbeat and registers with InstanceIdPool, and stopPush
 * or shutdownConnection undo that. Incoming packets reach receive, which checks version and
 * command before handlePushPacket applies the limits, acknowledges, parses the content and upserts
 * the row. Clicking a stored message marks it read and opens a stock or forum page.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.ConnectionChangeReceiver;
import com.evtanix.plat.android.Hexin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends StatusManager implements RequestChannel, AccountCallback {
	/**
	 * Packed protocol version shared with HeartbeatTask and the static packet senders; init sets
	 * it from the config as major shifted left four bits plus minor, so "1.1" gives 17.
	 */
	static int protocolVersion;
	private static final long[] VIBRATE_PATTERN = {1000, 1000};
	private static PushService instance;
	/**
	 * Null until init opens push.db, and set back to null by closeResources.
	 */
	private SQLiteDatabase database;
	private Properties pushConfig;
	/**
	 * True once init has loaded the config and opened the database; most public operations return
	 * early or report false until then.
	 */
	private boolean started;
	private boolean connected;
	private TimerTask heartbeatTask;
	private Context appContext;
	private Context uiContext;
	/**
	 * Bounds of the current local day, written by refreshDayWindow.
	 */
	private long todayStartMillis;
	private long todayEndMillis;
	/**
	 * Number of past days whose messages survive pruning; init overwrites it from
	 * message_reserve_day with a default of 2.
	 */
	private int reserveDays = 1;
	/**
	 * Raw list of PushListener objects, created lazily by addListener and notified of each stored
	 * push while a UI context is set.
	 */
	List listeners;

	/**
	 * Recomputed for every incoming push to enforce the total_count and importance9_count limits.
	 */
	private int todayCount;
	private int todayLowImportanceCount;
	/**
	 * Runs the heartbeat; closeResources cancels it and sets it to null.
	 */
	private Timer timer = new Timer();

	/**
	 * Private so that instances come only through getInstance.
	 */
	private PushService() {
	}

	/**
	 * Builds a command-4 packet whose field 16 holds the push id as decimal text and sends it
	 * under id 8888, the same id registered with InstanceIdPool; handlePushPacket calls it once a
	 * push passes the daily limits.
	 */
	public static void sendAckRequest(long pushId) {
		PacketField pushIdField = new PacketField(16, String.valueOf(pushId).getBytes());
		ArrayList fields = new ArrayList();
		fields.add(pushIdField);
		byte[] packet = PacketBuilder.buildPacket(4, protocolVersion, fields);
		ServiceFacade.sendBinaryResponse(8888, 65280, 131072, packet, 0, packet.length, true, true);
	}

	/**
	 * openDatabase calls this only when push_message is missing, before creating that table.
	 */
	private void dropOldMessageTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS sanMessage");
	}

	/**
	 * Only the first item of a packet is handled. When today's total or low-importance count has
	 * reached its limit, the push is refused with a receipt; otherwise its id is recorded and
	 * acknowledged before the type check, so types other than 0, 1 and 3 are acknowledged but
	 * never stored or shown.
	 */
	private void handlePushPacket(PushPacket packet) {
		if (packet.getHeader() == null)
			return;
		PushItemList items = packet.getItemList();
		if ((items == null) || (items.getCount() <= 0))
			return;
		PushItem item = items.getItem(0);
		if ((item == null) || (item.getContent() == null))
			return;
		String stockCode = item.getStockCode();
		String content = item.getContent();
		String displayText = "";
		long pushId = item.getPushId();
		// With the default limit of 100, once 100 rows are stored for today the next push is
		// refused here with a receipt.
		this.todayCount = countTodayMessages();
		if (this.todayCount >= getLongConfig("total_count", 100L)) {
			sendReceiptWithAck(pushId);
			return;
		}
		// The low-importance query runs only when something is already stored today; otherwise the
		// count is zero.
		if (this.todayCount > 0)
			this.todayLowImportanceCount = countTodayLowImportance(10);
		else
			this.todayLowImportanceCount = 0;
		// Importance below 10 counts as low: with the default of 50, such a push is refused once
		// 50 low rows exist today, while importance 10 or more skips this check.
		if ((item.getImportance() < 10) && (this.todayLowImportanceCount >= getLongConfig("importance9_count", 50L))) {
			sendReceiptWithAck(pushId);
			return;
		}
		// From here on the push id is recorded and acknowledged even if the type or content format
		// below then drops the push.
		ServiceFacade.getSession().recordPushId(String.valueOf(pushId));
		sendAckRequest(pushId);
		int type = item.getType();
		if ((type != 0) && (type != 1) && (type != 3))
			return;
		String seq;
		// the content format decides how the text to show and the sequence are taken from the content
		switch (item.getContentFormat()) {
		case 0:
			displayText = content;
			seq = "";
			break;
		// Format 1 splits on the NUL character: "Text" NUL "abc" shows and stores "Text" with
		// sequence "abc". "Text" followed only by NUL yields one part, because split drops
		// trailing empty strings, so that push is dropped.
		case 1:
			String[] parts = content.split(new String(new byte[] {
					0
			}));
			if ((parts == null) || (parts.length < 2))
				return;
			displayText = parts[0];
			seq = parts[1];
			content = displayText;
			break;
		// Format 2 is JSON: the title is prefixed only when express equals dqtx and title is
		// non-empty, so title "A" and content "B" show "A\nB". The stored content stays the raw
		// JSON, and a parse error leaves the display text empty.
		case 2:
			try {
				JSONObject json = new JSONObject(content);
				String express = json.optString("express");
				String title = "";
				if ((express != null) && "dqtx".equals(express))
					title = json.optString("title");
				if ((title != null) && !"".equals(title))
					displayText = title + "\n" + json.optString("content");
				else
					displayText = json.optString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			seq = "";
			break;
		default:
			return;
		}
		// Nulls become empty strings before anything is stored.
		if (content == null)
			content = "";
		if (displayText == null)
			displayText = "";
		if (stockCode == null)
			stockCode = "";
		if (seq == null)
			seq = "";
		// Raises a new-push flag in push_setting.dat, keyed by the session user's push key, or by
		// is_new_push when there is no session user.
		if (this.appContext != null) {
			SharedPreferences settings = this.appContext.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
			if (settings != null) {
				SharedPreferences.Editor editor = settings.edit();
				SessionUser userInfo = ServiceFacade.getSessionInfo();
				if (userInfo != null)
					editor.putBoolean(userInfo.getPushKey(), true);
				else
					editor.putBoolean("is_new_push", true);
				editor.commit();
			}
		}
		// Upsert keyed by pushid, so a repeated push overwrites its row instead of adding one. rowId
		// stays the local _id either way, or -1 if the insert fails.
		int rowId = queryIdByPushId(Long.toString(pushId));
		if (rowId == -1) {
			rowId = insertMessage(content, stockCode, seq, item.getImportance(), item.getType(), 0, pushId);
		} else {
			// The update leaves flag and time alone, so a re-sent push keeps its read state and
			// its first timestamp.
			String sql = "UPDATE push_message SET content = ?, stockcode = ?, seq = ?, importance = ?, type = ? WHERE pushid = ?";
			this.database.execSQL(sql, new Object[] {
					content, stockCode, seq, item.getImportance(), item.getType(), String.valueOf(item.getPushId())
			});
		}
		// With no UI context the message goes to the status bar, and both listeners and dialogs
		// are skipped.
		if (this.uiContext == null) {
			showNotification(displayText, rowId);
			return;
		}
		if (this.listeners != null) {
			for (Object listener : this.listeners)
				((PushListener) listener).notityPushUpdate();
		}
		// Type 3 shows a tip dialog titled from a string resource and stops there; other types
		// show a push dialog carrying the row id.
		if (item.getType() == 3) {
			if (ModuleManager.getFrame().getPageHost() != null) {
				String title = ModuleManager.getFrame().getPageHost().getActivity().getString(2131296794);
				ModuleManager.getFrame().getPageHost().showTipDialog(title, displayText);
			}
			return;
		}
		if (ModuleManager.getFrame().getPageHost() != null) {
			ModuleManager.getFrame().getPageHost().showPushDialog(displayText, rowId);
		}
	}

	/**
	 * Skipped for empty text, for a negative row id such as a failed insert, and before init sets
	 * the app context. The tap opens the Hexin activity with ACCESS=PUSH and the row id in
	 * PUSH_ID. Notification id 10000 is reused every time, so a newer push replaces the previous
	 * one, and FLAG_UPDATE_CURRENT gives the pending intent the newest row id.
	 */
	private void showNotification(String text, int rowId) {
		if ((text == null) || (text.length() == 0) || (rowId < 0) || (this.appContext == null))
			return;
		String title = this.appContext.getResources().getString(2131296835);
		Bundle extras = new Bundle(2);
		extras.putString("ACCESS", "PUSH");
		extras.putInt("PUSH_ID", rowId);
		Intent intent = new Intent(this.appContext, Hexin.class);
		intent.putExtras(extras);
		Notification notification = new Notification(2130837711, text, System.currentTimeMillis());
		// The notification clears on tap and blinks the LED one second on, one second off.
		notification.flags = (notification.flags | Notification.FLAG_AUTO_CANCEL);
		notification.flags = (notification.flags | Notification.FLAG_SHOW_LIGHTS);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 1000;
		// As a vibration pattern, {1000, 1000} waits one second and then vibrates for one second.
		notification.vibrate = VIBRATE_PATTERN;
		RemoteViews contentView = new RemoteViews(this.appContext.getPackageName(), 2130903702);
		contentView.setTextViewText(2131099972, text);
		notification.contentView = contentView;
		PendingIntent pendingIntent = PendingIntent.getActivity(this.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this.appContext, title, text, pendingIntent);
		((NotificationManager) this.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(10000, notification);
	}

	/**
	 * Used by HeartbeatTask and stopHeartbeat for connection-level packets; the acknowledgement
	 * senders pass 131072 where this passes 65536.
	 */
	void sendPacket(byte[] packet) {
		ServiceFacade.sendBinaryResponse(8888, 65280, 65536, packet, 0, packet.length, true, true);
	}

	// compares bits 1..4 of both values, each taken with a leading bit added
	private boolean isSupportedMajorVersion(int packetVersion, int ownVersion) {
		// Adding 256 gives a nine-digit string for values 0 to 255, so substring(1, 5) holds the
		// upper four bits of the low byte, and parsing these four-digit strings as decimal keeps
		// their order. Own version 17 gives "0001", read as 1; packet version 33 gives "0010",
		// read as 10, which exceeds 1 and is rejected.
		String packetBits = Integer.toBinaryString(256 + packetVersion);
		String ownBits = Integer.toBinaryString(ownVersion + 256);
		String packetMajor = packetBits.substring(1, 5);
		String ownMajor = ownBits.substring(1, 5);
		boolean supported = false;
		if (Integer.parseInt(packetMajor) <= Integer.parseInt(ownMajor)) {
			supported = true;
		}
		return supported;
	}

	/**
	 * Returns the local _id of the first row with this push id, or -1 when no row matches.
	 */
	private int queryIdByPushId(String pushId) {
		int rowId = -1;
		String sql = "SELECT _id FROM push_message where pushid = ?";
		Cursor cursor = this.database.rawQuery(sql, new String[] {
				String.valueOf(pushId)
		});
		if (cursor != null) {
			if (cursor.moveToFirst())
				rowId = cursor.getInt(0);
		}
		cursor.close();
		return rowId;
	}

	/**
	 * markRead passes 1, while new pushes are inserted with flag 0.
	 */
	private void updateFlag(int rowId, int flag) {
		if (!isDatabaseOpen())
			return;
		String sql = "UPDATE push_message SET flag = " + flag + " WHERE _id = " + rowId;
		this.database.execSQL(sql);
	}

	/**
	 * Same layout as sendAckRequest, but with command 5.
	 */
	public static void sendReadAck(long pushId) {
		PacketField packetField = new PacketField(16, String.valueOf(pushId).getBytes());
		ArrayList<PacketField> arrayList = new ArrayList<PacketField>();
		arrayList.add(packetField);
		byte[] data = PacketBuilder.buildPacket(5, protocolVersion, arrayList);
		ServiceFacade.sendBinaryResponse(8888, 65280, 131072, data, 0, data.length, true, true);
	}

	/**
	 * The query counts table entries named push_message in sqlite_master; the result is true only
	 * for exactly one.
	 */
	private boolean hasPushTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("select count(type) from sqlite_master where type='table' and name in (");
		sql.append("'").append("push_message");
		Cursor cursor = db.rawQuery(sql.append("')").toString(), null);
		int tableCount = 0;
		if (cursor != null) {
			if (cursor.moveToFirst())
				tableCount = cursor.getInt(0);
			cursor.close();
		}
		return tableCount == 1;
	}

	/**
	 * Like sendAckRequest, plus field 17 set to "0" ahead of the push id; handlePushPacket sends
	 * this instead of the plain acknowledgement when a daily limit refuses a push.
	 */
	public static void sendReceiptWithAck(long pushId) {
		PacketField receiptField = new PacketField(17, String.valueOf(0).getBytes());
		PacketField pushIdField = new PacketField(16, String.valueOf(pushId).getBytes());
		ArrayList fields = new ArrayList();
		fields.add(receiptField);
		fields.add(pushIdField);
		byte[] packet = PacketBuilder.buildPacket(4, protocolVersion, fields);
		ServiceFacade.sendBinaryResponse(8888, 65280, 131072, packet, 0, packet.length, true, true);
	}

	/**
	 * On an I/O failure pushConfig is null, so both config getters return their defaults, and init
	 * leaves the service unstarted.
	 */
	private boolean loadConfig(Context context) {
		InputStream input = null;
		boolean result = false;
		try {
			input = context.getAssets().open("push.properties");
			pushConfig = new Properties();
			pushConfig.load(input);
			result = true;
		} catch (IOException e) {
			pushConfig = null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
		}
		return result;
	}

	/**
	 * The columns come in the order getMessage reads them. Returns null when the database is
	 * closed, and the caller must close the cursor.
	 */
	private Cursor queryById(int rowId) {
		Cursor cursor = null;
		if (isDatabaseOpen()) {
			String sql = "SELECT content, stockcode, seq, importance, type, flag, time,pushid FROM push_message WHERE _id = " + rowId;
			cursor = this.database.rawQuery(sql, null);
		}
		return cursor;
	}

	private void deleteExpired(long cutoffMillis) {
		if (!isDatabaseOpen())
			return;
		// time is stored as TEXT, so this comparison is textual; it matches numeric order while
		// all millisecond values have the same number of digits.
		String sql = "DELETE FROM push_message WHERE time < '" + cutoffMillis + "'";
		this.database.execSQL(sql);
	}

	/**
	 * On a new file the helper's onCreate builds the table. The extra check covers a push.db that
	 * exists without push_message: it drops sanMessage and creates the table directly.
	 */
	private void openDatabase(Context context) {
		PushDatabaseHelper pushDatabaseHelper = new PushDatabaseHelper(this, context, "push.db", null, 1);
		this.database = pushDatabaseHelper.getWritableDatabase();
		if (!hasPushTable(database)) {
			dropOldMessageTable(database);
			pushDatabaseHelper.onCreate(database);
		}
	}

	/**
	 * Counts today's rows with importance strictly below the limit; handlePushPacket passes 10.
	 * Returns 0 when the database is closed.
	 */
	private int countTodayLowImportance(int importanceLimit) {
		int count = 0;
		if (!isDatabaseOpen())
			return count;
		// The bounds are today in local time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long dayStart = calendar.getTimeInMillis();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 99);
		long dayEnd = calendar.getTimeInMillis();
		// BETWEEN is inclusive at both ends and compares the bounds as text against the TEXT time
		// column.
		String sql = "SELECT COUNT(_id) FROM push_message WHERE importance < " + importanceLimit + " AND time BETWEEN '" + dayStart + "' AND '" + dayEnd + "'";
		Cursor cursor = this.database.rawQuery(sql, null);
		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				cursor.close();
			} else {
				count = cursor.getInt(0);
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Lazily creates the singleton; after destroy, the next call builds a fresh, unstarted
	 * instance.
	 */
	public static PushService getInstance() {
		if (instance == null)
			instance = new PushService();
		return instance;
	}

	/**
	 * Resources are closed only if the instance was started, but the instance is forgotten either
	 * way.
	 */
	public static void destroy() {
		if (instance != null) {
			instance.closeResources();
			instance = null;
		}
	}

	/**
	 * Push counts as enabled unless open_push in push_setting.dat has been set to false; the file
	 * is read through CommunicationService, not through appContext.
	 */
	private boolean isPushEnabled() {
		SharedPreferences settings = CommunicationService.getInstance().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getBoolean("open_push", true);
		}
		return false;
	}

	/**
	 * Packs "major.minor" as major shifted left four bits plus minor, so the default "1.1" gives
	 * 16 + 1 = 17. A value without a dot, or with non-numeric parts, throws.
	 */
	private int parseProtocolVersion() {
		String version = getStringConfig("version", "1.1");
		String[] parts = version.split("\\.");
		int majorBits = Integer.parseInt(parts[0]) << 4;
		return majorBits + Integer.parseInt(parts[1]);
	}

	/**
	 * Recomputes today's bounds, then deletes rows older than the start of the day reserveDays
	 * back. HeartbeatTask calls this on every tick, and init on every call.
	 */
	final void refreshDayWindow() {
		long now = System.currentTimeMillis();
		if ((now > this.todayStartMillis) || (now < this.todayEndMillis)) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			this.todayStartMillis = calendar.getTimeInMillis();
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			calendar.set(Calendar.MILLISECOND, 99);
			this.todayEndMillis = calendar.getTimeInMillis();
			// go back by the days to keep and delete everything older than the start of that day
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - this.reserveDays);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			deleteExpired(calendar.getTimeInMillis());
		}
	}

	/**
	 * Replaces any running heartbeat with a new task, first run after heartbeat_delay and then
	 * every heartbeat_period ms, both defaulting to 20000. A cancelled TimerTask cannot be
	 * scheduled again, hence the new instance. Always returns true.
	 */
	private boolean startHeartbeat() {
		if (this.heartbeatTask != null) {
			this.heartbeatTask.cancel();
		}
		this.heartbeatTask = new HeartbeatTask(this);
		long delay = getLongConfig("heartbeat_delay", 20000L);
		long period = getLongConfig("heartbeat_period", 20000L);
		this.timer.schedule(heartbeatTask, delay, period);
		return true;
	}

	/**
	 * Cancels the heartbeat, then tells the server with a command-3 packet.
	 */
	private void stopHeartbeat() {
		if (this.heartbeatTask != null) {
			this.heartbeatTask.cancel();
		}
		this.heartbeatTask = null;
		// Uses the packed protocol version parsed at init.
		byte[] packet = PacketBuilder.buildPacket(3, protocolVersion);
		sendPacket(packet);
	}

	/**
	 * stopPush needs started to still be true in order to send its packet, so started is cleared
	 * last.
	 */
	private void closeResources() {
		if (!this.started)
			return;
		stopPush();
		this.timer.cancel();
		this.timer = null;
		this.database.close();
		this.database = null;
		this.started = false;
	}

	private boolean isDatabaseOpen() {
		if (this.database != null) {
			if (this.database.isOpen()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * time is the current epoch milliseconds as text, which the day counts and deleteExpired
	 * compare against. Returns the new _id narrowed to int, or -1 when the database is closed or
	 * the insert fails.
	 */
	public int insertMessage(String content, String stockCode, String seq, int importance, int type, int flag, long pushId) {
		int rowId = -1;
		if (!isDatabaseOpen())
			return rowId;
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("stockcode", stockCode);
		values.put("seq", seq);
		values.put("importance", Integer.valueOf(importance));
		values.put("type", Integer.valueOf(type));
		values.put("flag", Integer.valueOf(flag));
		values.put("time", "" + System.currentTimeMillis());
		values.put("pushid", String.valueOf(pushId));
		rowId = (int) database.insert("push_message", "content", values);
		return rowId;
	}

	/**
	 * The value goes through Integer.parseInt, so it must fit in an int; a missing key (null) or
	 * non-numeric text leaves the default.
	 */
	public long getLongConfig(String key, long defaultValue) {
		Long value = Long.valueOf(defaultValue);
		if (pushConfig != null) {
			String stringValue = pushConfig.getProperty(key);
			try {
				long longValue = Integer.parseInt(stringValue);
				value = Long.valueOf(longValue);
			} catch (NumberFormatException ignored) {
			}
		}
		return value.longValue();
	}

	/**
	 * Returns the UI context, which is null while no screen has set one.
	 */
	public Context getContext() {
		return this.uiContext;
	}

	/**
	 * Uses the first row with this push id; info.pushId is the argument, not a value read from the
	 * row. Returns null when the database is closed or no row matches.
	 */
	public PushNoticeInfo findMessageByPushId(String pushId) {
		PushNoticeInfo info = null;
		if (!isDatabaseOpen())
			return info;
		String sql = "SELECT _id, content, stockcode, seq, importance, type, flag, time FROM push_message WHERE pushid = ?";
		Cursor cursor = this.database.rawQuery(sql, new String[] {
				String.valueOf(pushId)
		});
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				info = new PushNoticeInfo(this);
				info.id = cursor.getInt(0);
				info.content = cursor.getString(1);
				info.stockCode = cursor.getString(2);
				info.seq = cursor.getString(3);
				info.importance = cursor.getInt(4);
				info.type = cursor.getInt(5);
				info.flag = cursor.getInt(6);
				info.time = cursor.getString(7);
				info.pushId = pushId;
			}
			cursor.close();
		}
		return info;
	}

	public String getStringConfig(String key, String defaultValue) {
		if (pushConfig != null) {
			String value = pushConfig.getProperty(key);
			if (value != null)
				defaultValue = value;
		}
		return defaultValue;
	}

	public void markRead(int rowId) {
		updateFlag(rowId, 1);
	}

	/**
	 * Stores a message from another source keyed by its category id, used as the push id: an
	 * existing row is only marked read, otherwise a new row is inserted already read. Fields map
	 * as summary to content, detail to stockcode, title to seq, level to importance and message id
	 * to type. A non-numeric category id throws at Long.parseLong when no row matches.
	 */
	public void saveMessage(MessageItem message) {
		if ((!isDatabaseOpen()) || (message == null) || (message.getCategoryId() == null))
			return;
		int rowId = queryIdByPushId(message.getCategoryId());
		if (rowId != -1) {
			String sql = "UPDATE push_message SET flag = 1 WHERE pushid = ?";
			this.database.execSQL(sql, new Object[] {
					message.getCategoryId()
			});
			return;
		}
		long pushId = Long.parseLong(message.getCategoryId());
		insertMessage(message.getSummary(), message.getDetail(), message.getTitle(), message.getLevel(), message.getMessageId(), 1, pushId);
	}

	/**
	 * Safe to call repeatedly: the first successful call loads the config, sets protocolVersion,
	 * opens the database and prunes, and later calls only refresh the day window. If loadConfig
	 * fails, nothing is opened and started stays false.
	 */
	public void init(Context context) {
		Log.d("PushService", "push init");
		this.appContext = context;
		ConnectionChangeReceiver.setReceiverEnabled(this.appContext, true);
		this.reserveDays = ((int) getLongConfig("message_reserve_day", 2L));
		if (this.started) {
			refreshDayWindow();
		} else if (loadConfig(context)) {
			protocolVersion = parseProtocolVersion();
			openDatabase(context);
			refreshDayWindow();
			this.started = true;
		}
	}

	/**
	 * Duplicates are not checked, so a listener added twice is notified twice.
	 */
	public void addListener(PushListener listener) {
		if (listener == null)
			return;
		if (this.listeners == null)
			this.listeners = new ArrayList();
		this.listeners.add(listener);
	}

	/**
	 * With notifyServer, the heartbeat stops and the command-3 packet is sent; otherwise the task
	 * is only cancelled and stays referenced by heartbeatTask. Either way id 8888 is released and
	 * connected is cleared, while the timer and database stay open for startPush.
	 */
	public boolean shutdownConnection(boolean notifyServer) {
		if (!this.started)
			return false;
		if (notifyServer) {
			stopHeartbeat();
		} else if (this.heartbeatTask != null) {
			heartbeatTask.cancel();
		}
		InstanceIdPool.removeClient(8888);
		this.connected = false;
		return true;
	}

	/**
	 * Looks a row up by local _id through queryById; returns null when the database is closed or
	 * no row has this id.
	 */
	public PushNoticeInfo getMessage(int rowId) {
		PushNoticeInfo info = null;
		Cursor cursor = queryById(rowId);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				info = new PushNoticeInfo(this);
				info.id = rowId;
				info.content = cursor.getString(0);
				info.stockCode = cursor.getString(1);
				info.seq = cursor.getString(2);
				info.importance = cursor.getInt(3);
				info.type = cursor.getInt(4);
				info.flag = cursor.getInt(5);
				info.time = cursor.getString(6);
				info.pushId = cursor.getString(7);
			}
			cursor.close();
		}
		return info;
	}

	/**
	 * Does nothing when there is no session user.
	 */
	public void registerPushRegistry() {
		SessionUser userInfo = ServiceFacade.getSessionInfo();
		if (userInfo != null)
			userInfo.register(this);
	}

	/**
	 * While this is set, handlePushPacket notifies listeners and shows in-app dialogs instead of
	 * posting a notification; clearUiContext switches back to notifications.
	 */
	public void setUiContext(Context context) {
		this.uiContext = context;
	}

	public void removeListener(PushListener listener) {
		if ((listener == null) || (this.listeners == null))
			return;
		this.listeners.remove(listener);
	}

	public void clearUiContext() {
		this.uiContext = null;
	}

	/**
	 * Type 0 needs a stock name found for its stock code, whose page it opens; type 1 needs a stock
	 * code. Only then is the row marked read and the server and session notified.
	 */
	public void onMessageClicked(int rowId) {
		if (rowId < 0)
			return;
		PushNoticeInfo info = getInstance().getMessage(rowId);
		if (info == null)
			return;
		String stockCode = info.getStockCode();
		String seq = info.getSeq();
		switch (info.getType()) {
			case 0: {
				// A null stock name makes the click do nothing, and the row stays unread.
				String stockName = ServiceFacade.getStringValue(stockCode);
				if (stockName != null) {
					Credentials stock = new Credentials(stockName, stockCode);
					getInstance().markRead(rowId);
					Packet packet = new Packet(1, 2205, (byte) 1);
					RequestParam param = new RequestParam(1, stock);
					param.seal();
					packet.setParam(param);
					ServiceFacade.sendPacket(packet);
					ServiceFacade.getSession().notifyPush(seq, 1);
				}
				break;
			}
			case 1:
				if (stockCode != null) {
					getInstance().markRead(rowId);
					PageHost pageHost = ServiceFacade.getPageContext();
					if ((pageHost instanceof TabPageManager)) {
						((TabPageManager) pageHost).switchTab(0);
					}
					ShowFrameRequest request = new ShowFrameRequest(1, 2062);
					// Only when qs_type is 1 does the request carry the forum and pforum values
					// from the payload JSON; a parse error sends empty strings.
					if (ServiceFacade.getSettings().getIntSetting("qs_type", 10000) == 1) {
						String payload = info.getPayload();
						String from = "";
						String to = "";
						try {
							JSONObject root = new JSONObject(payload);
							from = root.optString("forum");
							to = root.optString("pforum");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Bundle forums = new Bundle();
						forums.putString("forum", from);
						forums.putString("pforum", to);
						request.attachRuntime(new RuntimeParam(12, forums));
					}
					ServiceFacade.sendRequestMessage(request);
					ServiceFacade.getSession().notifyPush(seq, 1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Works only after a successful init and while push is enabled. startHeartbeat always returns
	 * true, so registration under id 8888 always follows it.
	 */
	public boolean startPush() {
		boolean result = false;
		if (this.started && isPushEnabled()) {
			if (startHeartbeat()) {
				try {
					InstanceIdPool.register(this, 8888);
					this.connected = true;
				} catch (InstanceIdException e) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Sends the command-3 packet, releases id 8888 and clears connected; returns false only before
	 * a successful init.
	 */
	public boolean stopPush() {
		if (!this.started) {
			return false;
		}
		stopHeartbeat();
		InstanceIdPool.removeClient(8888);
		this.connected = false;
		return true;
	}

	public boolean isConnected() {
		return this.connected;
	}

	/**
	 * Uses the same day bounds as countTodayLowImportance, without the importance filter; returns
	 * 0 when the database is closed.
	 */
	public int countTodayMessages() {
		int count = 0;
		if (!isDatabaseOpen()) {
			return count;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long dayStart = calendar.getTimeInMillis();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 99);
		long dayEnd = calendar.getTimeInMillis();
		String sql = "SELECT COUNT(_id) FROM push_message where time BETWEEN '" + dayStart + "' AND '" + dayEnd + "'";
		Cursor cursor = this.database.rawQuery(sql, null);
		if (cursor != null)
			if (!cursor.moveToFirst()) {
				cursor.close();
			} else {
				count = cursor.getInt(0);
				cursor.close();
			}
		return count;
	}

	@Override
	public String getUserLicense() {
		return "PushService";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	/**
	 * Registers id 8888 again without restarting the heartbeat; if registration fails, connected
	 * is left unchanged and false is returned.
	 */
	public boolean reconnect() {

		boolean result = false;
		if (started) {
			try {
				InstanceIdPool.register(this, 8888);
				this.connected = true;
				result = true;
			} catch (InstanceIdException ignored) {
			}
		}
		return result;
	}

	/**
	 * Acts only on a real change of user while a primary session exists, dropping the connection
	 * without sending the command-3 packet.
	 */
	@Override
	public void onNameChanged(String oldUser, String newUser) {
		Log.d("PushService", "PushService_onNameChanged:oldUser=" + oldUser + "," + "newUser=" + newUser);
		if (oldUser == null || newUser == null || oldUser.equals(newUser) || CommunicationService.getInstance() == null || CommunicationService.getInstance().getPrimarySession() == null)
			return;
		if (connected)
			shutdownConnection(false);
		CommunicationService.getInstance().getSecondarySession().getNetworkType();
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {
	}

	@Override
	public void receive(CachedItem cachedItem) {
		// Other kinds of cached item are ignored, and only the first block of a qualifying packet
		// is handled.
		if (cachedItem instanceof IncomingPacket) {
			IncomingPacket packet = (IncomingPacket) cachedItem;
			// command 41 carries push messages
			if ((isSupportedMajorVersion(packet.getVersion(), protocolVersion)) && (packet.getCommand() == 41) && (packet.getSize() > 0)) {
				handlePushPacket(packet.getBlock(0));
			}
		}
	}

	@Override
	public void request() {
	}
}
