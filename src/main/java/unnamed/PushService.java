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

/**
 * Singleton that receives push packets on client id 8888, stores them in push_message, caps how
 * many are stored per day, shows them, and keeps a heartbeat running while connected.
 */
public class PushService extends StatusManager implements RequestChannel, AccountCallback {
	/**
	 * Packed protocol version: major in the high four bits, minor in the low four. The default
	 * "1.1" gives (1 << 4) + 1 = 17.
	 */
	static int protocolVersion;
	private static final long[] VIBRATE_PATTERN = {1000, 1000};
	private static PushService instance;
	private SQLiteDatabase database;
	private Properties pushConfig;
	private boolean started;
	private boolean connected;
	private TimerTask heartbeatTask;
	private Context appContext;
	private Context uiContext;
	private long todayStartMillis;
	private long todayEndMillis;
	private int reserveDays = 1;
	List listeners;

	private int todayCount;
	private int todayLowImportanceCount;
	private Timer timer = new Timer();

	private PushService() {
	}

	/**
	 * Acknowledges a push: a type 4 packet with field 16 holding the push id as decimal text.
	 */
	public static void sendAckRequest(long paramLong) {
		PacketField localPacketField = new PacketField(16, String.valueOf(paramLong).getBytes());
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(localPacketField);
		byte[] arrayOfByte = PacketBuilder.buildPacket(4, protocolVersion, localArrayList);
		ServiceFacade.sendBinaryResponse(8888, 65280, 131072, arrayOfByte, 0, arrayOfByte.length, true, true);
	}

	private void dropPushTable(SQLiteDatabase paramSQLiteDatabase) {
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS sanMessage");
	}

