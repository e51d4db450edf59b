/*
 * Saves and restores a crash report as a small XML file in the app's private files. writeLogXml
 * copies the nine static CrashInfo fields into child elements of an Exception element, and
 * readLogXml loads those elements back into the same fields. The tag names must stay identical in
 * both methods, and CrashReporter posts the values under the same names after reading the file
 * back.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 错误报告，这些数据将被写入到指定的文件里。使用Xml方式。
 * 
 */
public class CrashLogStore {

	public static void writeLogXml(Context context, String fileName)
			throws IOException {
		// MODE_PRIVATE replaces any existing file of the same name instead of appending to it.
		FileOutputStream trace = context.openFileOutput(fileName,
				Context.MODE_PRIVATE);
		OutputStreamWriter osw = new OutputStreamWriter(trace, "UTF-8");
		XmlSerializer xs = Xml.newSerializer();
		xs.setOutput(osw);
		// Writes an XML declaration with UTF-8 encoding and standalone set, matching the encoding
		// the reader passes to its parser.
		xs.startDocument("UTF-8", true);
		xs.startTag(null, "Exception");
		{
			xs.startTag(null, "USERNAME");
			String userName = CrashInfo.userName;
			xs.text(userName);
			xs.endTag(null, "USERNAME");

			xs.startTag(null, "APP_VERSION");
			String appVersion = CrashInfo.appVersion;
			xs.text(appVersion);
			xs.endTag(null, "APP_VERSION");

			xs.startTag(null, "SVN_VERSION");
			String svnVersion = CrashInfo.svnVersion;
			xs.text(svnVersion);
			xs.endTag(null, "SVN_VERSION");

			xs.startTag(null, "PHONE");
			String phone = CrashInfo.phoneModel;
			xs.text(phone);
			xs.endTag(null, "PHONE");

			xs.startTag(null, "ANDROID_VERSION");
			String androidVersion = CrashInfo.androidVersion;
			xs.text(androidVersion);
			xs.endTag(null, "ANDROID_VERSION");

			xs.startTag(null, "EXCEPTION_TYPE");
			String exceptionType = CrashInfo.exceptionType;
			xs.text(exceptionType);
			xs.endTag(null, "EXCEPTION_TYPE");

			xs.startTag(null, "EXCEPTION_INFO");
			String exceptionMessage = CrashInfo.exceptionInfo;
			xs.text(exceptionMessage);
			xs.endTag(null, "EXCEPTION_INFO");

			xs.startTag(null, "TIME");
			String date = CrashInfo.time;
			xs.text(date);
			xs.endTag(null, "TIME");

			xs.startTag(null, "EXTENDED_INFO");
			String extInfo = CrashInfo.extendedInfo;
			xs.text(extInfo);
			xs.endTag(null, "EXTENDED_INFO");
		}
		xs.endTag(null, "Exception");
		xs.endDocument();
		osw.flush();
		osw.close();
	}

	public static void readLogXml(Context context, String fileName)
			throws IOException, XmlPullParserException {
		FileInputStream xml = context.openFileInput(fileName);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(xml, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// Only start tags are acted on. The Exception root and any unknown tag fall through,
			// and a field whose tag is missing keeps its current value.
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if ("USERNAME".equals(tagName)) {
					// nextText reads the element's text and leaves the parser on its end tag, so
					// the next() below moves past the whole element.
					CrashInfo.userName = parser.nextText();
				} else if ("APP_VERSION".equals(tagName)) {
					CrashInfo.appVersion = parser.nextText();
				} else if ("SVN_VERSION".equals(tagName)) {
					CrashInfo.svnVersion = parser.nextText();
				} else if ("PHONE".equals(tagName)) {
					CrashInfo.phoneModel = parser.nextText();
				} else if ("ANDROID_VERSION".equals(tagName)) {
					CrashInfo.androidVersion = parser.nextText();
				} else if ("EXCEPTION_TYPE".equals(tagName)) {
					CrashInfo.exceptionType = parser.nextText();
				} else if ("EXCEPTION_INFO".equals(tagName)) {
					CrashInfo.exceptionInfo = parser.nextText();
				} else if ("TIME".equals(tagName)) {
					CrashInfo.time = parser.nextText();
				} else if ("EXTENDED_INFO".equals(tagName)) {
					CrashInfo.extendedInfo = parser.nextText();
				}
				break;
			}
			// The loop ends at END_DOCUMENT; malformed XML reaches the caller as
			// XmlPullParserException.
			event = parser.next();
		}
	}

}
