/*
 * Static gate over android.util.Log. Every method writes only while the Debug flag is on; the flag
 * starts off and flips with each toggleDebug call.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    private static boolean Debug = false;
    public static boolean SPEED_LOG = false;

    public static void toggleDebug(){
    	Debug = !Debug;
    }
    
    /**
     * Speed lines need both Debug and SPEED_LOG to be on. The six fields are joined with commas
     * and end with the current time in milliseconds, e.g. 3,10,2,1,ok,<millis>.
     */
    public static void logSpeed(int stockidx, int point, int mark, int speedTurn, String errorMsg) {
        if (Debug && SPEED_LOG) {
            StringBuffer msg = new StringBuffer();
            msg.append(stockidx).append(',').append(point).append(',').append(mark).append(',').append(speedTurn).append(',').append(errorMsg).append(',').append(System.currentTimeMillis());
            Log.e("AM_Speed", msg.toString());
        }
    }

    public static void logError(String tag, String msg) {
        if (Debug) {
            Log.e(tag, msg);
        }
    }

    /**
     * Passing the exception to Log.e puts its stack trace into the log entry.
     */
    public static void logErrorWithException(String tag, String msg, Exception e) {
        if (Debug) {
            Log.e(tag, msg, e);
        }
    }
    
    public static void logWarning(String tag,String msg){
    	if(Debug){
    		Log.w(tag, msg);
    	}
    }

    public static boolean isDebugEnabled() {
        return Debug;
    }

	public static void logInfo(String tag, String msg) {
		if(Debug){
			Log.i(tag, msg);
		}
	}

	/**
	 * Short alias that forwards to logDebug, so it obeys the same Debug flag.
	 */
	public static void d(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		if(Debug){
			Log.d(tag, msg);
		}
	}

	public static void logVerbose(String tag, String msg) {
		if (Debug) {
			Log.v(tag, msg);
		}
	}
    
}
