package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Static string, format and small device helpers shared by many pages.
 */
public class StringUtils {

    /**
     * Splits at every occurrence of the literal separator (not a regular expression, so "^" works).
     * Empty parts are kept. A null text gives null.
     */
    public static String[] split(String text, String separator) {
        if (text == null) {
            return null;
        }
        if (separator == null || separator.length() == 0) {
            return new String[] { text };
        }

        List<String> parts = new ArrayList<String>();
        int start = 0;
        int index = text.indexOf(separator, start);
        while (index >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
            index = text.indexOf(separator, start);
        }
        parts.add(text.substring(start));

        return parts.toArray(new String[parts.size()]);
    }

    /**
     * Returns the leading sign ("+" or "-", else "") and puts the rest of the text into buffer,
     * which is emptied first.
     */
    public static String splitSign(String text, StringBuffer buffer) {
        String sign = "";
        if (buffer != null) {
            buffer.setLength(0);
        }
        if (text == null) {
            return sign;
        }

        String rest = text;
        if (text.startsWith("+") || text.startsWith("-")) {
            sign = text.substring(0, 1);
            rest = text.substring(1);
        }
        if (buffer != null) {
            buffer.append(rest);
        }

        return sign;
    }

    /**
     * Same split as splitSign: the sign is returned, the unsigned value goes to buffer.
     */
    public static String splitUnit(String text, StringBuffer buffer) {
        return splitSign(text, buffer);
    }

    /**
     * Same split as splitSign: the sign is returned, the unsigned value goes to buffer.
     */
    public static String splitValue(String text, StringBuffer buffer) {
        return splitSign(text, buffer);
    }

    /**
     * Same split as splitSign: the sign is returned, the unsigned value goes to buffer.
     */
    public static String extractText(String text, StringBuffer buffer) {
        return splitSign(text, buffer);
    }

    /**
     * Replaces the first "%s" of the template with value (null counts as ""). Calls chain to fill
     * the slots in order. A null template gives null.
     */
    public static String fillTemplate(String template, String value) {
        if (template == null) {
            return null;
        }
        int index = template.indexOf("%s");
        if (index < 0) {
            return template;
        }

        return template.substring(0, index) + (value == null ? "" : value) + template.substring(index + 2);
    }

    /**
     * One-argument format: the first "%s" of the template takes the argument.
     */
    public static String format(String template, String arg) {
        return fillTemplate(template, arg);
    }

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isMobileNumber(String text) {
        if (text == null) {
            return false;
        }
        String number = text.trim();
        if (number.length() != 11 || number.charAt(0) != '1') {
            return false;
        }
        for (int i = 0; i < number.length(); i++) {
            if (!Character.isDigit(number.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Trims the text; a null text gives defaultValue.
     */
    public static String normalize(String text, String defaultValue) {
        return text == null ? defaultValue : text.trim();
    }

    /**
     * Trims the text; a null text gives defaultValue.
     */
    public static String convert(String text, String defaultValue) {
        return normalize(text, defaultValue);
    }

    /**
     * Trims the text; a null text gives defaultValue.
     */
    public static String formatText(String text, String defaultValue) {
        return normalize(text, defaultValue);
    }

    /**
     * A non-empty account made of letters and digits only.
     */
    public static boolean isValid(String text) {
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        String value = text.trim();
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isLetterOrDigit(value.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Search input of letters and digits only, at least one character.
     */
    public static boolean isValidInput(String text) {
        return isValid(text);
    }

    /**
     * A verification code as typed: at least one character, digits only.
     */
    public static boolean isValidCode(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Replaces every literal occurrence of target. A null text gives null.
     */
    public static String replace(String text, String target, String replacement) {
        if (text == null || target == null || target.length() == 0) {
            return text;
        }

        return text.replace(target, replacement == null ? "" : replacement);
    }

    /**
     * yyyy-MM-dd for display; month is the 0-based DatePicker month.
     */
    public static String formatDisplayDate(int year, int month, int dayOfMonth) {
        return year + "-" + pad2(month + 1) + "-" + pad2(dayOfMonth);
    }

    /**
     * yyyyMMdd for requests; month is the 0-based DatePicker month.
     */
    public static String formatDate(int year, int month, int dayOfMonth) {
        return year + pad2(month + 1) + pad2(dayOfMonth);
    }

    private static String pad2(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * The market name shown for a market id; "" when the stock has no market id.
     */
    public static String getMarketName(String marketId) {
        if (marketId == null || marketId.trim().length() == 0) {
            return "";
        }

        return marketId.trim();
    }

    /**
     * True when the intent resolves to an installed activity.
     */
    public static boolean isActivityInstalled(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }

        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Copies an asset to destPath. Returns false when the asset can't be read or the file can't
     * be written.
     */
    public static boolean copyAssetFile(Context context, String assetName, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        boolean result = false;

        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            result = true;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static void printLog(String tag, String message) {
        DebugLog.logDebug(tag, message);
    }

    /**
     * Joins a base URL and a path segment; a null segment leaves the base URL.
     */
    public static String appendSegment(String baseUrl, String segment) {
        if (baseUrl == null) {
            return segment;
        }
        if (segment == null) {
            return baseUrl;
        }

        return baseUrl + segment;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * The trade tab is handed to the standalone trading app named by the weituo_package_name and
     * weituo_activity_name strings, with the same extra the logo activity uses.
     */
    public static void handleSpecialTab(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getString(R.string.weituo_package_name),
                activity.getString(R.string.weituo_activity_name)));
            intent.putExtra("hexin1234", "hexin4321");
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stock code text as shown: surrounding spaces removed.
     */
    public static String formatCode(String code) {
        return code == null ? null : code.trim();
    }

    /**
     * CRC32 of the text's bytes, compared with the server's sync sequence.
     */
    public static long computeHash(String text) {
        CRC32 crc = new CRC32();
        if (text != null) {
            crc.update(text.getBytes());
        }

        return crc.getValue();
    }
}