	/**
	 * Only the first item of a packet is handled. Packets without a header or items, or whose
	 * first item has no content, are dropped without any ack.
	 */
	private void handlePushPacket(PushPacket paramPushPacket) {
		if (paramPushPacket.getHeader() == null)
			return;
		PushItemList localPushItemList = paramPushPacket.getItemList();
		if ((localPushItemList == null) || (localPushItemList.getCount() <= 0))
			return;
		PushItem localPushItem = localPushItemList.getItem(0);
		if ((localPushItem == null) || (localPushItem.getContent() == null))
			return;
		String str1 = localPushItem.getStockCode();
		String str2 = localPushItem.getContent();
		String str3 = "";
		long l = localPushItem.getPushId();
		// The daily caps are checked before the id is recorded or acked. A push over a cap gets
		// only the receipt ack from sendReceiptWithAck and is never stored or shown.
		this.todayCount = countTodayMessages();
		if (this.todayCount >= getLongConfig("total_count", 100L)) {
			sendReceiptWithAck(l);
			return;
		}
		// With nothing stored today there is nothing to count, so the second query is skipped.
		if (this.todayCount > 0)
			this.todayLowImportanceCount = countTodayLowImportance(10);
		else
			this.todayLowImportanceCount = 0;
		if ((localPushItem.getImportance() < 10) && (this.todayLowImportanceCount >= getLongConfig("importance9_count", 50L))) {
			sendReceiptWithAck(l);
			return;
		}
		// Recording and acking happen before the type filter, so types other than 0, 1 and 3 are
		// acknowledged but never stored or shown.
		ServiceFacade.getSession().recordPushId(String.valueOf(l));
		sendAckRequest(l);
		int type = localPushItem.getType();
		if ((type != 0) && (type != 1) && (type != 3))
			return;
		String str4;
		// the content format decides how the text to show and the sequence are taken from the content
		switch (localPushItem.getContentFormat()) {
		case 0:
			str3 = str2;
			str4 = "";
			break;
		case 1:
			// Format 1 is display text and sequence separated by a NUL character. The stored
			// content becomes the display text only, and fewer than two parts drops the item after
			// it was already acked.
			String[] arrayOfString = str2.split(new String(new byte[] {
					0
			}));
			if ((arrayOfString == null) || (arrayOfString.length < 2))
				return;
			str3 = arrayOfString[0];
			str4 = arrayOfString[1];
			str2 = str3;
			break;
		case 2:
			// Format 2 stores the raw JSON as content but displays only the title (for express
			// "dqtx") and the content field. If the JSON fails to parse, the display text stays
			// empty.
			try {
				JSONObject localJSONObject = new JSONObject(str2);
				String express = localJSONObject.optString("express");
				String title = "";
				if ((express != null) && "dqtx".equals(express))
					title = localJSONObject.optString("title");
				if ((title != null) && !"".equals(title))
					str3 = title + "\n" + localJSONObject.optString("content");
				else
					str3 = localJSONObject.optString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			str4 = "";
			break;
		default:
			return;
		}
		if (str2 == null)
			str2 = "";
		if (str3 == null)
			str3 = "";
		if (str1 == null)
			str1 = "";
		if (str4 == null)
			str4 = "";
		// Sets a new-push marker: under the user's push key when there is a session, otherwise
		// under "is_new_push".
		if (this.appContext != null) {
			SharedPreferences localSharedPreferences = this.appContext.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
			if (localSharedPreferences != null) {
				SharedPreferences.Editor localEditor = localSharedPreferences.edit();
				UserInfo2 localUserInfo2 = ServiceFacade.getSessionInfo();
				if (localUserInfo2 != null)
					localEditor.putBoolean(localUserInfo2.getPushKey(), true);
				else
					localEditor.putBoolean("is_new_push", true);
				localEditor.commit();
			}
		}
		// Upsert keyed by pushid, so a repeated push overwrites its row instead of adding one. i
		// stays the local _id either way, or -1 if the insert fails.
		int i = queryIdByPushId(Long.toString(l));
		if (i == -1) {
			i = insertMessage(str2, str1, str4, localPushItem.getImportance(), localPushItem.getType(), 0, l);
		} else {
			String str9 = "UPDATE push_message SET content = ?, stockcode = ?, seq = ?, importance = ?, type = ? WHERE pushid = ?";
			this.database.execSQL(str9, new Object[] {
					str2, str1, str4, localPushItem.getImportance(), localPushItem.getType(), String.valueOf(localPushItem.getPushId())
			});
		}
		// Without a UI context the only output is a system notification. Listeners and dialogs are
		// reached only while a UI context is set.
		if (this.uiContext == null) {
			showNotification(str3, i);
			return;
		}
		if (this.listeners != null) {
			for (Object localListener : this.listeners)
				((PushListener) localListener).notityPushUpdate();
		}
		// Type 3 gets a tip dialog and no row id. Other types get a push dialog that can open the
		// stored row.
		if (localPushItem.getType() == 3) {
			if (ModuleManager.getFrame().getPageHost() != null) {
				String str11 = ModuleManager.getFrame().getPageHost().getActivity().getString(2131296794);
				String str10 = str3;
				ModuleManager.getFrame().getPageHost().showTipDialog(str11, str10);
			}
			return;
		}
		if (ModuleManager.getFrame().getPageHost() != null) {
			String str12 = str3;
			ModuleManager.getFrame().getPageHost().showPushDialog(str12, i);
		}
	}

	/**
	 * Nothing is shown for empty text or a negative row id, which is what a failed insert returns.
	 */
	private void showNotification(String paramString, int paramInt) {
		if ((paramString == null) || (paramString.length() == 0) || (paramInt < 0) || (this.appContext == null))
			return;
		String str1 = this.appContext.getResources().getString(2131296835);
		Bundle localBundle = new Bundle(2);
		localBundle.putString("ACCESS", "PUSH");
		localBundle.putInt("PUSH_ID", paramInt);
		Intent localIntent = new Intent(this.appContext, Hexin.class);
		String str2 = str1;
		localIntent.putExtras(localBundle);
		Notification localNotification = new Notification(2130837711, paramString, System.currentTimeMillis());
		int i = localNotification.flags;
		// 0x10 is FLAG_AUTO_CANCEL and 0x1 is FLAG_SHOW_LIGHTS, so the notification clears on tap
		// and blinks the LED one second on, one second off.
		localNotification.flags = (i | 0x10);
		int j = localNotification.flags;
		localNotification.flags = (j | 0x1);
		localNotification.defaults = 1;
		localNotification.ledOnMS = 1000;
		localNotification.ledOffMS = 1000;
		localNotification.vibrate = VIBRATE_PATTERN;
		RemoteViews localRemoteViews = new RemoteViews(this.appContext.getPackageName(), 2130903702);
		localRemoteViews.setTextViewText(2131099972, paramString);
		localNotification.contentView = localRemoteViews;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a tap opens the
		// PUSH_ID of the latest notification.
		PendingIntent localPendingIntent = PendingIntent.getActivity(this.appContext, 0, localIntent, 134217728);
		String str3 = paramString;
		localNotification.setLatestEventInfo(this.appContext, str2, str3, localPendingIntent);
		((NotificationManager) this.appContext.getSystemService("notification")).notify(10000, localNotification);
	}

	void sendPacket(byte[] paramArrayOfByte) {
		ServiceFacade.sendBinaryResponse(8888, 65280, 65536, paramArrayOfByte, 0, paramArrayOfByte.length, true, true);
	}

	// compares bits 1..4 of both values, each taken with a leading bit added
	private boolean isWithinWindow(int paramInt1, int paramInt2) {
		// Assumes both values lie in 0..255. Adding 256 then gives a nine-digit binary string, and
		// chars 1..4 are the major nibble. Example: 17 -> "100010001" -> "0001". The digits are
		// parsed as decimal, which keeps their order because both strings have the same length.
		String str1 = Integer.toBinaryString(256 + paramInt1);
		String str2 = Integer.toBinaryString(paramInt2 + 256);
		String str3 = str1.substring(1, 5);
		String str4 = str2.substring(1, 5);
		boolean localBoolean1 = false;
		if (Integer.parseInt(str3) <= Integer.parseInt(str4)) {
			boolean localBoolean2 = true;
			localBoolean1 = localBoolean2;
		}
		return localBoolean1;
	}

	/**
	 * Returns the local _id for a push id, or -1 when no row matches.
	 */
	private int queryIdByPushId(String paramString) {
		int i = -1;
		String str1 = "SELECT _id FROM push_message where pushid = ?";
		Cursor localCursor = this.database.rawQuery(str1, new String[] {
				String.valueOf(paramString)
		});
		if (localCursor != null) {
			boolean bool = localCursor.moveToFirst();
			if (bool)
				i = localCursor.getInt(0);
		}
		localCursor.close();
		return i;
	}

	private void updateFlag(int paramInt1, int paramInt2) {
		if (!isDatabaseOpen())
			return;
		String str = "UPDATE push_message SET flag = " + paramInt2 + " WHERE _id = " + paramInt1;
		this.database.execSQL(str);
	}

	public static void sendReadAck(long pushId) {
		PacketField packetField = new PacketField(16, String.valueOf(pushId).getBytes());
		ArrayList<PacketField> arrayList = new ArrayList<PacketField>();
		arrayList.add(packetField);
		byte[] data = PacketBuilder.buildPacket(5, protocolVersion, arrayList);
		ServiceFacade.sendBinaryResponse(8888, 65280, 131072, data, 0, data.length, true, true);
	}

	private boolean hasPushTable(SQLiteDatabase paramSQLiteDatabase) {
		StringBuilder localStringBuilder = new StringBuilder();
		// True only when exactly one table named push_message exists.
		localStringBuilder.append("select count(type) from sqlite_master where type='table' and name in (");
		localStringBuilder.append("'").append("push_message");
		Cursor localCursor = paramSQLiteDatabase.rawQuery(localStringBuilder.append("')").toString(), null);
		int i = 0;
		if (localCursor != null) {
			if (localCursor.moveToFirst())
				i = localCursor.getInt(0);
			localCursor.close();
		}
		return i == 1;
	}

	/**
	 * Like sendAckRequest, but field 17 with "0" is placed ahead of the push id. Used when a push
	 * is dropped by a daily cap.
	 */
	public static void sendReceiptWithAck(long paramLong) {
		PacketField localPacketField1 = new PacketField(17, String.valueOf(0).getBytes());
		PacketField localPacketField2 = new PacketField(16, String.valueOf(paramLong).getBytes());
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(localPacketField1);
		localArrayList.add(localPacketField2);
		byte[] arrayOfByte = PacketBuilder.buildPacket(4, protocolVersion, localArrayList);
		ServiceFacade.sendBinaryResponse(8888, 65280, 131072, arrayOfByte, 0, arrayOfByte.length, true, true);
	}

	/**
	 * Reads push.properties from the assets. On failure pushConfig is null and every config lookup
	 * returns its default.
	 */
	private boolean loadConfig(Context context) {
		InputStream localInputStream = null;
		boolean result = false;
		try {
			localInputStream = context.getAssets().open("push.properties");
			pushConfig = new Properties();
			pushConfig.load(localInputStream);
			result = true;
		} catch (IOException localIOException) {
			pushConfig = null;
		} finally {
			if (localInputStream != null) {
				try {
					localInputStream.close();
				} catch (IOException localIOException1) {
				}
			}
		}
		return result;
	}

	private Cursor queryById(int paramInt) {
		Cursor localCursor = null;
		if (isDatabaseOpen()) {
			String str1 = "SELECT content, stockcode, seq, importance, type, flag, time,pushid FROM push_message WHERE _id = " + paramInt;
			localCursor = this.database.rawQuery(str1, null);
		}
		return localCursor;
	}

	/**
	 * time is stored as TEXT, so this compares strings. That orders correctly only while all
	 * stamps have the same number of digits.
	 */
	private void deleteExpired(long paramLong) {
		if (!isDatabaseOpen())
			return;
		String str1 = "DELETE FROM push_message WHERE time < '" + paramLong + "'";
		this.database.execSQL(str1);
	}

	/**
	 * If push_message is missing, the sanMessage table is dropped and push_message is created
	 * directly on the open database.
	 */
	private void openDatabase(Context context) {
		PushDatabaseHelper pushDatabaseHelper = new PushDatabaseHelper(this, context, "push.db", null, 1);
		this.database = pushDatabaseHelper.getWritableDatabase();
		if (!hasPushTable(database)) {
			dropPushTable(database);
			pushDatabaseHelper.onCreate(database);
		}
	}

	private int countTodayLowImportance(int paramInt) {
		int i = 0;
		if (!isDatabaseOpen())
			return i;
		// Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the bounds are today
		// in local time.
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.set(11, 0);
		localCalendar.set(12, 0);
		localCalendar.set(13, 0);
		localCalendar.set(14, 0);
		long l1 = localCalendar.getTimeInMillis();
		localCalendar.set(11, 23);
		localCalendar.set(12, 59);
		localCalendar.set(13, 59);
		localCalendar.set(14, 99);
		long l2 = localCalendar.getTimeInMillis();
		String str1 = "SELECT COUNT(_id) FROM push_message WHERE importance < " + paramInt + " AND time BETWEEN '" + l1 + "' AND '" + l2 + "'";
		Cursor localCursor = this.database.rawQuery(str1, null);
		if (localCursor != null) {
			if (!localCursor.moveToFirst()) {
				localCursor.close();
			} else {
				i = localCursor.getInt(0);
				localCursor.close();
			}
		}
		return i;
	}

	public static PushService getInstance() {
		if (instance == null)
			instance = new PushService();
		return instance;
	}

	public static void destroy() {
		if (instance != null) {
			PushService localPushService = instance;
			localPushService.closeResources();
			instance = null;
		}
	}

	private boolean isPushEnabled() {
		SharedPreferences localSharedPreferences = CommunicationService.getInstance().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
		if (localSharedPreferences != null) {
			boolean bool1 = localSharedPreferences.getBoolean("open_push", true);
			return bool1;
		}
		boolean bool2 = false;
		return bool2;
	}

	/**
	 * "1.1" -> 1 << 4 plus 1 = 17. A minor above 15 spills into the major bits. A version without
	 * a dot throws ArrayIndexOutOfBoundsException.
	 */
	private int parseProtocolVersion() {
		String str1 = getStringConfig("version", "1.1");
		String[] arrayOfString = str1.split("\\.");
		int i = Integer.parseInt(arrayOfString[0]) << 4;
		int j = i + Integer.parseInt(arrayOfString[1]);
		return j;
	}

	/**
	 * Also called from the heartbeat, so expired rows are removed while the app is idle.
	 */
	final void refreshDayWindow() {
		long l1 = System.currentTimeMillis();
		if ((l1 > this.todayStartMillis) || (l1 < this.todayEndMillis)) {
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.set(11, 0);
			localCalendar.set(12, 0);
			localCalendar.set(13, 0);
			localCalendar.set(14, 0);
			this.todayStartMillis = localCalendar.getTimeInMillis();
			localCalendar.set(11, 23);
			localCalendar.set(12, 59);
			localCalendar.set(13, 59);
			localCalendar.set(14, 99);
			this.todayEndMillis = localCalendar.getTimeInMillis();
			// go back by the days to keep and delete everything older than the start of that day
			localCalendar.set(6, localCalendar.get(6) - this.reserveDays);
			localCalendar.set(11, 0);
			localCalendar.set(12, 0);
			localCalendar.set(13, 0);
			localCalendar.set(14, 0);
			deleteExpired(localCalendar.getTimeInMillis());
		}
	}

	/**
	 * Cancels any earlier task first, so only one heartbeat is ever scheduled by this method.
	 */
	private boolean startHeartbeat() {
		if (this.heartbeatTask != null) {
			TimerTask localTimerTask1 = this.heartbeatTask;
			localTimerTask1.cancel();
		}
		this.heartbeatTask = new HeartbeatTask(this);
		long l1 = getLongConfig("heartbeat_delay", 20000L);
		long l2 = getLongConfig("heartbeat_period", 20000L);
		this.timer.schedule(heartbeatTask, l1, l2);
		return true;
	}

	private void stopHeartbeat() {
		if (this.heartbeatTask != null) {
			TimerTask localTimerTask1 = this.heartbeatTask;
			localTimerTask1.cancel();
		}
		this.heartbeatTask = null;
		PushService localPushService1 = this;
		int i = 3;
		// Uses the packed protocol version parsed at init.
		int j = protocolVersion;
		byte[] arrayOfByte = PacketBuilder.buildPacket(i, j);
		localPushService1.sendPacket(arrayOfByte);
	}

	/**
	 * The timer is cancelled and nulled, so an instance cannot restart after this. destroy() drops
	 * it so that getInstance() builds a new one.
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
		boolean bool1;
		boolean bool2;
		if (this.database != null) {
			bool2 = this.database.isOpen();
			if (bool2) {
				boolean bool3 = true;
				bool1 = bool3;
				return bool1;
			}
		}
		bool1 = false;
		return bool1;
	}

	/**
	 * Returns the new row id, or -1 when the database is closed or the insert fails. time is the
	 * current epoch millis stored as text.
	 */
	public int insertMessage(String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, long paramLong) {
		int i = -1;
		if (!isDatabaseOpen())
			return i;
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("content", paramString1);
		localContentValues.put("stockcode", paramString2);
		localContentValues.put("seq", paramString3);
		localContentValues.put("importance", Integer.valueOf(paramInt1));
		localContentValues.put("type", Integer.valueOf(paramInt2));
		localContentValues.put("flag", Integer.valueOf(paramInt3));
		localContentValues.put("time", "" + System.currentTimeMillis());
		localContentValues.put("pushid", String.valueOf(paramLong));
		long rowId = database.insert("push_message", "content", localContentValues);
		i = (int) rowId;
		return i;
	}

	/**
	 * Values are parsed as int: a missing key (parseInt(null)) or text outside the int range falls
	 * back to the default.
	 */
	public long getLongConfig(String key, long defaultValue) {
		Long value = Long.valueOf(defaultValue);
		if (pushConfig != null) {
			String stringValue = pushConfig.getProperty(key);
			try {
				long longValue = Integer.parseInt(stringValue);
				value = Long.valueOf(longValue);
			} catch (NumberFormatException localNumberFormatException) {
			}
		}
		long l = value.longValue();
		return l;
	}

	public Context getContext() {
		return this.uiContext;
	}

	public PushNoticeInfo findMessageByPushId(String paramString) {
		PushNoticeInfo localPushNoticeInfo = null;
		if (!isDatabaseOpen())
			return localPushNoticeInfo;
		String str1 = "SELECT _id, content, stockcode, seq, importance, type, flag, time FROM push_message WHERE pushid = ?";
		Cursor localCursor = this.database.rawQuery(str1, new String[] {
				String.valueOf(paramString)
		});
		if (localCursor != null) {
			if (localCursor.moveToFirst()) {
				localPushNoticeInfo = new PushNoticeInfo(this);
				localPushNoticeInfo.id = localCursor.getInt(0);
				localPushNoticeInfo.content = localCursor.getString(1);
				localPushNoticeInfo.stockCode = localCursor.getString(2);
				localPushNoticeInfo.seq = localCursor.getString(3);
				localPushNoticeInfo.importance = localCursor.getInt(4);
				localPushNoticeInfo.type = localCursor.getInt(5);
				localPushNoticeInfo.flag = localCursor.getInt(6);
				localPushNoticeInfo.time = localCursor.getString(7);
				localPushNoticeInfo.pushId = paramString;
			}
			localCursor.close();
		}
		return localPushNoticeInfo;
	}

	public String getStringConfig(String key, String defaultValue) {
		if (pushConfig != null) {
			String value = pushConfig.getProperty(key);
			if (value != null)
				defaultValue = value;
		}
		return defaultValue;
	}

	public void markRead(int paramInt) {
		updateFlag(paramInt, 1);
	}

	/**
	 * categoryId is used as the push id and must parse as a long. Existing rows are only marked
	 * read. New rows map summary, detail, title, level and messageId onto content, stockcode, seq,
	 * importance and type, with flag 1.
	 */
	public void saveMessage(MessageItem paramMessageItem) {
		if ((!isDatabaseOpen()) || (paramMessageItem == null) || (paramMessageItem.getCategoryId() == null))
			return;
		int i = queryIdByPushId(paramMessageItem.getCategoryId());
		if (i != -1) {
			String str1 = "UPDATE push_message SET flag = 1 WHERE pushid = ?";
			this.database.execSQL(str1, new Object[] {
					paramMessageItem.getCategoryId()
			});
			return;
		}
		String str2 = paramMessageItem.getCategoryId();
		long l = Long.parseLong(str2);
		String str3 = paramMessageItem.getSummary();
		String str4 = paramMessageItem.getDetail();
		String str5 = paramMessageItem.getTitle();
		int j = paramMessageItem.getLevel();
		int k = paramMessageItem.getMessageId();
		int m = 1;
		insertMessage(str3, str4, str5, j, k, m, l);
	}

	/**
	 * The first call loads the config, opens the database and sets started. Later calls only
	 * refresh the day window. reserveDays is read before the config loads, so the first call uses
	 * the default of 2.
	 */
	public void init(Context context) {
		Log.d("PushService", "push init");
		this.appContext = context;
		ConnectionChangeReceiver.setReceiverEnabled(this.appContext, true);
		long l1 = getLongConfig("message_reserve_day", 2L);
		this.reserveDays = ((int) l1);
		if (this.started) {
			refreshDayWindow();
		} else if (loadConfig(context)) {
			protocolVersion = parseProtocolVersion();
			openDatabase(context);
			refreshDayWindow();
			this.started = true;
		}
	}

	public void addListener(PushListener paramPushListener) {
		if (paramPushListener == null)
			return;
		if (this.listeners == null)
			this.listeners = new ArrayList();
		this.listeners.add(paramPushListener);
	}

	/**
	 * true sends the stop packet through stopHeartbeat. false only cancels the task without
	 * telling the server.
	 */
	public boolean shutdownConnection(boolean paramBoolean) {
		if (!this.started)
			return false;
		if (paramBoolean) {
			stopHeartbeat();
		} else if (this.heartbeatTask != null) {
			TimerTask localTimerTask1 = heartbeatTask;
			localTimerTask1.cancel();
		}
		InstanceIdPool.removeClient(8888);
		this.connected = false;
		return true;
	}

	public PushNoticeInfo getMessage(int paramInt) {
		PushNoticeInfo localPushNoticeInfo = null;
		Cursor localCursor = queryById(paramInt);
		if (localCursor != null) {
			if (localCursor.moveToFirst()) {
				localPushNoticeInfo = new PushNoticeInfo(this);
				localPushNoticeInfo.id = paramInt;
				localPushNoticeInfo.content = localCursor.getString(0);
				localPushNoticeInfo.stockCode = localCursor.getString(1);
				localPushNoticeInfo.seq = localCursor.getString(2);
				localPushNoticeInfo.importance = localCursor.getInt(3);
				localPushNoticeInfo.type = localCursor.getInt(4);
				localPushNoticeInfo.flag = localCursor.getInt(5);
				localPushNoticeInfo.time = localCursor.getString(6);
				localPushNoticeInfo.pushId = localCursor.getString(7);
			}
			localCursor.close();
		}
		return localPushNoticeInfo;
	}

	public void registerPushRegistry() {
		UserInfo2 localUserInfo2 = ServiceFacade.getSessionInfo();
		if (localUserInfo2 != null)
			localUserInfo2.register(this);
	}

	public void setUiContext(Context context) {
		this.uiContext = context;
	}

	public void removeListener(PushListener paramPushListener) {
		if ((paramPushListener == null) || (this.listeners == null))
			return;
		PushListener localPushListener = paramPushListener;
		this.listeners.remove(localPushListener);
	}

	public void clearUiContext() {
		this.uiContext = null;
	}

	/**
	 * Type 0 needs a stock name found for its stock code, whose page it opens; type 1 needs a stock
	 * code. Only then is the row marked read and the server and session notified.
	 */
	public void onMessageClicked(int paramInt) {
		if (paramInt < 0)
			return;
		PushNoticeInfo localPushNoticeInfo = getInstance().getMessage(paramInt);
		if (localPushNoticeInfo == null)
			return;
		String str1 = localPushNoticeInfo.getContent();
		String str2 = localPushNoticeInfo.getStockCode();
		String str3 = localPushNoticeInfo.getSeq();
		switch (localPushNoticeInfo.getType()) {
			case 0: {
				String str4 = ServiceFacade.getStringValue(str2);
				if (str4 != null) {
					Credentials localCredentials = new Credentials(str4, str2);
					getInstance().markRead(paramInt);
					Packet localPacket1 = new Packet(1, 2205, (byte) 1);
					RequestParam localRequestParam = new RequestParam(1, localCredentials);
					localRequestParam.seal();
					localPacket1.setParam(localRequestParam);
					ServiceFacade.sendPacket(localPacket1);
					ServiceFacade.getSession().notifyPush(str3, 1);
				}
				break;
			}
			case 1:
				if (str2 != null) {
					getInstance().markRead(paramInt);
					PageHost localPageHost = ServiceFacade.getPageContext();
					if ((localPageHost instanceof TabPageManager)) {
						TabPageManager localTabPageManager = (TabPageManager) localPageHost;
						localTabPageManager.switchTab(0);
					}
					RequestMessage2 request = new RequestMessage2(1, 2062);
					// With qs_type 1 the forum ids are taken from the payload JSON. On a parse
					// error they are sent as empty strings.
					if (ServiceFacade.getSettings().getIntSetting("qs_type", 10000) == 1) {
						String payload = localPushNoticeInfo.getPayload();
						String from = "";
						String to = "";
						try {
							JSONObject root = new JSONObject(payload);
							from = root.optString("forum");
							to = root.optString("pforum");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Bundle bl = new Bundle();
						bl.putString("forum", from);
						bl.putString("pforum", to);
						request.attachRuntime(new RuntimeParam(12, bl));
					}
					ServiceFacade.sendRequestMessage(request);
					ServiceFacade.getSession().notifyPush(str3, 1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Needs a successful init and push not turned off ("open_push" defaults to true).
	 */
	public boolean startPush() {
		boolean bool = false;
		if (this.started && isPushEnabled()) {
			if (startHeartbeat()) {
				try {
					InstanceIdPool.register(this, 8888);
					this.connected = true;
				} catch (InstanceIdException localInstanceIdException) {
					return bool;
				}
			}
			bool = true;
		}
		return bool;
	}

	public boolean stopPush() {
		boolean bool = false;
		if (!this.started) {
			bool = false;
			return bool;
		}
		stopHeartbeat();
		InstanceIdPool.removeClient(8888);
		this.connected = false;
		bool = true;
		return bool;
	}

	public boolean isConnected() {
		return this.connected;
	}

	public int countTodayMessages() {
		int i = 0;
		int j = i;
		if (!isDatabaseOpen()) {
			j = i;
			return j;
		}
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.set(11, 0);
		localCalendar.set(12, 0);
		localCalendar.set(13, 0);
		localCalendar.set(14, 0);
		long l1 = localCalendar.getTimeInMillis();
		Calendar localCalendar2 = localCalendar;
		int k = 23;
		localCalendar2.set(11, k);
		localCalendar2 = localCalendar;
		k = 59;
		localCalendar2.set(12, k);
		localCalendar2 = localCalendar;
		k = 59;
		localCalendar2.set(13, k);
		localCalendar2 = localCalendar;
		k = 99;
		localCalendar2.set(14, k);
		long l2 = localCalendar.getTimeInMillis();
		// Same today window as countTodayLowImportance, counted over all importances.
		String str1 = "SELECT COUNT(_id) FROM push_message where time BETWEEN '" + l1 + "' AND '" + l2 + "'";
		Cursor localCursor = this.database.rawQuery(str1, null);
		if (localCursor != null)
			if (!localCursor.moveToFirst()) {
				localCursor.close();
			} else {
				i = localCursor.getInt(0);
				localCursor.close();
			}
		j = i;
		return j;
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
	 * Registers again without touching the heartbeat. Returns false before init or when
	 * registration fails.
	 */
	public boolean reconnect() {

		boolean result = false;
		if (started) {
			try {
				InstanceIdPool.register(this, 8888);
				this.connected = true;
				result = true;
			} catch (InstanceIdException localInstanceIdException) {
			}
		}
		return result;
	}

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
		if (cachedItem instanceof IncomingPacket) {
			IncomingPacket ipacket = (IncomingPacket) cachedItem;
			// command 41 carries push messages
			if ((isWithinWindow(ipacket.getVersion(), protocolVersion)) && (ipacket.getCommand() == 41) && (ipacket.getSize() > 0)) {
				handlePushPacket(ipacket.getBlock(0));
			}
		}
	}

	@Override
	public void request() {
	}
}
